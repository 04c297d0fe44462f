package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.negocio.servicos.locator.LantevikServiceLocator;

/**
 * Service locator da aplicação de teste: lê locator_&lt;aplicação&gt;.properties.
 */
public class LocatorTeste extends LantevikServiceLocator {

	public LocatorTeste(String nomeAplicacao) {
		super(nomeAplicacao);
	}
}
