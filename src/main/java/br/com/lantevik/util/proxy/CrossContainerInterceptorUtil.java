/*
 * Carries the caller's security identity across application servers before running the proxied
 * method's real code. intercept takes the current Subject from FabricaCrossContainer and asks the
 * locator which kind of call this is. It then either builds a WebSphere Subject and runs the
 * method under it, or pushes the identity onto JBoss SecurityAssociation around the call, or calls
 * the method directly. The private helpers pick the principal, build the WebSphere tokens and read
 * the credential.
 */
package br.com.lantevik.util.proxy;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.infraestrutura.seguranca.UsuarioAssociado;
import br.com.lantevik.infraestrutura.seguranca.UsuarioLantevik;
import br.com.lantevik.negocio.servicos.locator.LantevikServiceLocator;
import br.com.welnedex.infraestrutura.container.FabricaCrossContainer;

import com.ibm.websphere.security.auth.WSLoginFailedException;
import com.ibm.websphere.security.auth.WSPrincipal;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.ws.security.auth.WSLoginHelperImpl;
import com.ibm.ws.security.auth.callback.WSCallbackHandler;
import com.ibm.ws.security.core.ContextManagerFactory;

import java.lang.reflect.Method;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import net.sf.cglib.proxy.MethodProxy;

import org.jboss.security.SecurityAssociation;

public final class CrossContainerInterceptorUtil {

	private static final Logger LOG = Logger.getLogger(CrossContainerInterceptorUtil.class.getName());

	private CrossContainerInterceptorUtil() {}

	/**
	 * The locator flags are tested in order and the first true one wins; when none is set, the
	 * method runs with no identity change.
	 */
	public static Object intercept(LantevikServiceLocator locator, final Object obj, final Method method, final Object[] args, final MethodProxy proxy) throws Throwable {
		Subject subject = FabricaCrossContainer.getInstance().criarAutenticacaoUtil().recuperarSubject();
		LOG.log(Level.INFO, "Subject obtido da Fabrica CrossContainer: ");

		if (locator.isChamadaWasWas()) {
			LOG.log(Level.INFO, "Propagação WAS -> WAS para o método: {0} da interface: {1}", new Object[] { method.getName(), method.getDeclaringClass() });

			// The original Subject is not used directly: a copy enriched with WebSphere login
			// tokens is run instead.
			Subject novoSubject = criarTokensWas(subject);

			return propagarWas(obj, args, proxy, novoSubject);
		} else if (locator.isChamadaJbossWas()){
			LOG.log(Level.INFO, "Propagação JBOSS -> WAS para o método: {0} da interface: {1}", new Object[] { method.getName(), method.getDeclaringClass() });

			Principal usuario = obterPrincipal(subject);

			Object objetoCredenciais = SecurityAssociation.getCredential();

			String credenciais = null;
			// Anything that is not a String, null included, is cast to String[] and its third
			// element is taken.
			if (!(objetoCredenciais instanceof String)) {
				String[] arrayCredenciais = (String[]) objetoCredenciais;
				credenciais = arrayCredenciais[2];
			} else {
				credenciais = (String) objetoCredenciais;
			}

			// The callback handler supplies the principal's name and the credential to the
			// "Lantevik_RMI" login configuration; login() must succeed before getSubject() returns
			// the authenticated Subject.
			LoginContext lc = new LoginContext("Lantevik_RMI", new WSCallbackHandler(usuario.getName(), credenciais));

			lc.login();

			return propagarWas(obj, args, proxy, lc.getSubject());
		} else if(locator.isChamadaWasJboss()) {
			LOG.log(Level.INFO, "Propagacao WAS -> JBOSS para o metodo: {0} da interface: {1}", new Object[] { method.getName(), method.getDeclaringClass() });

			Principal usuario = obterPrincipal(subject);

			String credentials = obterCredenciais(subject);

			SecurityAssociation.setServer();
			// The push is paired with the pop in the finally block, so the previous association
			// comes back even when the method throws.
			SecurityAssociation.pushSubjectContext(subject, usuario, credentials);

			try {
				return proxy.invokeSuper(obj, args);
			} finally {
				SecurityAssociation.popSubjectContext();
			}
		} else if(locator.isChamadaWildflyJboss()) {
			LOG.log(Level.INFO, "Propagação WILDFLY -> JBOSS para o método: {0} da interface: {1}", new Object[] { method.getName(), method.getDeclaringClass() });

			Principal usuario = obterPrincipal(subject);

			SecurityAssociation.setServer();
			// Unlike the WAS -> JBOSS branch, this pushes the principal with no credential, so
			// obterCredenciais is not needed here.
			SecurityAssociation.pushSubjectContext(subject, usuario, null);

			try {
				return proxy.invokeSuper(obj, args);
			} finally {
				SecurityAssociation.popSubjectContext();
			}
		} else {
			LOG.log(Level.INFO, "Propagação JBOSS -> JBOSS para o método: {0} da interface: {1}", new Object[] { method.getName(), method.getDeclaringClass() });

			return proxy.invokeSuper(obj, args);
		}
	}

	/**
	 * Tries UsuarioLantevik, then UsuarioAssociado, then WSPrincipal, and returns one element of
	 * the first non-empty set. A LoginException is thrown when the Subject has none of the three.
	 */
	private static Principal obterPrincipal(Subject subject) throws LoginException {
		LinkedList<Class<? extends Principal>> listaPrincipals = new LinkedList<Class<? extends Principal>>(Arrays.asList(UsuarioLantevik.class, UsuarioAssociado.class, WSPrincipal.class));

		LOG.log(Level.INFO, "Obtendo usu\ufffdrio lantevik");
		Set<? extends Principal> principals = null;
		for (Class<? extends Principal> classePrincipal : listaPrincipals) {
			LOG.log(Level.INFO, " Tentativa com o principal = " + classePrincipal.getName());
			principals = subject.getPrincipals(classePrincipal);

			if (principals != null && principals.size() > 0) {
				LOG.log(Level.INFO, "Usu\ufffdrio encontrado: {0}", principals.iterator().next().getName());
				return principals.iterator().next();
			}
		}
		throw new LoginException("Erro ao recuperar usuario lantevik: usuario não encontrado no Subject");
	}

	/**
	 * A null subject yields an empty Subject. Otherwise the result holds all principals and
	 * credentials of the original plus those of a WebSphere login for the principal's name. Login
	 * failures are logged and rethrown.
	 */
	private static Subject criarTokensWas(Subject subject) throws LoginException {
		final String nomeMetodo = "Subject criarTokensWas(Subject subject): ";
		Subject novoSubject = new Subject();

		try {
			if (subject != null) {
				// seta tokens do novo subject vazio com os tokens encontrados no subject original
				novoSubject.getPrincipals().addAll(subject.getPrincipals());
				novoSubject.getPrivateCredentials().addAll(subject.getPrivateCredentials());
				novoSubject.getPublicCredentials().addAll(subject.getPublicCredentials());

				Principal usuario = obterPrincipal(subject);

				String buscandoSubjectWas = nomeMetodo
						+ " Buscando o subject no WAS (ContextManagerFactory.getInstance().login(WSLoginHelperImpl.getDefaultRealmName(), usuario.getLogin())) para WSLoginHelperImpl.getDefaultRealmName() = "
						+ WSLoginHelperImpl.getDefaultRealmName() + " e usuario.getLogin() = " + usuario.getName();

				LOG.log(Level.INFO, buscandoSubjectWas);
				// The login uses only the default realm and the user name; no password is passed
				// here.
				Subject subjectWas = ContextManagerFactory.getInstance().login(WSLoginHelperImpl.getDefaultRealmName(), usuario.getName());
				LOG.log(Level.INFO, buscandoSubjectWas + " subject retornado pelo was ");

				// obtem os tokens do subject pego no was e adiciona no subject sem token criado acima
				novoSubject.getPrincipals().addAll(subjectWas.getPrincipals());
				novoSubject.getPrivateCredentials().addAll(subjectWas.getPrivateCredentials());
				novoSubject.getPublicCredentials().addAll(subjectWas.getPublicCredentials());

				LOG.log(Level.INFO, "Subject criado com os tokens de propagação WAS: ");
			}

		} catch (WSLoginFailedException e) {
			LOG.log(Level.SEVERE, "Erro ao validar login no WebSphere", e);
			throw e;
		} catch (LoginException e) {
			LOG.log(Level.SEVERE, "Erro ao recuperar login do usuario pelo Subject", e);
			throw e;
		}
		return novoSubject;
	}

	/**
	 * Returns one String private credential from the Subject; which one is returned when there are
	 * several depends on the set's iteration order. A LoginException is thrown when there is none.
	 */
	private static String obterCredenciais(Subject subject) throws LoginException {
		final String nomeMetodo = "String[] obterCredenciais(Subject subject): ";

		LOG.log(Level.INFO, nomeMetodo);
		Set<String> credenciaisPrivadas = subject.getPrivateCredentials(String.class);

		if (credenciaisPrivadas != null && credenciaisPrivadas.size() > 0) {
			return String.valueOf(credenciaisPrivadas.iterator().next());
		} else {
			throw new LoginException("Erro ao recuperar credenciais necessarias para propagação WAS -> JBOSS");
		}
	}

	/**
	 * Runs the real method inside WSSubject.doAs, so the call sees the given Subject as its
	 * identity.
	 */
	private static Object propagarWas(final Object obj, final Object[] args, final MethodProxy proxy, Subject subject) throws Exception {
		try {
			return WSSubject.doAs(subject, new PrivilegedExceptionAction<Object>() {

				@Override
				public Object run() throws Exception {
					try {
						return proxy.invokeSuper(obj, args);
					} catch (Exception e) {
						// Checked and unchecked exceptions pass through unchanged, while other
						// Throwables, such as Errors, are wrapped in LantevikException because
						// run() may only throw Exception.
						throw e;
					} catch (Throwable e) {
						throw new LantevikException(e);
					}
				}
			});
		} catch (PrivilegedActionException e) {
			// O chamador recebe a exceção do próprio método, e não o invólucro da ação privilegiada.
			throw e.getException();
		}
	}
}
