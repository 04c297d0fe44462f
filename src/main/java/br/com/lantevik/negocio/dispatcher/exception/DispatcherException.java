/*
 * Exception type for the dispatcher layer, wrapping JMS, JNDI and interruption failures as its
 * cause.
 */
package br.com.lantevik.negocio.dispatcher.exception;

import br.com.lantevik.negocio.excecao.NegocioException;

public class DispatcherException extends NegocioException {

	private static final long serialVersionUID = 1L;
	
	public DispatcherException(String mensagem) {
		super(mensagem);
	}

	public DispatcherException(String mensagem, Throwable excecao) {
		super(mensagem, excecao);
	}

}
