/*
 * Subtype of NegocioException whose constructors pass a key or message, optional format arguments
 * and an optional cause to the matching superclass constructor.
 */
package br.com.lantevik.negocio.excecao;

public class ValidacaoException extends NegocioException {

	private static final long serialVersionUID = -3465789681580506547L;

	/**
	 * Validation
	 * 
	 * @param key
	 * */
	public ValidacaoException(final String key) {
		super(key);
	}

	public ValidacaoException(String key, Throwable cause, Object... objects) {
		// The superclass takes the arguments array before the cause, the reverse of this parameter
		// order.
		super(key, objects, cause);
	}

	public ValidacaoException(String key, Object... objects) {
		super(key, objects);
	}

	public ValidacaoException(String message, Throwable cause) {
		super(message, cause);
	}

	public ValidacaoException(Throwable cause) {
		super(cause);
	}

}
