/*
 * Checks that user and request context is resolved per thread. A user added as principal of a JAAS
 * Subject is visible through InformacoesUsuario and a service only inside Subject.doAs.
 * Credentials propagated by the cross-container authentication helper stay until cleared, a login
 * is split into cooperative and PAC, and each thread gets its own NSU. limparContexto runs after
 * every test to clear credentials and the request context, so no test sees another's state.
 */
package br.com.lantevik.negocio.contexto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.PrivilegedAction;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.security.auth.Subject;

import org.junit.After;
import org.junit.Test;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.seguranca.UsuarioLantevik;
import br.com.lantevik.teste.aplicacao.PessoaServicoEJB;
import br.com.lantevik.util.UsuarioUtil;
import br.com.welnedex.infraestrutura.container.FabricaCrossContainer;
import br.com.welnedex.infraestrutura.container.IAutenticacaoUtil;

/**
 * Usuário do subject autenticado, padrão do login e NSU da requisição.
 */
public class ContextoUsuarioTest {

	/**
	 * Built once per test instance from the cross-container factory; the same helper propagates
	 * and clears credentials, which lets limparContexto undo what the tests set.
	 */
	private final IAutenticacaoUtil autenticacao = FabricaCrossContainer.getInstance().criarAutenticacaoUtil();

	@After
	public void limparContexto() {
		autenticacao.limparCredenciais();
		// Without this, the NSU set to NSU-1 by nsuPorThreadAteSerSubstituido would leak into a
		// later test run on the same thread.
		InformacoesRequisicao.INSTANCIA.remove();
	}

	private static UsuarioLantevik usuario() {
		// The login packs user, cooperative 1234 and PAC 56 in the pattern checked by
		// loginComCooperativaEPac; the setters repeat those parts so the concatenated result can
		// be compared field by field.
		UsuarioLantevik usuario = new UsuarioLantevik("ana1234_56");
		usuario.setCooperativa("1234");
		usuario.setPac("56");
		usuario.setIdInstituicao("7");
		usuario.setIpUsuario("127.0.0.1");
		return usuario;
	}

	@Test
	public void usuarioDoSubjectAutenticado() {
		final PessoaServicoEJB servico = new PessoaServicoEJB();
		Subject subject = new Subject();
		subject.getPrincipals().add(usuario());
		// The action runs with the subject bound to the access-control context, and that is the
		// only place where both InformacoesUsuario.getInstance and the service's login find the
		// user.
		String resultado = Subject.doAs(subject, new PrivilegedAction<String>() {
			public String run() {
				InformacoesUsuario informacoes = InformacoesUsuario.getInstance();
				return informacoes.getLogin() + " " + informacoes.getCooperativa() + " " + informacoes.getPac() + " "
						+ informacoes.getIdInstituicao() + " " + informacoes.getIpUsuario() + " " + servico.login();
			}
		});
		assertEquals("ana1234_56 1234 56 7 127.0.0.1 ana1234_56", resultado);
		// Once doAs returns the subject is no longer current, so both lookups give null and the
		// user is not kept past the privileged call.
		assertNull(InformacoesUsuario.getInstance());
		assertNull(servico.login());
	}

	@Test
	public void informacoesPropagadasNaThreadAteLimpar() {
		autenticacao.propagarInformacoesAutenticacao(usuario(), "senha");
		assertEquals("ana1234_56", InformacoesUsuario.getInstance().getLogin());
		assertTrue(autenticacao.recuperarSubject().getPrivateCredentials().contains("senha"));
		// Cleared here, not only in limparContexto, to prove the user leaves the thread as soon as
		// credentials are cleared.
		autenticacao.limparCredenciais();
		assertNull(InformacoesUsuario.getInstance());

		Subject subject = new Subject();
		// This overload writes into the given subject rather than the thread; the first String
		// private credential it stores is the third array element, not the login or cooperative.
		autenticacao.propagarInformacoesAutenticacao(subject, usuario(), new String[] { "ana1234_56", "1234", "segredo" });
		assertEquals("ana1234_56", subject.getPrincipals(UsuarioLantevik.class).iterator().next().getLogin());
		assertEquals("segredo", subject.getPrivateCredentials(String.class).iterator().next());
	}

	@Test
	public void loginComCooperativaEPac() {
		InformacoesUsuario informacoes = UsuarioUtil.recuperarInformacoesUsuario("abc1234_56");
		assertEquals("1234", informacoes.getCooperativa());
		assertEquals("56", informacoes.getPac());
		try {
			// A login with no cooperative and PAC suffix fails with a LantevikRuntimeException
			// whose message names the login.
			UsuarioUtil.recuperarInformacoesUsuario("abc");
			fail();
		} catch (LantevikRuntimeException excecao) {
			assertEquals("O login abc n\u00e3o segue o padr\u00e3o usu\u00e1rio, cooperativa e PAC.", excecao.getMessage());
		}
	}

	@Test
	public void nsuPorThreadAteSerSubstituido() throws Exception {
		// The first call on this thread creates the request context, and later calls on the same
		// thread return that instance and NSU.
		String nsu = InformacoesRequisicao.getInstance().getIdNSU();
		assertSame(InformacoesRequisicao.getInstance(), InformacoesRequisicao.getInstance());
		assertEquals(nsu, InformacoesRequisicao.getInstance().getIdNSU());
		// A single-thread executor runs the Callable on a thread other than the test's, so it gets
		// its own request context and a different NSU.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		String outraThread = executor.submit(new Callable<String>() {
			public String call() {
				return InformacoesRequisicao.getInstance().getIdNSU();
			}
		}).get();
		executor.shutdown();
		assertNotEquals(nsu, outraThread);
		// setIdNSU replaces the value held by this thread's instance, and later getInstance calls
		// on the thread see it.
		InformacoesRequisicao.getInstance().setIdNSU("NSU-1");
		assertEquals("NSU-1", InformacoesRequisicao.getInstance().getIdNSU());
	}
}
