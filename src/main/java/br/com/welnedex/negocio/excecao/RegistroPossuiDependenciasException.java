package br.com.welnedex.negocio.excecao;

import br.com.lantevik.negocio.excecao.NegocioException;

import javax.ejb.ApplicationException;

/**
 * A execução da operação excluir prevê que o registro a ser excluído não
 * possua registros dependentes. 
 */
@ApplicationException(rollback = true)
public class RegistroPossuiDependenciasException extends NegocioException
{
	/** UID */
	private static final long serialVersionUID = 1L;

	/**
	 * Construtor da classe.
	 * 
	 * @param excecao Exceção.
	 */
	public RegistroPossuiDependenciasException(final Throwable excecao)
	{
		// The message is taken from the wrapped exception, so excecao must not be null. Because of
		// rollback = true, the container rolls back the transaction when this exception is thrown.
		super(excecao.getMessage(), excecao);
	}
}
