/*
 * Base delegate that caches a service found by the subclass's localizarServico and looks it up
 * again when it is missing or unreachable.
 */
package br.com.lantevik.negocio.delegates;

import br.com.lantevik.negocio.servicos.LantevikServico;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

public abstract class LantevikDelegate<T extends LantevikServico> {
	
	protected T servico;

	protected IWelnedexLogger getLogger(){
		return WelnedexLoggerPadrao.getInstance(getClass());
	}
	
	protected T getServico() {
		// Null is tested first so a fresh delegate skips the check; otherwise each call pings the
		// service and relocates it on failure.
		if(servico == null || !servicoDisponivel()){
			servico = localizarServico();
		}
		
		return servico;
	}
	
	public boolean servicoDisponivel(){
		try{
			servico.verificarDisponibilidade();
			return true;
		} catch(Throwable erro){
			return false;
		}
	}
	
	public void invalidarServico(){
		servico = null;
	}
	
	protected abstract T localizarServico();

}
