/*
 * Tests LantevikDispatcher's request and reply over JMS against an in-memory ActiveMQ broker, with
 * a listener in this class acting as the remote service. The listener answers object requests with
 * a Saldo for the same account and text requests with an echo, and sends nothing back for the text
 * silencio. Each reply carries the request's message ID as correlation ID and the same client-ID
 * property. The broker and listener start once before all tests and stop after them, and each test
 * builds dispatchers for the name teste with its own timeout.
 */
package br.com.lantevik.negocio.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.lantevik.negocio.dispatcher.exception.DispatcherException;
import br.com.lantevik.negocio.dispatcher.exception.TimeoutException;

/**
 * Requisição e resposta por JMS através do dispatcher; o teste faz o papel do serviço remoto.
 */
public class DispatcherTest {

	/** Pedido enviado ao serviço remoto. */
	public static class Pedido implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Copied into the Saldo reply so the test can tell which request was answered.
		 */
		final int conta;

		Pedido(int conta) {
			this.conta = conta;
		}
	}

	/** Resposta do serviço remoto. */
	public static class Saldo implements Serializable {

		private static final long serialVersionUID = 1L;

		final int conta;

		final double valor;

		Saldo(int conta, double valor) {
			this.conta = conta;
			this.valor = valor;
		}
	}

	private static BrokerService broker;

	private static Connection conexaoServicoRemoto;

	@BeforeClass
	public static void iniciarBrokerEServicoRemoto() throws Exception {
		broker = new BrokerService();
		broker.setBrokerName("localhost");
		// No persistence and no JMX keep the broker in memory, so every run starts with empty
		// queues.
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		broker.waitUntilStarted();

		// create=false connects to the broker started above instead of letting the vm transport
		// create another one.
		ActiveMQConnectionFactory fabrica = new ActiveMQConnectionFactory("vm://localhost?create=false");
		// Needed for ObjectMessage bodies, since ActiveMQ refuses to deserialize classes from
		// untrusted packages.
		fabrica.setTrustAllPackages(true);
		conexaoServicoRemoto = fabrica.createConnection();
		final Session sessao = conexaoServicoRemoto.createSession(false, Session.AUTO_ACKNOWLEDGE);
		final MessageProducer respostas = sessao.createProducer(sessao.createQueue("respostas.teste"));
		// The listener runs on this session's delivery thread, the only thread using the session,
		// so it can create and send replies with the same session.
		sessao.createConsumer(sessao.createQueue("requisicoes.teste")).setMessageListener(new MessageListener() {
			public void onMessage(Message requisicao) {
				try {
					Message resposta;
					if (requisicao instanceof ObjectMessage) {
						Pedido pedido = (Pedido) ((ObjectMessage) requisicao).getObject();
						resposta = sessao.createObjectMessage(new Saldo(pedido.conta, 150.75));
					} else if ("silencio".equals(((TextMessage) requisicao).getText())) {
						// Returning without a reply leaves the dispatcher waiting until its
						// timeout.
						return;
					} else {
						resposta = sessao.createTextMessage("eco: " + ((TextMessage) requisicao).getText());
					}
					// These two values tie the reply to its request on the shared reply queue.
					resposta.setJMSCorrelationID(requisicao.getJMSMessageID());
					resposta.setStringProperty(PropriedadesMensagem.ID_CLIENTE.name(),
							requisicao.getStringProperty(PropriedadesMensagem.ID_CLIENTE.name()));
					respostas.send(resposta);
				} catch (JMSException excecao) {
					// onMessage cannot throw checked exceptions, so a JMS failure is rethrown
					// unchecked.
					throw new IllegalStateException(excecao);
				}
			}
		});
		conexaoServicoRemoto.start();
	}

	@AfterClass
	public static void pararBroker() throws Exception {
		conexaoServicoRemoto.close();
		broker.stop();
		broker.waitUntilStopped();
	}

	private static LantevikDispatcher dispatcher(long timeout) {
		LantevikDispatcher dispatcher = new LantevikDispatcher("teste");
		dispatcher.setTimeout(timeout);
		return dispatcher;
	}

	@Test
	public void respostaDoServicoRemotoParaObjetoETexto() throws Exception {
		Saldo saldo = (Saldo) dispatcher(10000).enviar(new Pedido(42));
		assertEquals(42, saldo.conta);
		assertEquals(150.75, saldo.valor, 0.0);
		assertEquals("eco: ol\u00e1", dispatcher(10000).enviar("ol\u00e1"));
		// A later send gets its own account back, 7 here, not a reply left from an earlier
		// request.
		assertEquals(7, ((Saldo) dispatcher(10000).enviar(new Pedido(7))).conta);
	}

	@Test
	public void semRespostaNoTempoLimite() throws Exception {
		LantevikDispatcher dispatcher = dispatcher(10000);
		assertEquals("eco: antes", dispatcher.enviar("antes"));
		// Lowered on the dispatcher that just succeeded, so the silent request fails quickly.
		dispatcher.setTimeout(300L);
		try {
			dispatcher.enviar("silencio");
			fail();
		} catch (TimeoutException excecao) {
			assertEquals("Tempo de execu\u00e7\u00e3o da transa\u00e7\u00e3o excedido.", excecao.getMessage());
		}
		// A request after a timeout is still answered normally.
		assertEquals("eco: depois", dispatcher(10000).enviar("depois"));
	}

	@Test
	public void filaSemConfiguracao() throws Exception {
		try {
			// A name with no configuration fails while connecting, with a DispatcherException
			// rather than a timeout.
			new LantevikDispatcher("sem_configuracao").enviar("texto");
			fail();
		} catch (DispatcherException excecao) {
			assertEquals("Erro ao estabelecer a conex\u00e3o.", excecao.getMessage());
		}
	}
}
