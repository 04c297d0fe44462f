/*
 * Keeps the long-lived reply listener: one connection and session with a receiver filtered on this
 * client's ID_CLIENTE. ativa records whether that listener is running. reset closes the connection
 * and clears the flag; it is called by ControladorMensagens.finalizar and by the connection's
 * exception listener.
 */
package br.com.lantevik.negocio.dispatcher.jms;

import br.com.lantevik.negocio.dispatcher.PropriedadesMensagem;
import br.com.lantevik.negocio.dispatcher.exception.DispatcherException;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;

public class FilaRespostas {
	
	private boolean ativa = false;
	
	private QueueConnection queueConnection;
	private QueueSession queueSession;
	private ConexaoJMS conexaoJms;
	private String idCliente;
	
	private static final IWelnedexLogger logger = WelnedexLoggerPadrao
			.getInstance(FilaRespostas.class);
	
	public FilaRespostas(String nome, String idCliente) throws DispatcherException {
		this.idCliente = idCliente;
		conexaoJms = new ConexaoJMS(nome);
	}
	
	/**
	 * Example: idCliente ab'c gives the selector ID_CLIENTE = 'ab''c'. A null idCliente becomes
	 * the text 'null' through String.valueOf.
	 */
	public void iniciarRecepcaoMensagens(MessageListener receptorMensagens) throws DispatcherException {
		
		try {
			
			queueConnection = conexaoJms.getConnection();
			queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);		
						
			// aspas simples no literal do seletor sao escapadas duplicando-as
			String seletor = PropriedadesMensagem.ID_CLIENTE + " = '" + String.valueOf(idCliente).replace("'", "''") + "'";			
			queueConnection.setExceptionListener(new FilaRespostasExceptionListener());				
			// Asynchronous delivery to the listener happens only on a started connection.
			queueConnection.start();			
			conexaoJms.criarReceiver(queueSession, seletor)
					.setMessageListener(receptorMensagens);
			
			// Set only after every step succeeds, so a failure leaves the queue inactive and the
			// next send retries.
			ativa = true;
			
		} catch (JMSException excecao) {
			throw new DispatcherException( "Erro ao criar a tarefa de recepção de mensagens.", excecao);
		}
	}
	
	class FilaRespostasExceptionListener implements ExceptionListener {

		@Override
		public void onException(JMSException excecao) {
			logger.erro(excecao, "Erro na conexão da fila de respostas.");
			// Marks the queue inactive so that the next send starts a fresh listener.
			reset();
		}
		
	}
	
	public void reset() {
		try {
			// Clearing the cached factory and queue first makes the restart look them up again.
			conexaoJms.reset();
			queueConnection.close();
			queueConnection = null;
			queueSession = null;
			ativa = false;
		} catch (Exception excecao) {
			logger.erro(excecao, "Erro no reset da fila de respostas.");
		}
		
	}

	public boolean isAtiva() {
		return ativa;
	}

	public void setAtiva(boolean ativa) {
		this.ativa = ativa;
	}	

	public String getIdCliente() {
		return idCliente;
	}

}
