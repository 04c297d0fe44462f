/*
 * Exercises the properties, report, template and layout repositories with the POJO service
 * factory, which reads resources through the classloader. A rule creates a scratch folder, and the
 * before-test hook adds it to the classloader so files written there can be found by name. The
 * properties test also shows the cache: a file is read once and read again only after the
 * repository's time limit, which the test shrinks by reflection and then restores.
 */
package br.com.lantevik.infraestrutura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.hotdeploy.LantevikRepositorioHotDeployer;
import br.com.lantevik.infraestrutura.layouts.RepositorioLayouts;
import br.com.lantevik.infraestrutura.propriedades.RepositorioPropriedades;
import br.com.lantevik.infraestrutura.relatorios.RepositorioRelatorios;
import br.com.lantevik.infraestrutura.relatorios.RepositorioTemplatesRelatorios;
import br.com.lantevik.teste.PastaTeste;
import br.com.lantevik.util.PropriedadesUtil;

/**
 * Propriedades, relatórios, templates e layouts pelo classloader, com a fábrica POJO.
 */
public class RepositoriosTest {

	/**
	 * The scratch folder is created fresh for each test, so files from one test do not reach
	 * another.
	 */
	@Rule
	public PastaTeste pasta = new PastaTeste();

	@Before
	public void colocarPastaNoClassloader() throws Exception {
		// Has to run before any lookup so the repositories can see the files the tests write.
		pasta.colocarNoClassloader();
	}

	/**
	 * Missing keys give null rather than an exception. After the file is rewritten, the old value
	 * 10 is still returned because the cached copy is within the time limit.
	 */
	@Test
	public void propriedadesLidasUmaVezERelidasAposOTempoLimite() throws Exception {
		pasta.escrever("app_teste.properties", "limite=10\nativo=true\n");
		assertEquals(Integer.valueOf(10), PropriedadesUtil.getInteger("limite", "app_teste.properties"));
		assertEquals(Boolean.TRUE, PropriedadesUtil.getBoolean("ativo", "app_teste.properties"));
		assertNull(PropriedadesUtil.getInteger("ausente", "app_teste.properties"));

		pasta.escrever("app_teste.properties", "limite=20\n");
		assertEquals("10", PropriedadesUtil.getString("limite", "app_teste.properties"));

		// The field is declared on the hot-deployer superclass, so it is looked up there and set
		// on the properties singleton.
		Field tempoLimite = LantevikRepositorioHotDeployer.class.getDeclaredField("tempoLimite");
		tempoLimite.setAccessible(true);
		// With the limit at 0 and a 5 ms sleep the cache is stale, so the next read loads the new
		// file: limite becomes 20 and ativo, absent now, reads as null.
		tempoLimite.set(RepositorioPropriedades.getInstance(), 0L);
		try {
			Thread.sleep(5);
			assertEquals("20", PropriedadesUtil.getString("limite", "app_teste.properties"));
			assertNull(PropriedadesUtil.getBoolean("ativo", "app_teste.properties"));
		} finally {
			// The repository is a shared singleton, so the limit is set back to 10000 even when an
			// assertion fails, keeping other tests on cached reads.
			tempoLimite.set(RepositorioPropriedades.getInstance(), 10000L);
		}
	}

	/**
	 * An unknown properties file raises LantevikRuntimeException whose message names the file.
	 */
	@Test
	public void arquivoDePropriedadesInexistente() {
		try {
			PropriedadesUtil.getString("chave", "inexistente_teste.properties");
			fail();
		} catch (LantevikRuntimeException excecao) {
			assertEquals("Erro ao recuperar o arquivo de propriedades: inexistente_teste.properties", excecao.getMessage());
		}
	}

	/**
	 * Each repository resolves the file by name: reports as a stream of its bytes, templates as a
	 * URL equal to the file's own URL, and layouts as a deploy item whose URL ends with the file
	 * name.
	 */
	@Test
	public void relatorioTemplateELayoutPorNome() throws Exception {
		pasta.escrever("relatorio_teste.jasper", "relatorio");
		File template = pasta.escrever("template_teste.jrxml", "template");
		pasta.escrever("layout_teste.xml", "<layout/>");

		try (InputStream entrada = RepositorioRelatorios.getInstance().recuperarRelatorio("relatorio_teste.jasper")) {
			// ISO-8859-1 maps each byte to one character, so the text compares exactly with what
			// was written.
			assertEquals("relatorio", new String(entrada.readAllBytes(), StandardCharsets.ISO_8859_1));
		}
		assertEquals(template.toURI().toURL().toString(),
				RepositorioTemplatesRelatorios.getInstance().recuperarTemplateRelatorio("template_teste.jrxml").toString());
		assertTrue(RepositorioLayouts.getInstance().recuperarItemDeployer("layout_teste.xml").getUrl().toString()
				.endsWith("/layout_teste.xml"));
	}

	/**
	 * A missing report is an error whose message names the report, while a missing template is
	 * not.
	 */
	@Test
	public void relatorioInexistente() {
		try {
			RepositorioRelatorios.getInstance().recuperarRelatorio("inexistente.jasper");
			fail();
		} catch (LantevikRuntimeException excecao) {
			assertEquals("Erro ao recuperar o relat\u00f3rio inexistente.jasper.", excecao.getMessage());
		}
		// Pelo classloader o item existe sem URL: o template ausente volta null.
		assertNull(RepositorioTemplatesRelatorios.getInstance().recuperarTemplateRelatorio("inexistente.jrxml"));
	}
}
