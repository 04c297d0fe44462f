/*
 * Declares adapter interfaces marked with AdaptadorIntegracao, one of them naming an error
 * translator, together with their implementations and two delegates, and asks a
 * FabricaAdaptadoresIntegracaoServico subclass for each interface. The tests expect the factory to
 * hand back the same object on repeated requests, and to pass thrown errors through the translator
 * named on the interface. They also expect a report of each delegate field's connection state. A
 * missing annotation, a missing configured entry or a missing implementation class each gives its
 * own message key.
 */
package br.com.welnedex.infraestrutura.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import br.com.lantevik.negocio.delegates.LantevikDelegate;
import br.com.lantevik.teste.aplicacao.SaldoServico;
import br.com.lantevik.teste.aplicacao.SaldoServicoLocal;
import br.com.welnedex.infraestrutura.integracao.excecao.AdaptadorIntegracaoServicoRuntimeException;

/**
 * Adaptadores de integração criados pela fábrica, com tratamento de erro e verificação dos
 * delegates.
 */
public class AdaptadoresTest {

	/** Serviço de câmbio de um sistema externo. */
	@AdaptadorIntegracao(nomeSistema = "CAMBIO", tratadorErro = TratadorCambio.class)
	public interface ServicoCambio extends IAdaptadorIntegracao {

		/**
		 * Extending IAdaptadorIntegracao is what gives this adapter the verificarIntegracoes call
		 * used in the first test.
		 */
		double converter(double valor);
	}

	/** Serviço de extrato, sem tratador de erro. */
	@AdaptadorIntegracao(nomeSistema = "EXTRATO")
	public interface ServicoExtrato {

		/**
		 * This interface names no error translator, so the test expects its exception to reach the
		 * caller unchanged.
		 */
		String emitir();
	}

	/** Serviço sem a anotação. */
	public interface ServicoSemAnotacao {
	}

	/** Serviço sem entrada no arquivo. */
	@AdaptadorIntegracao(nomeSistema = "SEM_ENTRADA")
	public interface ServicoSemEntrada {
	}

	/** Serviço cuja implementação não existe. */
	@AdaptadorIntegracao(nomeSistema = "SEM_CLASSE")
	public interface ServicoSemClasse {
	}

	/** Traduz o argumento inválido e deixa os demais erros como estão. */
	public static class TratadorCambio implements TratadorErroIntegracao {

		public Throwable tratarErro(Throwable erro, String nomeSistema) {
			// Returning null means no translation: converter(0) still throws the original
			// UnsupportedOperationException, while converter(-1) becomes IllegalStateException
			// with "CAMBIO: valor negativo".
			return erro instanceof IllegalArgumentException ? new IllegalStateException(nomeSistema + ": " + erro.getMessage()) : null;
		}
	}

	/** Delegate já conectado ao seu serviço. */
	public static class DelegateConectado extends LantevikDelegate<SaldoServico> {

		public DelegateConectado() {
			// Calling getServico in the constructor makes this delegate locate its service at
			// once, so the integration check reports it as connected.
			getServico();
		}

		@Override
		protected SaldoServico localizarServico() {
			return new SaldoServicoLocal();
		}
	}

	/** Delegate que ainda não localizou o serviço. */
	public static class DelegateDesconectado extends LantevikDelegate<SaldoServico> {

		@Override
		protected SaldoServico localizarServico() {
			// A null service leaves this delegate unconnected, so the check reports false for it.
			return null;
		}
	}

	/** Implementação do adaptador de câmbio. */
	public static class ServicoCambioAdaptador extends AdaptadorIntegracaoServicoAbstrato implements ServicoCambio {

		/**
		 * The integration check is expected to find these two delegate fields and to key each
		 * result by its delegate class's canonical name.
		 */
		private DelegateConectado cotacoes = new DelegateConectado();

		private DelegateDesconectado tarifas = new DelegateDesconectado();

		public double converter(double valor) {
			if (valor < 0) {
				throw new IllegalArgumentException("valor negativo");
			}
			if (valor == 0) {
				throw new UnsupportedOperationException("valor zero");
			}
			// Example: converter(2) gives 10.0, as the first test asserts.
			return valor * 5;
		}
	}

	/** Implementação do adaptador de extrato. */
	public static class ServicoExtratoAdaptador implements ServicoExtrato {

		public String emitir() {
			throw new UnsupportedOperationException("extrato fora do ar");
		}
	}

	/** Fábrica de adaptadores da aplicação. */
	public static class FabricaAdaptadores extends FabricaAdaptadoresIntegracaoServico {

		public FabricaAdaptadores() {
			// The tests expect the name "teste" to lead the factory to the adapters above for
			// CAMBIO and EXTRATO, to no entry for SEM_ENTRADA and to a class that cannot be found
			// for SEM_CLASSE.
			super("teste");
		}

		public <T> T obter(Class<T> classe) {
			// cast throws ClassCastException if the returned object does not implement the
			// requested interface.
			return classe.cast(getProxy(classe));
		}
	}

	@Test
	public void adaptadorConfiguradoComVerificacaoDosDelegates() {
		FabricaAdaptadores fabrica = new FabricaAdaptadores();
		ServicoCambio cambio = fabrica.obter(ServicoCambio.class);
		assertTrue(cambio instanceof ServicoCambioAdaptador);
		// A second request returns the identical object, so the factory keeps one adapter per
		// interface.
		assertSame(cambio, fabrica.obter(ServicoCambio.class));
		assertEquals(10.0, cambio.converter(2), 0.0);

		Map<String, Boolean> esperado = new LinkedHashMap<String, Boolean>();
		esperado.put(DelegateConectado.class.getCanonicalName(), true);
		esperado.put(DelegateDesconectado.class.getCanonicalName(), false);
		// The expected map is compared with Map.equals, which ignores entry order, so only the
		// names and the true or false values matter.
		assertEquals(esperado, cambio.verificarIntegracoes().getResultados());
	}

	@Test
	public void errosPassamPeloTratador() {
		ServicoCambio cambio = new FabricaAdaptadores().obter(ServicoCambio.class);
		try {
			cambio.converter(-1);
			fail();
		} catch (IllegalStateException excecao) {
			assertEquals("CAMBIO: valor negativo", excecao.getMessage());
		}
		try {
			cambio.converter(0);
			fail();
		} catch (UnsupportedOperationException excecao) {
			assertEquals("valor zero", excecao.getMessage());
		}
		try {
			// ServicoExtrato names no translator, so the adapter's own exception comes through
			// with its message intact.
			new FabricaAdaptadores().obter(ServicoExtrato.class).emitir();
			fail();
		} catch (UnsupportedOperationException excecao) {
			assertEquals("extrato fora do ar", excecao.getMessage());
		}
	}

	@Test
	public void definicaoDoAdaptadorIncompleta() {
		FabricaAdaptadores fabrica = new FabricaAdaptadores();
		// Each pair holds an incomplete interface and the message key expected for it: no
		// annotation, no configured entry, or a configured class that does not exist.
		for (Object[] caso : new Object[][] { { ServicoSemAnotacao.class, "erro.adaptador.metadados.nao_definido" },
				{ ServicoSemEntrada.class, "erro.adaptador.implementacao.nao_definido" },
				{ ServicoSemClasse.class, "erro.adaptador.implementacao.nao_encontrado" } }) {
			try {
				fabrica.obter((Class<?>) caso[0]);
				fail();
			} catch (AdaptadorIntegracaoServicoRuntimeException excecao) {
				assertEquals(caso[1], excecao.getMessage());
			}
		}
	}
}
