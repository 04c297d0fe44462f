package br.com.lantevik.infraestrutura.relatorios;

import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

/**
 * Interface remota de serviço de relatórios.
 *
 *
 */
public interface ServicoRelatorios {
	/**
	 * A null return means not found, and the repository then retries through POJO.
	 */
	public ItemDeploy recuperarRelatorio(String pcNomeRelatorio);
}
