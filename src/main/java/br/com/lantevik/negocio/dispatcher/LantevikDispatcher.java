/*
 * Makes a blocking request/response call over JMS. The calling thread sends through the named
 * controller and waits on this object until the reply listener stores a result and notifies it, or
 * until the timeout expires.
 */
package br.com.lantevik.negocio.dispatcher;

import br.com.lantevik.negocio.dispatcher.exception.DispatcherException;
import br.com.lantevik.negocio.dispatcher.exception.TimeoutException;

import java.io.Serializable;

public class LantevikDispatcher {
	
	/**
	 * Milliseconds, as passed to Object.wait.
	 */
	private static final Long TIMEOUT_PADRAO = 30000L;

	private String nomeControlador;
	
	private Serializable resultado;
	
	private Long timeout = TIMEOUT_PADRAO;

	public LantevikDispatcher(String nomeControlador) {
		this.setNomeControlador(nomeControlador);
	}
	
	/**
	 * The send and the wait share one synchronized block. The listener's notify needs this same
	 * monitor, so it cannot run until wait releases it, and a fast reply cannot be lost in the
	 * gap. A null result after waking is treated as a timeout, and that includes a reply whose
	 * payload is null.
	 */
	public Serializable enviar(final Serializable objeto) throws DispatcherException  {
		
		try {
			
			FabricaControladoresMensagens fabrica = FabricaControladoresMensagens.getInstance();
			ControladorMensagens controlador = fabrica.criarControlador(getNomeControlador());
			synchronized (this) {
				setResultado(null);
				controlador.enviar(objeto, this);		
				this.wait(timeout);
			}	
			
			// Runs after every call, whether or not a result arrived.
			controlador.finalizar();
			
			if (getResultado() == null) {
				throw new TimeoutException();
			}	
			return getResultado();
			
		} catch (InterruptedException excecao) {
			throw new DispatcherException("Erro na execução da transação.", excecao);
		}
	}
	
	public String enviar(String texto) throws DispatcherException  {
		
		try {
			
			FabricaControladoresMensagens fabrica = FabricaControladoresMensagens.getInstance();
			ControladorMensagens controlador = fabrica.criarControlador(getNomeControlador());
			synchronized (this) {
				setResultado(null);
				controlador.enviar(texto, this);		
				this.wait(timeout);
			}	
			
			controlador.finalizar();
			
			if (getResultado() == null) {
				throw new TimeoutException();
			}	
			// The reply payload is cast to String, so a non-text reply raises ClassCastException
			// here.
			return (String) getResultado();
			
		} catch (InterruptedException excecao) {
			throw new DispatcherException("Erro na execução da transação.", excecao);
		}
	}	

	public String getNomeControlador() {
		return nomeControlador;
	}
	
	public Serializable getResultado() {
		return resultado;
	}
	
	public Long getTimeout() {
		return timeout;
	}
	
	public void setNomeControlador(String nomeControlador) {
		this.nomeControlador = nomeControlador;
	}
	
	public void setResultado(Serializable resultado) {
		this.resultado = resultado;
	}
	
	/**
	 * A value of 0 makes Object.wait block with no time limit.
	 */
	public void setTimeout(Long timeout) {
		this.timeout = timeout;
	}

}
