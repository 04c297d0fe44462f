/*
 * Delegate for REST services that are looked up by name through getServico(String).
 */
package br.com.lantevik.negocio.delegates;

import br.com.lantevik.negocio.servicos.IWelnedexRestServico;

public abstract class WelnedexRestDelegate extends LantevikDelegate<IWelnedexRestServico> {
	protected IWelnedexRestServico getServico(String nomeServico) {
		return localizarServico(nomeServico);
	}

	protected abstract IWelnedexRestServico localizarServico(String nomeServico);

	/**
	 * Returns null, so the inherited no-argument getServico yields null.
	 */
	@Override
	protected IWelnedexRestServico localizarServico() {
		return null;
	}
}
