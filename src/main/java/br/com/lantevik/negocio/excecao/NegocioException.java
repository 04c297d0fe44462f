package br.com.lantevik.negocio.excecao;

import br.com.lantevik.excecao.LantevikException;

/**
 * Representa um erro de negócio da aplicação, com a mensagem recuperada do arquivo de internacionalização.
 */
public class NegocioException extends LantevikException {

	private static final long serialVersionUID = 1L;

	public NegocioException(String chave) {
		super(chave);
	}

	public NegocioException(Throwable excecao) {
		super(excecao);
	}

	public NegocioException(String chave, Throwable excecao) {
		super(chave, excecao);
	}

	public NegocioException(String chave, Object[] parametros, Throwable excecao) {
		super(chave, parametros, excecao);
	}

	public NegocioException(String chave, Object... parametros) {
		super(chave, parametros);
	}

}
