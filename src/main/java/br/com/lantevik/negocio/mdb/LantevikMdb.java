/*
 * Base for JMS message listeners run by the EJB container. After the container injects the
 * MessageDrivenContext, the PostConstruct hook passes this instance to
 * InjecaoDependenciaDaos.executar, before any message is delivered. Subclasses still supply
 * onMessage.
 */
package br.com.lantevik.negocio.mdb;

import br.com.lantevik.negocio.servicos.dependencyinjection.InjecaoDependenciaDaos;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.MessageDrivenContext;
import javax.jms.MessageListener;

public abstract class LantevikMdb implements MessageListener {

	@Resource
	private MessageDrivenContext messageDrivenContext;

	protected IWelnedexLogger getLogger() {
		// Looks up by the runtime class, so each subclass logs under its own name.
		return WelnedexLoggerPadrao.getInstance(getClass());
	}

	@PostConstruct
	protected void postConstruct() {
		InjecaoDependenciaDaos injecao = new InjecaoDependenciaDaos();
		injecao.executar(this);
	}

	public MessageDrivenContext getMessageDrivenContext() {
		return messageDrivenContext;
	}

	public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext) {
		this.messageDrivenContext = messageDrivenContext;
	}

}
