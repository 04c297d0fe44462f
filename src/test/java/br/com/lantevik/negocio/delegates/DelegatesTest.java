/*
 * Exercises the delegate layer. LantevikDelegate keeps the located service and locates it again
 * when the service is unavailable or invalidated. CrossContainerCrudDelegate forwards CRUD calls
 * to the generic CRUD service bound in JNDI. CrossContainerDelegate proxies propagate the identity
 * according to the naming factory of the target and the URL packages or JBoss home of the caller.
 * autenticarUsuario puts an authenticated user on the thread, clears the JBoss security
 * association and installs a JAAS configuration; restaurar undoes each of these along with the
 * system properties, so tests do not depend on run order.
 */
package br.com.lantevik.negocio.delegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;

import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

import org.jboss.security.SecurityAssociation;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.ws.security.auth.WSLoginModule;

import br.com.lantevik.infraestrutura.seguranca.UsuarioLantevik;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.teste.BancoJpaTeste;
import br.com.lantevik.teste.ContainerTeste;
import br.com.lantevik.teste.aplicacao.GerenciadorCrudServicoEJB;
import br.com.lantevik.teste.aplicacao.LocatorTeste;
import br.com.lantevik.teste.aplicacao.Pessoa;
import br.com.lantevik.teste.aplicacao.PessoaCrudDelegate;
import br.com.lantevik.teste.aplicacao.SaldoDelegate;
import br.com.lantevik.teste.aplicacao.SaldoServico;
import br.com.lantevik.teste.aplicacao.SaldoServicoLocal;
import br.com.welnedex.infraestrutura.container.FabricaCrossContainer;

/**
 * Delegates: serviço reaproveitado enquanto disponível, CRUD repassado e proxies que propagam a
 * identidade entre containers.
 */
public class DelegatesTest {

	/**
	 * Passed as java.naming.factory.url.pkgs to make the caller look like a WebSphere container.
	 */
	private static final String WAS = "com.ibm.ws.naming:com.ibm.ws.runtime";

	private static final String FABRICA_WAS = "com.ibm.websphere.naming.WsnInitialContextFactory";

	private static final String FABRICA_JBOSS = "org.jnp.interfaces.NamingContextFactory";

	/** Delegate simples que conta as localizações do serviço. */
	public static class SaldoDelegateContador extends LantevikDelegate<SaldoServico> {

		/**
		 * Counts localizarServico calls; the test reads it directly to tell a reused service from
		 * a new lookup.
		 */
		int localizacoes;

		@Override
		protected SaldoServico localizarServico() {
			localizacoes++;
			// Each lookup returns a new instance, so assertSame on getServico proves the kept one
			// was reused.
			return new SaldoServicoLocal();
		}
	}

	/**
	 * Kept so restaurar can put it back, since setConfiguration changes the configuration for the
	 * whole JVM.
	 */
	private Configuration configuracaoAnterior;

	@Before
	public void autenticarUsuario() {
		UsuarioLantevik usuario = new UsuarioLantevik("ana1234_56");
		FabricaCrossContainer.getInstance().criarAutenticacaoUtil().propagarInformacoesAutenticacao(usuario, "senha");
		// Cleared after propagation so the JBoss association starts empty and holds only what a
		// test sets explicitly.
		SecurityAssociation.clear();
		try {
			// getConfiguration throws SecurityException when no default configuration can be
			// created; null is then kept and restored.
			configuracaoAnterior = Configuration.getConfiguration();
		} catch (SecurityException excecao) {
			configuracaoAnterior = null;
		}
		// Only the name Lantevik_RMI yields an entry, a single REQUIRED WebSphere login module
		// with no options; every other name gets null.
		Configuration.setConfiguration(new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String nome) {
				return "Lantevik_RMI".equals(nome) ? new AppConfigurationEntry[] { new AppConfigurationEntry(WSLoginModule.class.getName(),
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap<String, Object>()) } : null;
			}
		});
	}

	@After
	public void restaurar() {
		FabricaCrossContainer.getInstance().criarAutenticacaoUtil().limparCredenciais();
		SecurityAssociation.clear();
		Configuration.setConfiguration(configuracaoAnterior);
		// disponivel is static, so leaving it false would make later delegates locate their
		// service again or fail.
		SaldoServicoLocal.disponivel = true;
		// Also cleared here because some tests set these properties directly instead of through
		// chamarEntre.
		for (String propriedade : new String[] { "teste.jndi.fabrica", "java.naming.factory.url.pkgs", "jboss.home.dir" }) {
			System.clearProperty(propriedade);
		}
	}

	/**
	 * Simulates a call between two containers: teste.jndi.fabrica selects the target's naming
	 * factory, while the URL packages or jboss.home.dir describe the caller, and the result is the
	 * identity the service saw. The finally block clears the caller properties and the security
	 * association, so the next call in the same test starts from nothing.
	 */
	private static String chamarEntre(String fabrica, String pacotesUrl, String jbossHome) {
		System.setProperty("teste.jndi.fabrica", fabrica);
		if (pacotesUrl != null) {
			System.setProperty("java.naming.factory.url.pkgs", pacotesUrl);
		}
		if (jbossHome != null) {
			System.setProperty("jboss.home.dir", jbossHome);
		}
		// The locator is static; whatever is set here before valueOf is what the proxy's
		// getLocator returns, as metodosDoFrameworkNaoSaoInterceptados checks.
		SaldoDelegate.locator = new LocatorTeste("conteiner");
		try {
			SaldoDelegate delegate = CrossContainerDelegate.valueOf(SaldoDelegate.class);
			return delegate.consultarIdentidade();
		} finally {
			System.clearProperty("java.naming.factory.url.pkgs");
			System.clearProperty("jboss.home.dir");
			SecurityAssociation.clear();
		}
	}

	@Test
	public void servicoReaproveitadoEnquantoDisponivel() {
		SaldoDelegateContador delegate = new SaldoDelegateContador();
		SaldoServico servico = delegate.getServico();
		// With the service still available the second call returns the kept instance without
		// another lookup.
		assertSame(servico, delegate.getServico());
		assertEquals(1, delegate.localizacoes);
		// Marking the service unavailable makes the next getServico discard it and locate again,
		// so the count reaches 2.
		SaldoServicoLocal.disponivel = false;
		delegate.getServico();
		assertEquals(2, delegate.localizacoes);
		SaldoServicoLocal.disponivel = true;
		// Even with the service available again, invalidarServico drops the kept instance, so the
		// next call locates a third time.
		delegate.invalidarServico();
		delegate.getServico();
		assertEquals(3, delegate.localizacoes);
	}

	@Test
	public void crudRepassadoAoServicoPeloProxy() throws Exception {
		EntityManager entityManager = BancoJpaTeste.abrir();
		try {
			// The proxy reaches the CRUD service through JNDI under this name, so it must be bound
			// before the first delegate call; ContainerTeste hands the test EntityManager to the
			// EJB.
			new InitialContext().rebind("ejb/LantevikGerenciadorCrudServico", ContainerTeste.iniciar(new GerenciadorCrudServicoEJB(), entityManager));
			SaldoDelegate.locator = new LocatorTeste("teste");
			PessoaCrudDelegate delegate = CrossContainerCrudDelegate.valueOf(PessoaCrudDelegate.class);
			delegate.incluir(new Pessoa(5L, "Eva", 22, null));
			Pessoa eva = delegate.obter(5L);
			eva.setNome("Eva Maria");
			delegate.alterar(eva);
			// Five is the four seed rows plus the row just included.
			assertEquals(5, delegate.listar().size());
			ConsultaDto<Pessoa> criterios = new ConsultaDto<Pessoa>();
			// With filter 30 the list has 2 people, and pesquisar reports the same total that
			// listar returns for these criteria.
			criterios.setFiltro(30);
			assertEquals(2, delegate.listar(criterios).size());
			assertEquals(Integer.valueOf(2), delegate.pesquisar(criterios).getTotalRegistros());
			delegate.excluir(5L);
			// After excluir, obter returns null rather than throwing.
			assertNull(delegate.obter(5L));
		} finally {
			BancoJpaTeste.fechar(entityManager);
		}
	}

	@Test
	public void identidadePropagadaPorParDeContainers() {
		// Each result lists the principals the service saw, then the JBoss principal and
		// credential. A plain memory naming factory is no container pair, so nothing is
		// propagated.
		assertEquals("[] jboss=null/null", chamarEntre("org.osjava.sj.MemoryContextFactory", null, null));
		// WebSphere on both sides: the Lantevik user and a WebSphere principal both arrive, with
		// nothing in the JBoss association.
		assertEquals("[UsuarioLantevik:ana1234_56, WSPrincipal:ana1234_56] jboss=null/null", chamarEntre(FABRICA_WAS, WAS, null));
		SecurityAssociation.setCredential("senha");
		// With jboss.home.dir set the caller is JBoss; the credential in its association reaches
		// WebSphere beside a WebSphere principal, and the Lantevik principal is not carried.
		assertEquals("[WSPrincipal:ana1234_56] jboss=null/senha", chamarEntre(FABRICA_WAS, null, "/opt/jboss"));
		SecurityAssociation.setCredential(new String[] { "ana1234_56", "1234", "senha" });
		// An array credential is passed on as it is, so only the start of its default toString is
		// stable enough to compare.
		assertTrue(chamarEntre(FABRICA_WAS, null, "/opt/jboss").startsWith("[WSPrincipal:ana1234_56] jboss=null/[Ljava.lang.String;"));
		// Toward JBoss, the login and the password propagated in autenticarUsuario fill the JBoss
		// association and no principal list arrives.
		assertEquals("[] jboss=ana1234_56/senha", chamarEntre(FABRICA_JBOSS, WAS, null));
		// With the JBoss client naming packages instead of the WebSphere ones, the login arrives
		// but the credential does not.
		assertEquals("[] jboss=ana1234_56/null",
				chamarEntre(FABRICA_JBOSS, "org.jboss.as.naming.interfaces:org.jboss.ejb.client.naming", null));
	}

	@Test
	public void contextoDoJBossRetiradoEErroDoServicoRepassado() {
		System.setProperty("teste.jndi.fabrica", FABRICA_JBOSS);
		System.setProperty("java.naming.factory.url.pkgs", WAS);
		SaldoDelegate.locator = new LocatorTeste("conteiner");
		assertEquals("[] jboss=ana1234_56/senha", CrossContainerDelegate.valueOf(SaldoDelegate.class).consultarIdentidade());
		// After the call the proxy has removed the subject context it pushed, leaving the JBoss
		// association empty.
		assertNull(SecurityAssociation.peekSubjectContext());

		// With the service unavailable, the exception it throws reaches the caller with its own
		// type and message.
		SaldoServicoLocal.disponivel = false;
		try {
			chamarEntre(FABRICA_WAS, WAS, null);
			fail();
		} catch (IllegalStateException excecao) {
			assertEquals("servi\u00e7o indispon\u00edvel", excecao.getMessage());
		}
	}

	@Test
	public void metodosDoFrameworkNaoSaoInterceptados() {
		// Removes the user set in autenticarUsuario, so the propagation has no subject to work
		// with.
		FabricaCrossContainer.getInstance().criarAutenticacaoUtil().limparCredenciais();
		System.setProperty("teste.jndi.fabrica", FABRICA_JBOSS);
		System.setProperty("java.naming.factory.url.pkgs", WAS);
		SaldoDelegate.locator = new LocatorTeste("conteiner");
		SaldoDelegate delegate = CrossContainerDelegate.valueOf(SaldoDelegate.class);
		// getLocator and getServico belong to the delegate itself and are not intercepted, so they
		// succeed with no authenticated user while the service method below fails.
		assertSame(SaldoDelegate.locator, delegate.getLocator());
		assertTrue(delegate.getServico() instanceof SaldoServicoLocal);
		try {
			delegate.consultarIdentidade();
			fail();
		} catch (NullPointerException excecao) {
			// sem usuário autenticado, a propagação WAS -> JBoss não encontra o subject
		}
	}
}
