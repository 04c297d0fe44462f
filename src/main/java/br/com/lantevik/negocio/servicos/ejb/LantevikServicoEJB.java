package br.com.lantevik.negocio.servicos.ejb;

import br.com.lantevik.negocio.contexto.InformacoesUsuario;
import br.com.lantevik.negocio.servicos.LantevikServico;
import br.com.lantevik.negocio.servicos.dependencyinjection.InjecaoDependenciaDaos;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Implementação básica para {@link LantevikServico} que podem ser utilizadas com no deploy de EJBs.
 * Todas as EJBs do sistema devem herdar dessa classe.
 */

@TransactionAttribute(TransactionAttributeType.REQUIRED)
@TransactionManagement(TransactionManagementType.CONTAINER)
public class LantevikServicoEJB implements LantevikServico {

	
	/**
	 * Contexto que deve ser utilizado pelo EJB.
	 */
	@Resource
	protected SessionContext sessionContext;
	
	/**
	 * Recupera o logger associado a classe do EJB.
	 * @return O logger.
	 */
	protected IWelnedexLogger getLogger() {
		// Uses the runtime class, so log entries carry the concrete EJB's name.
		return WelnedexLoggerPadrao.getInstance(getClass());
	}

	public void debug(String mensagem) {
		getLogger().debug(mensagem);
	}
	
	/**
	 * A single String argument resolves to the overload above, not to this varargs form.
	 */
	public void debug(String... mensagens) {
	    getLogger().debug(mensagens);
	}
	
	public SessionContext getSessionContext() {
		return sessionContext;
	}
	
	@Override
	public void verificarDisponibilidade() {
		debug("Verificando a disponibilidade do serviço: " + getClass().getSimpleName());
		
	}

	@PostConstruct
	/**
	 * Executa o {@link InjecaoDependenciaDaos} sobre esse EJB.
	 * 
	 * @see InjecaoDependenciaDaos
	 */
	protected void postConstruct() {
		new InjecaoDependenciaDaos().executar(this);
	}
	
	/**
	 * Recupera o login do usuário logado do sistema. 
	 * @return Recupera o login do usuário logado no sistema ou null caso não esteja logado 
	 * no sistema.
	 */
	protected String recuperarLogin() {
		InformacoesUsuario info = InformacoesUsuario.getInstance();
		// Returns null when no user information is available.
		return (info != null ? info.getLogin() : null);
	}

}
