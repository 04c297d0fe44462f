package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.negocio.delegates.CrossContainerDelegate;
import br.com.lantevik.negocio.servicos.locator.LantevikServiceLocator;

/**
 * Delegate do serviço de saldo, usado pela aplicação através de {@code valueOf}.
 */
public class SaldoDelegate extends CrossContainerDelegate<SaldoServico> {

	/** Locator da aplicação. */
	public static LocatorTeste locator;

	@SuppressWarnings("unchecked")
	@Override
	public <L extends LantevikServiceLocator> L getLocator() {
		return (L) locator;
	}

	@Override
	protected SaldoServico localizarServico() {
		return (SaldoServico) getLocator().localizar("saldo");
	}

	public String consultarIdentidade() {
		return getServico().consultarIdentidade();
	}
}
