package br.com.lantevik.seguranca.autenticacao;

import br.com.lantevik.infraestrutura.seguranca.UsuarioLantevik;
import br.com.welnedex.infraestrutura.container.IAutenticacaoUtil;

import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;

import javax.ejb.SessionContext;
import javax.security.auth.Subject;

/**
 * Implementação de {@linkplain IAutenticacaoUtil} sobre JAAS: o Subject é o do contexto de acesso corrente
 * ou, na sua falta, o associado à thread corrente por {@link #propagarInformacoesAutenticacao(Principal, String)}.
 */
public class AutenticacaoUtil implements IAutenticacaoUtil {

	/**
	 * Subject associado à thread por rotinas batch. Estático, pois a fábrica cria uma instância a cada chamada.
	 */
	private static final ThreadLocal<Subject> SUBJECT_THREAD = new ThreadLocal<Subject>();

	@Override
	public Principal recuperarPrincipal(SessionContext ctx) {
		return ctx.getCallerPrincipal();
	}

	@Override
	public Subject recuperarSubject() {
		Subject subject = Subject.getSubject(AccessController.getContext());
		return (subject != null) ? subject : SUBJECT_THREAD.get();
	}

	@Override
	public UsuarioLantevik recuperarPrincipal() {
		return recuperarPrincipal(UsuarioLantevik.class);
	}

	@Override
	public <T extends Principal> T recuperarPrincipal(Class<T> classPrincipal) {
		Subject subject = recuperarSubject();
		if (subject == null) {
			return null;
		}
		Iterator<T> principals = subject.getPrincipals(classPrincipal).iterator();
		return principals.hasNext() ? principals.next() : null;
	}

	@Override
	public void propagarInformacoesAutenticacao(Principal usuario, String senha) {
		Subject subject = new Subject();
		propagarInformacoesAutenticacao(subject, usuario, senha);
		SUBJECT_THREAD.set(subject);
	}

	@Override
	public void propagarInformacoesAutenticacao(Subject subject, UsuarioLantevik usuario, String[] senha) {
		propagarInformacoesAutenticacao(subject, usuario, senha[INDICE_SENHA]);
	}

	@Override
	public void propagarInformacoesAutenticacao(Subject subject, Principal usuario, String password) {
		subject.getPrincipals().add(usuario);
		subject.getPrivateCredentials().add(password);
	}

	@Override
	public void limparCredenciais() {
		SUBJECT_THREAD.remove();
	}

}
