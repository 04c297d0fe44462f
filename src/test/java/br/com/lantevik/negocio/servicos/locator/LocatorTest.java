/*
 * Tests the service locator: name lookups that give plain objects, CRUD services, REST clients or
 * JNDI-bound objects, the retry loop when a JNDI name is absent, where the JNDI properties come
 * from, the container flags, and a REST call through a delegate against a local HTTP server.
 * Before each test the JNDI context gets a CRUD manager built over a fresh EntityManager and a
 * SaldoServicoLocal under ejb/ExtratoServico. After each test that EntityManager is closed and
 * every system property a test may set is cleared, since these properties are JVM-wide and would
 * change the locator configuration of later tests.
 */
package br.com.lantevik.negocio.servicos.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.naming.InitialContext;
import javax.persistence.EntityManager;

import org.apache.log4j.Level;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.delegates.WelnedexRestDelegate;
import br.com.lantevik.negocio.dto.RequisicaoRestDTO;
import br.com.lantevik.negocio.dto.RetornoRestDTO;
import br.com.lantevik.negocio.servicos.IWelnedexRestServico;
import br.com.lantevik.negocio.servicos.LantevikCrudServico;
import br.com.lantevik.negocio.servicos.rest.WelnedexRestServico;
import br.com.lantevik.teste.BancoJpaTeste;
import br.com.lantevik.teste.ContainerTeste;
import br.com.lantevik.teste.LogTeste;
import br.com.lantevik.teste.aplicacao.GerenciadorCrudServicoEJB;
import br.com.lantevik.teste.aplicacao.LocatorTeste;
import br.com.lantevik.teste.aplicacao.Pessoa;
import br.com.lantevik.teste.aplicacao.SaldoServicoLocal;

/**
 * Service locator por classe, CRUD, REST e JNDI, detecção do container e consumo REST.
 */
public class LocatorTest {

	/**
	 * System properties set by the tests: the REST provider, the JNDI factory for the conteiner
	 * configuration, and the two container hints set by the conteiner helper. restaurar clears
	 * each one after every test.
	 */
	private static final String[] PROPRIEDADES = { "teste.rest.provedor", "teste.jndi.fabrica", "java.naming.factory.url.pkgs",
			"jboss.home.dir" };

	/**
	 * Colon-separated package list given as java.naming.factory.url.pkgs in the detection cases.
	 */
	private static final String WAS = "com.ibm.ws.naming:com.ibm.ws.runtime";

	/**
	 * Initial context factory name given through teste.jndi.fabrica, both for detection and for
	 * the reconfigurar check.
	 */
	private static final String FABRICA_WAS = "com.ibm.websphere.naming.WsnInitialContextFactory";

	/**
	 * Second factory name used in the detection cases, paired with different package lists to give
	 * different flag patterns.
	 */
	private static final String FABRICA_JBOSS = "org.jnp.interfaces.NamingContextFactory";

	/** Pedido do serviço REST de cotação. */
	public static class PedidoCotacao implements RequisicaoRestDTO {

		/**
		 * The test server reads the key moeda from the JSON request body, so this field name is
		 * what reaches it.
		 */
		String moeda;

		PedidoCotacao(String moeda) {
			this.moeda = moeda;
		}
	}

	/** Resposta do serviço REST de cotação. */
	public static class Cotacao implements RetornoRestDTO {

		/**
		 * Filled from the server's JSON reply, whose keys moeda and valor match these field names.
		 */
		String moeda;

		double valor;
	}

	/** Delegate REST da aplicação. */
	public static class CotacaoDelegate extends WelnedexRestDelegate {

		/**
		 * Resolves the service through a LocatorTeste with the teste configuration. The expected
		 * error messages below show that the resulting client's URL is the teste.rest.provedor
		 * value plus /cotacao.
		 */
		@Override
		protected IWelnedexRestServico localizarServico(String nomeServico) {
			return (IWelnedexRestServico) new LocatorTeste("teste").localizar(nomeServico);
		}

		public Cotacao cotar(String moeda) {
			// consumir sends the request object and maps the reply onto Cotacao.class. Error
			// statuses and connection failures reach the caller as LantevikRuntimeException, as
			// consumoRestPeloDelegate checks.
			return (Cotacao) getServico("cotacao").consumir(new PedidoCotacao(moeda), Cotacao.class);
		}
	}

	/**
	 * Opened per test and wrapped by the CRUD EJB bound in setup, so the locator's CRUD services
	 * read the test data through it.
	 */
	private EntityManager entityManager;

	@Before
	public void iniciarServidorDeAplicacao() throws Exception {
		entityManager = BancoJpaTeste.abrir();
		InitialContext contexto = new InitialContext();
		// rebind replaces the binding left by the previous test, whose EntityManager is already
		// closed, with a bean tied to this test's EntityManager.
		contexto.rebind("ejb/LantevikGerenciadorCrudServico", ContainerTeste.iniciar(new GerenciadorCrudServicoEJB(), entityManager));
		// The locator reaches this object through the name extrato, which maps to this JNDI entry.
		contexto.rebind("ejb/ExtratoServico", new SaldoServicoLocal());
	}

	@After
	public void restaurar() {
		BancoJpaTeste.fechar(entityManager);
		for (String propriedade : PROPRIEDADES) {
			System.clearProperty(propriedade);
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void localizaPorClasseCrudRestEJndi() throws Exception {
		LocatorTeste locator = new LocatorTeste("teste");
		Object saldo = locator.localizar("saldo");
		assertTrue(saldo instanceof SaldoServicoLocal);
		// saldo resolves to a class, and each lookup creates a new instance, so two lookups never
		// return the same object.
		assertNotSame(saldo, locator.localizar("saldo"));

		// The unchecked cast is needed because localizar returns Object. The test data holds four
		// people, with code 1 named Ana.
		LantevikCrudServico<Pessoa> pessoas = (LantevikCrudServico<Pessoa>) locator.localizar("pessoas");
		assertEquals("Ana", pessoas.obter(1L).getNome());
		assertEquals(4, pessoas.listar().size());

		// Sets the provider before the REST lookup. Only the type of the returned client is
		// checked.
		System.setProperty("teste.rest.provedor", "http://127.0.0.1:8080");
		assertTrue(locator.localizar("cotacao") instanceof WelnedexRestServico);
		assertTrue(locator.localizar("extrato") instanceof SaldoServicoLocal);
	}

	@Test
	public void localizaOGerenciadorCrudDaAplicacao() throws Exception {
		// obter takes the entity class and the key, so one manager serves every entity type.
		assertEquals("Ana", new LocatorTeste("teste").localizarGerenciadorCrudServico().obter(Pessoa.class, 1L).getNome());
	}

	@Test
	public void nomeJndiAusenteTentaAsVezesConfiguradas() {
		// Captures DEBUG logging under br.com.lantevik so the retry messages can be counted.
		LogTeste log = new LogTeste().capturar("br.com.lantevik", Level.DEBUG);
		try {
			LocatorTeste locator = new LocatorTeste("teste");
			// With three attempts, exactly three log lines containing "Tentativa: " must appear
			// before the exception.
			locator.setNumeroTentativas((short) 3);
			locator.localizar("inexistente");
			fail();
		} catch (LantevikRuntimeException excecao) {
			// The message shows how a name maps to JNDI: inexistente becomes ejb/Inexistente, with
			// the ejb/ prefix and a capitalised first letter.
			assertEquals("Erro ao localizar o objeto ejb/Inexistente.", excecao.getMessage());
			int tentativas = 0;
			for (String mensagem : log.mensagens()) {
				tentativas += mensagem.contains("Tentativa: ") ? 1 : 0;
			}
			assertEquals(3, tentativas);
		} finally {
			// Detaching the log capture in finally keeps it from staying attached when an
			// assertion fails.
			log.liberar();
		}
		try {
			// A configuration name with no properties file fails in the constructor, before any
			// lookup.
			new LocatorTeste("sem_arquivo");
			fail();
		} catch (LantevikRuntimeException excecao) {
			assertEquals("Erro ao iniciar as propriedades do localizador de servi\u00e7os da aplica\u00e7\u00e3o sem_arquivo.", excecao.getMessage());
		}
	}

	@Test
	public void propriedadesJndiDoArquivoOuDoClasspath() throws Exception {
		// The memory context factory shares its bindings, so the conteiner configuration sees the
		// ejb/ExtratoServico entry bound in setup.
		System.setProperty("teste.jndi.fabrica", "org.osjava.sj.MemoryContextFactory");
		LocatorTeste locator = new LocatorTeste("conteiner");
		assertTrue(locator.localizarPorNome("ejb/ExtratoServico", locator.getContext()) instanceof SaldoServicoLocal);

		System.setProperty("teste.jndi.fabrica", FABRICA_WAS);
		// reconfigurar reads teste.jndi.fabrica again, so the new factory replaces the old one in
		// the same locator.
		locator.reconfigurar();
		assertEquals(FABRICA_WAS, locator.getJndiProperties().getProperty("java.naming.factory.initial"));
		// The teste configuration still reports the memory factory while the property holds
		// another name, so this property affects the conteiner configuration but not teste.
		assertEquals("org.osjava.sj.MemoryContextFactory",
				new LocatorTeste("teste").getJndiProperties().getProperty("java.naming.factory.initial"));
	}

	/**
	 * Sets the factory and the two hints, where null clears a hint, then builds a fresh locator.
	 * It encodes its five flags as a string of 0s and 1s, in the order JbossWas, WasJboss, WasWas,
	 * WildflyJboss, WasWildfly.
	 */
	private static String conteiner(String fabrica, String pacotesUrl, String jbossHome) {
		System.setProperty("teste.jndi.fabrica", fabrica);
		for (String[] propriedade : new String[][] { { "java.naming.factory.url.pkgs", pacotesUrl }, { "jboss.home.dir", jbossHome } }) {
			// Clearing on null keeps a value from the previous call from leaking into this case.
			if (propriedade[1] == null) {
				System.clearProperty(propriedade[0]);
			} else {
				System.setProperty(propriedade[0], propriedade[1]);
			}
		}
		LocatorTeste locator = new LocatorTeste("conteiner");
		StringBuilder chamadas = new StringBuilder();
		for (Boolean chamada : new Boolean[] { locator.isChamadaJbossWas(), locator.isChamadaWasJboss(), locator.isChamadaWasWas(),
				locator.isChamadaWildflyJboss(), locator.isChamadaWasWildfly() }) {
			chamadas.append(chamada ? "1" : "0");
		}
		return chamadas.toString();
	}

	@Test
	public void deteccaoDosContainers() {
		assertEquals("00000", conteiner("org.osjava.sj.MemoryContextFactory", null, null));
		// Example: the first factory with a home directory and no package list gives "10000", so
		// only isChamadaJbossWas is true.
		assertEquals("10000", conteiner(FABRICA_WAS, null, "/opt/jboss"));
		assertEquals("01000", conteiner(FABRICA_JBOSS, WAS, null));
		assertEquals("00100", conteiner(FABRICA_WAS, WAS, null));
		assertEquals("00010", conteiner(FABRICA_JBOSS, "org.jboss.as.naming.interfaces:org.jboss.ejb.client.naming", null));
		assertEquals("00001", conteiner("org.jboss.naming.remote.client.InitialContextFactory", WAS, null));
	}

	@Test
	public void consumoRestPeloDelegate() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
		// The real port is read back from getAddress.
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/cotacao", new HttpHandler() {
			public void handle(HttpExchange troca) throws IOException {
				// Parses the request body into a map to echo the requested currency back in the
				// reply.
				Map<?, ?> pedido = new Gson().fromJson(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
				byte[] resposta = ("{\"moeda\":\"" + pedido.get("moeda") + "\",\"valor\":5.25}").getBytes(StandardCharsets.UTF_8);
				// XXX is answered with status 404 and the same body. Other currencies get 200. The
				// length is known up front, so a fixed-length body is sent.
				troca.sendResponseHeaders("XXX".equals(pedido.get("moeda")) ? 404 : 200, resposta.length);
				// Closing the response stream ends the exchange.
				try (OutputStream saida = troca.getResponseBody()) {
					saida.write(resposta);
				}
			}
		});
		servidor.start();
		String provedor = "http://127.0.0.1:" + servidor.getAddress().getPort();
		System.setProperty("teste.rest.provedor", provedor);
		CotacaoDelegate delegate = new CotacaoDelegate();
		try {
			Cotacao cotacao = delegate.cotar("USD");
			assertEquals("USD", cotacao.moeda);
			assertEquals(5.25, cotacao.valor, 0.0);
			try {
				delegate.cotar("XXX");
				fail();
			} catch (LantevikRuntimeException excecao) {
				// A non-success status becomes an exception that names the full URL and the
				// status.
				assertEquals("O servi\u00e7o REST " + provedor + "/cotacao respondeu com o status 404.", excecao.getMessage());
			}
			new WelnedexRestServico(provedor, "/cotacao").verificarDisponibilidade();
		} finally {
			// stop(0) returns without waiting for open exchanges. It runs in finally so the port
			// is released even when an assertion fails.
			servidor.stop(0);
		}
		try {
			delegate.cotar("USD");
			fail();
		} catch (LantevikRuntimeException excecao) {
			// With the server down, the failure to connect gives a different message, with the URL
			// and no status.
			assertEquals("Erro ao consumir o servi\u00e7o REST " + provedor + "/cotacao.", excecao.getMessage());
		}
		try {
			new WelnedexRestServico(provedor, "/cotacao").verificarDisponibilidade();
			fail();
		} catch (LantevikRuntimeException excecao) {
			// The availability check's message names only the provider, without the path.
			assertEquals("Erro ao consumir o servi\u00e7o REST " + provedor + ".", excecao.getMessage());
		}
	}
}
