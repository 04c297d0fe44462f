package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.negocio.delegates.CrossContainerCrudDelegate;
import br.com.lantevik.negocio.servicos.LantevikCrudServico;
import br.com.lantevik.negocio.servicos.locator.LantevikServiceLocator;

/**
 * Delegate CRUD de pessoas: o serviço é o CRUD genérico que o locator entrega para a entidade.
 */
public class PessoaCrudDelegate extends CrossContainerCrudDelegate<Pessoa, LantevikCrudServico<Pessoa>> {

	@SuppressWarnings("unchecked")
	@Override
	public <L extends LantevikServiceLocator> L getLocator() {
		return (L) SaldoDelegate.locator;
	}

	@Override
	protected LantevikCrudServico<Pessoa> localizarServico() {
		return getLocator().localizarCrudServico(Pessoa.class);
	}
}
