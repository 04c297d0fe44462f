/*
 * Sends a single request per call. Each call opens its own connection, session and sender, tags
 * the message with the ID_CLIENTE property, registers the dispatcher under the message ID the
 * provider assigned, and closes everything. The two enviar overloads differ only in whether they
 * build an ObjectMessage or a TextMessage.
 */
package br.com.lantevik.negocio.dispatcher.jms;

import br.com.lantevik.negocio.dispatcher.LantevikDispatcher;
import br.com.lantevik.negocio.dispatcher.PropriedadesMensagem;
import br.com.lantevik.negocio.dispatcher.exception.DispatcherException;

import java.io.Serializable;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

public class FilaRequisicoes {
	
	private ConexaoJMS conexaoJms;
	
	private String idCliente;
	
	public FilaRequisicoes(String nome, String idCliente) throws DispatcherException {
		conexaoJms = new ConexaoJMS(nome);
		this.idCliente = idCliente;
	}
	
	public String enviar(final Serializable objeto, final Map<String, LantevikDispatcher> dispatchersEmExecucao, final LantevikDispatcher dispatcher) throws DispatcherException {
		
		try {
			
			QueueConnection queueConnection = conexaoJms.getConnection();
			// The session is non-transacted, so send hands the message to the provider immediately
			// rather than at a commit.
			QueueSession session = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			
			ObjectMessage mensagem = conexaoJms.criarObjectMessage(objeto, session);
			// The same client ID is what FilaRespostas builds its reply selector from.
			mensagem.setStringProperty(PropriedadesMensagem.ID_CLIENTE.name(), this.idCliente);
			
			QueueSender sender = conexaoJms.criarSender(session);
			// A resposta pode chegar antes do put: quem a recebe espera este bloco terminar.
			synchronized (dispatchersEmExecucao) {
				sender.send(mensagem);
				// The provider assigns the message ID during send, so the put must come after
				// send.
				dispatchersEmExecucao.put(mensagem.getJMSMessageID(), dispatcher);
			}

			// Closing the connection does not touch the map entry, which stays until its reply
			// arrives.
			sender.close();
			session.close();
			queueConnection.close();
			
			// This ID is the map key that the reply's correlation ID must match.
			return mensagem.getJMSMessageID();
			
		}catch (JMSException excecao) {
			throw new DispatcherException("Erro ao enviar uma mensagem para a fila.", excecao);
		}
		
	}
	
	public String enviar(final String texto, final Map<String, LantevikDispatcher> dispatchersEmExecucao, final LantevikDispatcher dispatcher) throws DispatcherException {
		
		try {
			
			QueueConnection queueConnection = conexaoJms.getConnection();
			QueueSession session = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			
			TextMessage mensagem = conexaoJms.criarTextMessage(texto, session);
			mensagem.setStringProperty(PropriedadesMensagem.ID_CLIENTE.name(), this.idCliente);
			
			QueueSender sender = conexaoJms.criarSender(session);
			// A resposta pode chegar antes do put: quem a recebe espera este bloco terminar.
			synchronized (dispatchersEmExecucao) {
				sender.send(mensagem);
				// The message ID exists only after send, hence this order.
				dispatchersEmExecucao.put(mensagem.getJMSMessageID(), dispatcher);
			}

			sender.close();
			session.close();
			queueConnection.close();
			
			return mensagem.getJMSMessageID();
			
		}catch (JMSException excecao) {
			throw new DispatcherException("Erro ao enviar uma mensagem para a fila.", excecao);
		}
		
	}

	public String getIdCliente() {
		return idCliente;
	}
	

}
