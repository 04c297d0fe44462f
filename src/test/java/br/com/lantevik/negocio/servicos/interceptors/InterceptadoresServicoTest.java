/*
 * Runs the service interceptors against a test InvocationContext. The execution-time,
 * bank-transaction and user interceptors log and then proceed to the target method. The integrity
 * converter for deletes turns an integrity violation raised under excluir into
 * RegistroPossuiDependenciasException and leaves the error of another method unchanged. Log output
 * from br.com.lantevik at DEBUG is captured before each test and released after it, so assertions
 * can read the messages in order.
 */
package br.com.lantevik.negocio.servicos.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.apache.log4j.Level;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.com.lantevik.negocio.servicos.LantevikGerenciadorCrudServico;
import br.com.lantevik.negocio.servicos.annotations.TransacaoBancaria;
import br.com.lantevik.persistencia.enums.Operacao;
import br.com.lantevik.persistencia.excecao.ViolacaoIntegridadeException;
import br.com.lantevik.teste.BancoJpaTeste;
import br.com.lantevik.teste.ContainerTeste;
import br.com.lantevik.teste.ContextoInvocacaoTeste;
import br.com.lantevik.teste.LogTeste;
import br.com.lantevik.teste.aplicacao.Cidade;
import br.com.lantevik.teste.aplicacao.GerenciadorCrudServicoEJB;
import br.com.welnedex.negocio.excecao.RegistroPossuiDependenciasException;
import br.com.welnedex.negocio.servicos.interceptors.ConversorViolacaoIntegridadeExcluirInterceptor;

/**
 * Interceptadores dos serviços, com o InvocationContext que o container passa.
 */
public class InterceptadoresServicoTest {

	/** Serviço da aplicação com uma transação bancária. */
	public static class ServicoBancario {

		/**
		 * The description starts with a space and is logged joined directly to the id, giving TX01
		 * transferencia.
		 */
		@TransacaoBancaria(id = "TX01", descricao = " transferencia")
		public String transferir() {
			return "transferido";
		}

		public String consultar() {
			return "consultado";
		}
	}

	private final LogTeste log = new LogTeste();

	@Before
	public void capturarLog() {
		log.capturar("br.com.lantevik", Level.DEBUG);
	}

	@After
	public void restaurarLog() {
		log.liberar();
	}

	private static ContextoInvocacaoTeste contexto(String nomeMetodo) throws Exception {
		final ServicoBancario servico = new ServicoBancario();
		final Method metodo = ServicoBancario.class.getMethod(nomeMetodo);
		// Each context wraps a new service instance and invokes the named method reflectively when
		// the interceptor proceeds.
		return new ContextoInvocacaoTeste(metodo, new Callable<Object>() {
			public Object call() throws Exception {
				return metodo.invoke(servico);
			}
		});
	}

	@Test
	public void interceptadoresRegistramEProsseguem() throws Exception {
		assertEquals("transferido", new TempoExecucaoInterceptor().intercept(contexto("transferir")));
		// The null before the method name comes from the test context, which is given no target
		// object.
		assertTrue(log.mensagens().get(0).startsWith("Tempo de execu\u00e7\u00e3o do m\u00e9todo: null -> transferir : "));
		// Clearing the captured events lets the final assertion expect exactly one message.
		log.eventos.clear();

		assertEquals("transferido", new TransacaoBancariaInterceptor().intercept(contexto("transferir")));
		// A method without @TransacaoBancaria proceeds without logging, as does the user
		// interceptor, so only the transfer's message remains.
		assertEquals("consultado", new TransacaoBancariaInterceptor().intercept(contexto("consultar")));
		assertEquals("consultado", new UsuarioInterceptor().intercept(contexto("consultar")));
		assertEquals(Arrays.asList("TX01 transferencia"), log.mensagens());
	}

	@Test
	public void violacaoNaExclusaoViraRegistroComDependencias() throws Exception {
		EntityManager entityManager = BancoJpaTeste.abrir();
		try {
			// Deleting city 1 violates integrity because people in the seed data still refer to
			// it.
			final GerenciadorCrudServicoEJB gerenciador = ContainerTeste.iniciar(new GerenciadorCrudServicoEJB(), entityManager);
			// The converter looks at the method in the context, so it is given the excluir
			// signature of the manager interface.
			Method excluir = LantevikGerenciadorCrudServico.class.getMethod("excluir", Class.class, Serializable.class);
			try {
				new ConversorViolacaoIntegridadeExcluirInterceptor().intercept(new ContextoInvocacaoTeste(excluir, new Callable<Object>() {
					public Object call() throws Exception {
						gerenciador.excluir(Cidade.class, 1L);
						return null;
					}
				}));
				fail();
			} catch (RegistroPossuiDependenciasException excecao) {
				// The original ViolacaoIntegridadeException stays as the cause of the converted
				// exception.
				assertTrue(excecao.getCause() instanceof ViolacaoIntegridadeException);
			}
		} finally {
			BancoJpaTeste.fechar(entityManager);
		}

		// A violation raised under alterar comes out as the very same object, showing the
		// converter does not act on alterar.
		final ViolacaoIntegridadeException violacao = new ViolacaoIntegridadeException(new PersistenceException(), Operacao.ALTERACAO);
		Method alterar = LantevikGerenciadorCrudServico.class.getMethod("alterar", Class.class, br.com.lantevik.negocio.entidades.LantevikEntidade.class);
		try {
			new ConversorViolacaoIntegridadeExcluirInterceptor().intercept(new ContextoInvocacaoTeste(alterar, new Callable<Object>() {
				public Object call() throws Exception {
					throw violacao;
				}
			}));
			fail();
		} catch (ViolacaoIntegridadeException excecao) {
			assertSame(violacao, excecao);
		}
	}
}
