/*
 * Calls CacheInterceptor directly with a test invocation context, the way the EJB container would,
 * on a service whose methods count their runs. A cached result stays under its entry name until an
 * @InvalidacaoCache method names that entry or the timeout passes, and entries marked
 * unicoCooperativa are kept apart for each cooperative of the current user. The number in each
 * returned text shows whether the body ran or the cache answered. limparCache removes the entries
 * and the user after each test, because the cache comes from a factory rather than belonging to
 * the test.
 */
package br.com.lantevik.negocio.servicos.interceptors;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.cache.ServicoCache;
import br.com.lantevik.negocio.contexto.InformacoesUsuario;
import br.com.lantevik.negocio.servicos.annotations.Cache;
import br.com.lantevik.negocio.servicos.annotations.InvalidacaoCache;
import br.com.lantevik.negocio.servicos.annotations.InvalidacoesCache;
import br.com.lantevik.teste.ContextoInvocacaoTeste;

/**
 * Cache do resultado dos métodos pelo interceptor, como o container EJB o chama.
 */
public class CacheInterceptorTest {

	/** Serviço da aplicação com os métodos anotados. */
	public static class ServicoTaxas {

		/**
		 * Shared by the three cached methods, so each real run gets the next number whichever
		 * method ran.
		 */
		private int execucoes;

		@Cache(nomeEntrada = "teste.taxas", timeout = 60000, unicoCooperativa = false)
		public String consultar() {
			return "taxa" + (++execucoes);
		}

		/**
		 * Short enough that the 40 ms sleep in resultadoExpiraNoTimeout outlasts it.
		 */
		@Cache(nomeEntrada = "teste.taxas.curtas", timeout = 20, unicoCooperativa = false)
		public String consultarCurto() {
			return "taxa" + (++execucoes);
		}

		@Cache(nomeEntrada = "teste.taxas.cooperativa", timeout = 60000, unicoCooperativa = true)
		public String consultarDaCooperativa() {
			return "taxa" + (++execucoes);
		}

		@InvalidacaoCache(nomeEntrada = "teste.taxas", unicoCooperativa = false)
		public String alterar() {
			return "alterado";
		}

		@InvalidacoesCache(invalidacoes = { @InvalidacaoCache(nomeEntrada = "teste.taxas", unicoCooperativa = false),
				@InvalidacaoCache(nomeEntrada = "teste.taxas.cooperativa", unicoCooperativa = true) })
		public String alterarTodas() {
			return "alterado";
		}
	}

	private final ServicoTaxas servico = new ServicoTaxas();

	@After
	public void limparCache() {
		InformacoesUsuario.INSTANCIA.remove();
		ServicoCache cache = FabricaServicos.getInstance().criarServicoCache();
		// Entries kept apart by cooperative are stored as the entry name, an underscore and the
		// cooperative code, so both cooperatives used here are removed by name.
		for (String chave : new String[] { "teste.taxas", "teste.taxas.curtas", "teste.taxas.cooperativa_0101",
				"teste.taxas.cooperativa_0202" }) {
			cache.remover(chave);
		}
	}

	private Object chamar(String nomeMetodo) throws Exception {
		final Method metodo = ServicoTaxas.class.getMethod(nomeMetodo);
		// The Callable runs the real method on the shared service, so the counter grows only when
		// the interceptor lets the call proceed.
		return new CacheInterceptor().intercept(new ContextoInvocacaoTeste(metodo, new Callable<Object>() {
			public Object call() throws Exception {
				return metodo.invoke(servico);
			}
		}));
	}

	private void entrarNaCooperativa(String cooperativa) {
		InformacoesUsuario informacoes = new InformacoesUsuario();
		informacoes.setCooperativa(cooperativa);
		// The interceptor reads the cooperative from this thread-local user to choose the entry
		// for that cooperative.
		InformacoesUsuario.INSTANCIA.set(informacoes);
	}

	@Test
	public void resultadoGuardadoAteSerInvalidado() throws Exception {
		assertEquals("taxa1", chamar("consultar"));
		assertEquals("taxa1", chamar("consultar"));
		assertEquals("alterado", chamar("alterar"));
		// After the invalidation the body runs again and the counter moves to 2.
		assertEquals("taxa2", chamar("consultar"));
	}

	@Test
	public void resultadoExpiraNoTimeout() throws Exception {
		assertEquals("taxa1", chamar("consultarCurto"));
		assertEquals("taxa1", chamar("consultarCurto"));
		Thread.sleep(40);
		// The entry has expired by now, so the body runs a second time.
		assertEquals("taxa2", chamar("consultarCurto"));
	}

	@Test
	public void entradaPorCooperativaEInvalidacoesMultiplas() throws Exception {
		entrarNaCooperativa("0101");
		assertEquals("taxa1", chamar("consultarDaCooperativa"));
		// consultar is not kept apart by cooperative, and the shared counter gives it 2.
		assertEquals("taxa2", chamar("consultar"));
		entrarNaCooperativa("0202");
		assertEquals("taxa3", chamar("consultarDaCooperativa"));
		entrarNaCooperativa("0101");
		// Back in 0101, taxa1 comes from that cooperative's entry without running the body.
		assertEquals("taxa1", chamar("consultarDaCooperativa"));

		// Both invalidations run: the shared entry and the entry of the current cooperative 0101.
		assertEquals("alterado", chamar("alterarTodas"));
		assertEquals("taxa4", chamar("consultarDaCooperativa"));
		assertEquals("taxa5", chamar("consultar"));
		entrarNaCooperativa("0202");
		// Cooperative 0202 still gets taxa3, so the invalidation removed only the current
		// cooperative's entry.
		assertEquals("taxa3", chamar("consultarDaCooperativa"));
	}
}
