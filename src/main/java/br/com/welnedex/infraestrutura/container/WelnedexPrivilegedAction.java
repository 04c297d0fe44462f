package br.com.welnedex.infraestrutura.container;

import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.security.PrivilegedAction;

import javax.naming.InitialContext;

/**
 * Ação privilegiada que localiza um serviço no contexto JNDI.
 */
public class WelnedexPrivilegedAction implements PrivilegedAction<Object> {
	private InitialContext initialContext;
	private String nomeServico;
	
	/**
	 * @param context contexto usado na localização do serviço
	 * @param nomeServico nome do serviço a ser localizado
	 */
	public WelnedexPrivilegedAction(InitialContext context, String nomeServico) {
		this.initialContext = context;
		this.nomeServico = nomeServico;
	}

	/* (non-Javadoc)
	 * @see java.security.PrivilegedAction#run()
	 */
	@Override
	public Object run() {
		try {
			// Reads the name through the getter, so a name changed with setNomeServico after
			// construction is the one looked up. A null context fails here too.
			return initialContext.lookup(getNomeServico());
		} catch (Exception e) {
			// Every failure is logged and becomes null. Callers must check for null, since no
			// exception reaches them.
			WelnedexLoggerPadrao.getInstance(getClass()).erro(e, "Erro ao localizar serviço no servidor WebSphere.");
		}
		return null;
	}

	/**
	 * @return the nomeServico
	 */
	public String getNomeServico() {
		return nomeServico;
	}

	/**
	 * @param nomeServico the nomeServico to set
	 */
	public void setNomeServico(String nomeServico) {
		this.nomeServico = nomeServico;
	}

	/**
	 * @return the initialContext
	 */
	public InitialContext getInitialContext() {
		return initialContext;
	}

	/**
	 * @param initialContext the initialContext to set
	 */
	public void setInitialContext(InitialContext initialContext) {
		this.initialContext = initialContext;
	}

}
