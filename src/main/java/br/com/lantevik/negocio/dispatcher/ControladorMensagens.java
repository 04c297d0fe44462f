/*
 * Sends requests to the queue configured by "requisicoes.<nome>" and listens on "respostas.<nome>"
 * for replies, pairing each reply with the dispatcher that is waiting for it. Each enviar
 * registers the dispatcher in a shared map under the JMS message ID of the request it sent. The
 * reply listener reads the correlation ID, and receber removes the matching entry, stores the
 * payload on the dispatcher and wakes its waiting thread. Reception starts in the constructor and
 * is restarted on the next send whenever the response queue has been reset.
 */
package br.com.lantevik.negocio.dispatcher;

import br.com.lantevik.negocio.dispatcher.exception.DispatcherException;
import br.com.lantevik.negocio.dispatcher.jms.FilaRequisicoes;
import br.com.lantevik.negocio.dispatcher.jms.FilaRespostas;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

public class ControladorMensagens {
	
	/**
	 * Environment variable read first to obtain the client ID.
	 */
	public static final String NOME_VARIAVAL_IDCLIENTE = "java.idcliente";
	/**
	 * System property used as the client ID when the environment variable is absent.
	 */
	public static final String NOME_VARIAVAL_USUARIO = "user.name";
			
	private static final IWelnedexLogger logger = WelnedexLoggerPadrao
			.getInstance(ControladorMensagens.class);

	private String nome;

	/**
	 * Shared with FilaRequisicoes, which fills it while sending; every access synchronizes on the
	 * map itself because the JMS listener thread removes entries concurrently.
	 */
	private Map<String, LantevikDispatcher> dispatchersEmExecucao = new HashMap<String, LantevikDispatcher>();
	
	private FilaRequisicoes filaRequisicoes;
	
	private FilaRespostas filaRespostas;

	/**
	 * The queues must be configured before reception starts, because iniciarRecepcaoMensagens uses
	 * filaRespostas.
	 */
	public ControladorMensagens(String nome) throws DispatcherException {
		this.nome = nome;
		this.configurarFilas();
		this.iniciarRecepcaoMensagens();
	}
	
	public String enviar(final Serializable objeto, final LantevikDispatcher dispatcher) throws DispatcherException {
		
		// Restarts the listener when finalizar or a connection error has reset the response queue,
		// so a reply is never sent with nobody listening.
		if (!filaRespostas.isAtiva()) {
			filaRespostas.iniciarRecepcaoMensagens(new ReceptorMensagens());
		}
		
		final String id = filaRequisicoes.enviar(objeto, dispatchersEmExecucao, dispatcher);
		logger.debug( "Mensagem enviada: " + id);
		
		return id;
		
	}
	
	public String enviar(final String texto, final LantevikDispatcher dispatcher) throws DispatcherException {
		
		if (!filaRespostas.isAtiva()) {
			filaRespostas.iniciarRecepcaoMensagens(new ReceptorMensagens());
		}
		
		final String id = filaRequisicoes.enviar(texto, dispatchersEmExecucao, dispatcher);
		logger.debug( "Mensagem enviada: " + id);
		
		return id;
		
	}
	
	/**
	 * Removal makes delivery one-shot: a second reply with the same ID finds no entry and is only
	 * logged. notify must run while holding the dispatcher's monitor, which the sender in
	 * LantevikDispatcher.enviar releases only inside wait.
	 */
	protected void receber(final Serializable objeto, final String id) {
		
		final LantevikDispatcher dispatcher;
		synchronized (dispatchersEmExecucao) {
			dispatcher = dispatchersEmExecucao.remove(id);
		}
		if (dispatcher == null) {
			logger.erro(null, "não existe o dispatcher para a mensagem: " + id);
		} else {
			synchronized (dispatcher) {
				dispatcher.setResultado(objeto);
				dispatcher.notify();
			}			
		}
	}
	
	/**
	 * Closes the reply connection after each call; the next enviar reopens it.
	 */
	public void finalizar() {
		if (filaRespostas.isAtiva()) {
			filaRespostas.reset();
		}
	}
	
	protected void configurarFilas() throws DispatcherException {		
		filaRequisicoes = new FilaRequisicoes(criarNomeFilaRequisicoes(), obterIDCliente());
		filaRespostas = new FilaRespostas(criarNomeFilaRespostas(), obterIDCliente());
	}

	private void iniciarRecepcaoMensagens() throws DispatcherException {
		filaRespostas.iniciarRecepcaoMensagens(new ReceptorMensagens());
	}
	
	protected String criarNomeFilaRequisicoes() {
		return "requisicoes." + nome;
	}

	protected String criarNomeFilaRespostas() {
		return "respostas." + nome;
	}
	
	/**
	 * If java.idcliente is unset, the user.name property is used instead. If both are absent, the
	 * result is null.
	 */
	protected String obterIDCliente() {
		
		String idCliente = System.getenv(NOME_VARIAVAL_IDCLIENTE);
		if (idCliente == null) {
			idCliente = System.getProperty(NOME_VARIAVAL_USUARIO);
		}
		
		return idCliente;
		
	}
	
	class ReceptorMensagens implements MessageListener {

		@Override
		public void onMessage(final Message mensagem) {
			
			try {
				
				// The reply must carry the request's message ID as its correlation ID, because
				// that ID is the map key.
				final String correlationId = mensagem.getJMSCorrelationID();
				if (mensagem instanceof ObjectMessage) {					
					receber(((ObjectMessage)mensagem).getObject(), correlationId);
				} else if (mensagem instanceof TextMessage) {
					receber(((TextMessage)mensagem).getText(), correlationId);
				}
								
			} catch (final JMSException excecao) {
			   logger.erro(excecao, "Erro ao receber as mensagens.");
			}
			
		}
		
	}

}
