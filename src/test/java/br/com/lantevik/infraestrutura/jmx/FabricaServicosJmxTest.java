/*
 * Simulates a JBoss 4 server inside the test JVM. The platform MBean server is bound under the
 * JNDI name the JMX factory uses, one test deployer serving the scratch folder is registered under
 * every service name, and a system property selects the JMX service factory. Repository services
 * are cleared before and after each test so lookups do not reuse a service built under the other
 * factory. The tests then check that each resource type and the cache travel through the MBeans,
 * that resources the deployer lacks fall back to the classloader, that a missing MBean yields an
 * error naming the resource, and how the factory is chosen from system properties.
 */
package br.com.lantevik.infraestrutura.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.FabricaServicosJmx;
import br.com.lantevik.infraestrutura.FabricaServicosPojo;
import br.com.lantevik.infraestrutura.cache.jmx.ServicoCacheJmx;
import br.com.lantevik.infraestrutura.layouts.RepositorioLayouts;
import br.com.lantevik.infraestrutura.layouts.jmx.ServicoLayoutsJmx;
import br.com.lantevik.infraestrutura.mensagens.LantevikResourceBundle;
import br.com.lantevik.infraestrutura.propriedades.RepositorioPropriedades;
import br.com.lantevik.infraestrutura.propriedades.jmx.ServicoPropriedadesJmx;
import br.com.lantevik.infraestrutura.relatorios.RepositorioRelatorios;
import br.com.lantevik.infraestrutura.relatorios.RepositorioTemplatesRelatorios;
import br.com.lantevik.persistencia.comandos.RepositorioComandosArquivoXml;
import br.com.lantevik.teste.DeployerTeste;
import br.com.lantevik.teste.PastaTeste;
import br.com.lantevik.util.PropriedadesUtil;

/**
 * Fábrica de serviços do JBoss 4: cada serviço chega ao seu MBean pelo JmxServer.
 */
public class FabricaServicosJmxTest {

	/**
	 * System property that, when set, names the service factory class to use.
	 */
	private static final String PROPRIEDADE_FABRICA = "br.com.welnedex.fabricaservicos.class";

	/**
	 * Seven names, all served by the same deployer instance; the last one is the cache service.
	 */
	private static final String[] NOMES_MBEANS = { "jboss:service=LayoutsDeployer", "jboss:service=ComandosDeployer",
			"jboss:service=MensagensDeployer", "jboss:service=PropriedadesDeployer", "jboss:service=RelatoriosDeployer",
			"jboss:service=TemplatesRelatoriosDeployer", "jboss.cache:service=EJB3EntityTreeCache" };

	@Rule
	public PastaTeste pasta = new PastaTeste();

	/**
	 * The platform server is shared by the whole JVM, so registrations must be removed after each
	 * test or the next registerMBean fails.
	 */
	private final MBeanServer servidor = ManagementFactory.getPlatformMBeanServer();

	@Before
	public void iniciarServidorDeAplicacao() throws Exception {
		// rebind rather than bind, so a binding left by an earlier test is replaced instead of
		// causing an error.
		new InitialContext().rebind("jmx/invoker/RMIAdaptor", servidor);
		DeployerTeste deployer = new DeployerTeste(pasta.getRoot());
		for (String nome : NOMES_MBEANS) {
			servidor.registerMBean(deployer, new ObjectName(nome));
		}
		System.setProperty(PROPRIEDADE_FABRICA, FabricaServicosJmx.class.getName());
		// Done after the property is set, so services built later come from the JMX factory.
		limparServicosDosRepositorios();
	}

	@After
	public void pararServidorDeAplicacao() throws Exception {
		// Checked before each unregister because mbeanAusenteDaErroComONomeDoRecurso has already
		// removed one name.
		for (String nome : NOMES_MBEANS) {
			if (servidor.isRegistered(new ObjectName(nome))) {
				servidor.unregisterMBean(new ObjectName(nome));
			}
		}
		System.clearProperty(PROPRIEDADE_FABRICA);
		// Clears the server properties set by fabricaEscolhidaPeloServidor so later tests see the
		// default factory choice again.
		System.clearProperty("jboss.server.name");
		System.clearProperty("jboss.version");
		limparServicosDosRepositorios();
	}

	private void limparServicosDosRepositorios() {
		RepositorioPropriedades.getInstance().setServicoPropriedades(null);
		RepositorioRelatorios.getInstance().setServicoRelatorios(null);
		RepositorioTemplatesRelatorios.getInstance().setServicoTemplatesRelatorios(null);
		RepositorioLayouts.getInstance().setServicoLayouts(null);
	}

	/**
	 * Files are written to the deployer's folder, then each repository reads its resource through
	 * its MBean. The layout's deploy date equals the file's lastModified value, and the command
	 * file is parsed so the named query returns its SQL.
	 */
	@Test
	public void recursosECacheChegamPelosMBeans() throws Exception {
		pasta.escrever("jmx_teste.properties", "origem=deployer\n");
		pasta.escrever("relatorio_jmx.jasper", "relatorio");
		File template = pasta.escrever("template_jmx.jrxml", "template");
		File layout = pasta.escrever("layout_jmx.xml", "<layout/>");
		pasta.escrever("mensagens_jmx.properties", "saudacao=ol\u00e1\n");
		pasta.escrever("comandos_jmx.xml", "<queries><query name=\"contar\"><command>select count(*) from pessoa</command></query></queries>");

		assertTrue(FabricaServicos.getInstance() instanceof FabricaServicosJmx);
		assertEquals("deployer", PropriedadesUtil.getString("origem", "jmx_teste.properties"));
		try (InputStream entrada = RepositorioRelatorios.getInstance().recuperarRelatorio("relatorio_jmx.jasper")) {
			assertEquals("relatorio", new String(entrada.readAllBytes(), StandardCharsets.ISO_8859_1));
		}
		assertEquals(template.toURI().toURL(),
				RepositorioTemplatesRelatorios.getInstance().recuperarTemplateRelatorio("template_jmx.jrxml"));
		assertEquals(layout.lastModified(),
				RepositorioLayouts.getInstance().recuperarItemDeployer("layout_jmx.xml").getDataDeploy().getTime());
		assertEquals("ol\u00e1", new LantevikResourceBundle("mensagens_jmx.properties", null).getString("saudacao"));

		RepositorioComandosArquivoXml comandos = new RepositorioComandosArquivoXml();
		comandos.setCaminhoRecursoArquivoComandos("comandos_jmx.xml");
		assertEquals("select count(*) from pessoa", comandos.getComando("contar").getSql().trim());

		// Round-trips a value through the cache service to show it reaches the cache MBean.
		ServicoCacheJmx cache = new ServicoCacheJmx();
		cache.armazenar("taxas", "1,5");
		assertEquals("1,5", cache.recuperar("taxas"));
	}

	/**
	 * framework.propriedades and log4j.properties are never written to the scratch folder, yet
	 * both resolve, so the JMX services fall back to the classloader while staying the active JMX
	 * services.
	 */
	@Test
	public void deployerSemORecursoVoltaAoClassloader() {
		assertEquals("br.com.lantevik.persistencia.excecao.TratamentoExcecaoPersistencia",
				PropriedadesUtil.getString("prp.classe.tratamento.excecao.persistencia", "framework.propriedades"));
		assertTrue(RepositorioPropriedades.getInstance().getServicoPropriedades() instanceof ServicoPropriedadesJmx);
		assertTrue(RepositorioLayouts.getInstance().recuperarItemDeployer("log4j.properties").getUrl().toString()
				.endsWith("log4j.properties"));
		assertTrue(RepositorioLayouts.getInstance().getServicoLayouts() instanceof ServicoLayoutsJmx);
	}

	/**
	 * With the layouts MBean gone, the repository wraps the failure: the outer message names the
	 * layout and the cause reports the failed recuperarLayout call.
	 */
	@Test
	public void mbeanAusenteDaErroComONomeDoRecurso() throws Exception {
		servidor.unregisterMBean(new ObjectName("jboss:service=LayoutsDeployer"));
		try {
			RepositorioLayouts.getInstance().recuperarItemDeployer("layout_jmx.xml");
			fail();
		} catch (LantevikRuntimeException excecao) {
			assertEquals("Erro ao recuperar o layout layout_jmx.xml.", excecao.getMessage());
			assertTrue(excecao.getCause().getMessage().startsWith("Erro ao invocar o m\u00e9todo recuperarLayout"));
		}
	}

	/**
	 * getInstance decides on every call: with no property and no server name it gives POJO, adding
	 * jboss.server.name gives JMX, and adding jboss.version 5 gives POJO again.
	 */
	@Test
	public void fabricaEscolhidaPeloServidor() {
		System.clearProperty(PROPRIEDADE_FABRICA);
		assertTrue(FabricaServicos.getInstance() instanceof FabricaServicosPojo);
		System.setProperty("jboss.server.name", "default");
		assertTrue(FabricaServicos.getInstance() instanceof FabricaServicosJmx);
		System.setProperty("jboss.version", "5");
		assertTrue(FabricaServicos.getInstance() instanceof FabricaServicosPojo);
	}
}
