package br.com.lantevik.teste.aplicacao;

import java.security.AccessController;
import java.security.Principal;
import java.util.Set;
import java.util.TreeSet;

import javax.security.auth.Subject;

import org.jboss.security.SecurityAssociation;

/**
 * Implementação do serviço de saldo: responde com a identidade com que foi chamado (o subject do
 * contexto de acesso e o que o JBoss associou à chamada).
 */
public class SaldoServicoLocal implements SaldoServico {

	/** Indica se o serviço responde à verificação de disponibilidade. */
	public static boolean disponivel = true;

	public void verificarDisponibilidade() {
		if (!disponivel) {
			throw new IllegalStateException("servi\u00e7o indispon\u00edvel");
		}
	}

	public String consultarIdentidade() {
		verificarDisponibilidade();
		Subject subject = Subject.getSubject(AccessController.getContext());
		Set<String> principais = new TreeSet<String>();
		if (subject != null) {
			for (Principal principal : subject.getPrincipals()) {
				principais.add(principal.getClass().getSimpleName() + ":" + principal.getName());
			}
		}
		Principal jboss = SecurityAssociation.getPrincipal();
		return principais + " jboss=" + (jboss == null ? null : jboss.getName()) + "/" + SecurityAssociation.getCredential();
	}
}
