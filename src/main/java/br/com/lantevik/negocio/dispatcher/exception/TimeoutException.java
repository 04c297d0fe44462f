/*
 * Signals that no reply arrived within the dispatcher's timeout, and can be caught either on its
 * own or as a DispatcherException.
 */
package br.com.lantevik.negocio.dispatcher.exception;

public class TimeoutException extends DispatcherException {

	private static final long serialVersionUID = 1L;
	
	public TimeoutException() {
		super("Tempo de execução da transação excedido.");
	}

}
