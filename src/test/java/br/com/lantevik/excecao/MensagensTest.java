/*
 * Checks how exception messages are built from keys: framework-bundle lookup with parameter
 * substitution, unknown keys kept as the message, causes kept apart from parameters, per-instance
 * host lists, origin lookup in cause chains, and an application bundle layered over the framework
 * bundle by the internationalization interceptor. The after-test hook clears the
 * internationalization instance, so a bundle set by one test does not leak into the next.
 */
package br.com.lantevik.excecao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.lantevik.infraestrutura.mensagens.LantevikResourceBundle;
import br.com.lantevik.negocio.contexto.Internacionalizacao;
import br.com.lantevik.negocio.excecao.ValidacaoException;
import br.com.lantevik.negocio.servicos.interceptors.InternacionalizacaoInterceptor;
import br.com.lantevik.persistencia.excecao.PersistenciaException;
import br.com.lantevik.teste.ContextoInvocacaoTeste;
import br.com.lantevik.util.ExceptionUtil;
import br.com.lantevik.util.MensagemUtil;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

/**
 * Mensagens das exceções pelo bundle do framework e pelos bundles da aplicação.
 */
public class MensagensTest {

	/**
	 * Runs after every test, including failed ones, so the interceptor test's bundle cannot change
	 * what the other tests resolve.
	 */
	@After
	public void limparInternacionalizacao() {
		Internacionalizacao.INSTANCIA.remove();
	}

	/**
	 * Parameters may be passed as varargs or as an Object array, and both paths fill the same
	 * template; MensagemUtil resolves a key outside any exception.
	 */
	@Test
	public void chaveDoBundleDoFrameworkViraMensagemComParametros() {
		assertEquals("Erro ao localizar o objeto jdbc/X.", new LantevikException("msg.erro.localizar.objeto", "jdbc/X").getMessage());
		assertEquals("O registro a ser exclu\u00eddo n\u00e3o existe.", new LantevikException("msg.erro.excluir.nao.existe").getMessage());
		// The template places the second parameter first: with { "jboss:x", "get" } the text reads
		// "method get of service jboss:x".
		assertEquals("Erro ao invocar o m\u00e9todo get do servi\u00e7o JMX jboss:x.",
				new PersistenciaException("msg.erro.recuperar.servico.jmx", new Object[] { "jboss:x", "get" }).getMessage());
		assertEquals("O login abc n\u00e3o segue o padr\u00e3o usu\u00e1rio, cooperativa e PAC.",
				new ValidacaoException("msg.erro.login.padrao.invalido", "abc").getMessage());
		assertEquals("O objeto Z n\u00e3o existe.", MensagemUtil.getString("msg.erro.objeto.inexistente", "Z"));
	}

	/**
	 * A missing key becomes the message itself, and any parameters supplied with it are dropped
	 * without error.
	 */
	@Test
	public void chaveDesconhecidaFicaComoMensagem() {
		assertEquals("chave.inexistente", new LantevikException("chave.inexistente").getMessage());
		assertEquals("chave.inexistente", new LantevikRuntimeException("chave.inexistente", new Object[] { "x" }).getMessage());
		assertEquals("chave.inexistente", MensagemUtil.getString("chave.inexistente"));
	}

	/**
	 * A Throwable given to the constructor becomes getCause and is not substituted into the
	 * template, even when parameters follow it.
	 */
	@Test
	public void causaNaoEntraComoParametro() {
		IllegalStateException causa = new IllegalStateException("falha");
		assertSame(causa, new LantevikException("msg.erro.excluir.nao.existe", causa).getCause());
		ValidacaoException validacao = new ValidacaoException("msg.erro.localizar.objeto", causa, "jdbc/Y");
		assertEquals("Erro ao localizar o objeto jdbc/Y.", validacao.getMessage());
		assertSame(causa, validacao.getCause());
	}

	/**
	 * addHost on one exception gives it one host while a fresh exception starts empty, so hosts
	 * belong to each instance. recuperarOrigem walks the cause chain past the plain
	 * RuntimeException and the PersistenciaException to the ValidacaoException, and returns null
	 * when no link is a framework exception.
	 */
	@Test
	public void hostsSaoDeCadaExcecaoEOrigemEhAMaisInterna() {
		LantevikException primeira = new LantevikException("x");
		primeira.addHost();
		assertEquals(1, primeira.getHosts().size());
		assertTrue(new LantevikException("y").getHosts().isEmpty());

		ValidacaoException interna = new ValidacaoException("msg.erro.excluir.nao.existe");
		RuntimeException externa = new RuntimeException(new PersistenciaException(interna));
		assertSame(interna, ExceptionUtil.recuperarOrigem(externa));
		assertNull(ExceptionUtil.recuperarOrigem(new RuntimeException(new IllegalStateException())));
	}

	/**
	 * The anonymous subclass swaps in a test bundle; the callable runs inside intercept, where
	 * that bundle is the current one. The expected list shows three cases: an application-only key
	 * resolves, an application key overrides the framework text of the same key, and a
	 * framework-only key still resolves through the parent, also inside an exception.
	 */
	@Test
	public void interceptorUsaBundleDaAplicacaoComOFrameworkComoPai() throws Exception {
		InternacionalizacaoInterceptor interceptor = new InternacionalizacaoInterceptor() {
			@Override
			protected LantevikResourceBundle getResourceBundle() {
				return new LantevikResourceBundle("mensagens_teste.properties");
			}
		};
		Object resultado = interceptor.intercept(new ContextoInvocacaoTeste(new Callable<Object>() {
			public Object call() {
				LantevikResourceBundle bundle = Internacionalizacao.getInstance().getResourceBundle();
				return Arrays.asList(bundle.getLocale().toString(),
						MensagemUtil.getString("msg.teste.saudacao", "Maria"),
						MensagemUtil.getString("msg.erro.objeto.inexistente", "Cliente"),
						MensagemUtil.getString("msg.erro.excluir.nao.existe"),
						new LantevikRuntimeException("msg.erro.excluir.nao.existe").getMessage());
			}
		}));
		assertEquals(Arrays.asList("pt_BR", "Ol\u00e1, Maria.", "Cadastro Cliente n\u00e3o encontrado.",
				"O registro a ser exclu\u00eddo n\u00e3o existe.", "O registro a ser exclu\u00eddo n\u00e3o existe."), resultado);
	}

	/**
	 * Creating a bundle for a missing file fails at construction, not at the first lookup, so the
	 * message prefix is checked right away.
	 */
	@Test
	public void bundleDaAplicacaoInexistenteFalha() {
		try {
			new LantevikResourceBundle("inexistente.properties");
			fail();
		} catch (RuntimeException excecao) {
			assertTrue(excecao.getMessage().startsWith("Resource Bundle N\u00e3o Encontrada:"));
		}
	}
}
