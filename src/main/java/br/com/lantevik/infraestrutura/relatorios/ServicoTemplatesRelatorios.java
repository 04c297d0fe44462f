package br.com.lantevik.infraestrutura.relatorios;

import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

/**
 * Interface remota de serviço de templates relatórios.
 *
 *
 */
public interface ServicoTemplatesRelatorios {
	/**
	 * A null return means not found, and the repository then retries through POJO.
	 */
	public ItemDeploy recuperarTemplateRelatorio(String pcNomeTemplate);
}
