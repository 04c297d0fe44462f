/*
 * Loads "<nome>.properties" from the classpath, builds a JNDI context from it and looks up the
 * queue connection factory and the queue named by two keys. Both looked-up objects are cached.
 * reset clears them, and the next getConnection repeats the lookup. The remaining methods create
 * messages, senders and receivers on a caller's session, all bound to the cached queue.
 */
package br.com.lantevik.negocio.dispatcher.jms;

import br.com.lantevik.negocio.dispatcher.exception.DispatcherException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ConexaoJMS {
	
	/**
	 * Property key holding the JNDI name of the QueueConnectionFactory.
	 */
	private static final String PRP_NOME_FABRICA_CONEXOES = "nome.fabrica.conexoes";
	
	/**
	 * Property key holding the JNDI name of the queue.
	 */
	private static final String PRP_NOME_FILA = "nome.fila";
	
	private String nome;
	
	private Context jndiContext;
	private QueueConnectionFactory queueConnectionFactory;
	private Queue queue;

	/**
	 * Connecting eagerly means a missing file or a failed lookup surfaces at construction.
	 */
	ConexaoJMS(String nome) throws DispatcherException {
		this.nome = nome;
		conectar();
	}

	public QueueConnection getConnection() throws DispatcherException {
		try {
			// Reconnects lazily after reset has cleared the cache.
			if( queueConnectionFactory == null || queue == null ) {
				conectar();
			}
			return queueConnectionFactory.createQueueConnection();
		} catch (JMSException excecao) {
			// Clears the cache on any JMS failure, so the next call looks everything up again.
			reset();
			throw new DispatcherException("Erro ao se criar uma conexão." , excecao);
		}
	}
	
	public TextMessage criarTextMessage(final String textoMensagem, QueueSession queueSession) throws JMSException {
		return queueSession.createTextMessage(textoMensagem);
	}
	
	public ObjectMessage criarObjectMessage(final Serializable objeto, QueueSession queueSession) throws JMSException {
		return queueSession.createObjectMessage( objeto );
	}

	public QueueSender criarSender(final QueueSession queueSession) throws JMSException {
		return queueSession.createSender(queue);
	}
	
	/**
	 * The second argument is passed to createReceiver as the message selector.
	 */
	public QueueReceiver criarReceiver(QueueSession queueSession, final String idCliente ) throws JMSException {
		return queueSession.createReceiver(queue, idCliente);
	}
	
	public void reset() {
		queueConnectionFactory = null;
		queue = null;
	}

	/**
	 * Every failure, including a missing properties file, is wrapped in DispatcherException.
	 */
	protected void conectar() throws DispatcherException {
		
		try {
			Properties propriedadesConexao = recuperarPropriedadesConexao();
			// Closes the previous JNDI context before a new one replaces it.
			liberarRecursos();
			alocarRecursos(propriedadesConexao);
		} catch (Exception excecao) {
			throw new DispatcherException("Erro ao estabelecer a conexão.", excecao);
		}
		
	}
	
	private void liberarRecursos() throws NamingException {
		if (jndiContext != null) {
			jndiContext.close();
		}
	}

	private Properties recuperarPropriedadesConexao() throws IOException {
		
		Properties conexaoProps = new Properties();	  
		// getResourceAsStream returns null for a missing file, and Properties.load then throws
		// NullPointerException, which conectar wraps.
		try (InputStream stream = this.getClass().getClassLoader().getResourceAsStream(recuperarNomeArquivoPropriedades())) {
			conexaoProps.load(stream);
		}
		
		return conexaoProps;
	}
	
	private String recuperarNomeArquivoPropriedades() {
		return nome + ".properties";
	}

	private void alocarRecursos(Properties propriedadesConexao) throws NamingException,
			JMSException {
		
		String nomeFila = propriedadesConexao.getProperty(PRP_NOME_FILA);
		String nomeFabricaConexoes = propriedadesConexao.getProperty(PRP_NOME_FABRICA_CONEXOES);
		
		// The whole file is the JNDI environment, so it can also carry the provider settings.
		jndiContext = new InitialContext(propriedadesConexao);
		queueConnectionFactory = (QueueConnectionFactory) jndiContext.lookup(nomeFabricaConexoes);
		queue = (Queue) jndiContext.lookup(nomeFila);
	}	

}
