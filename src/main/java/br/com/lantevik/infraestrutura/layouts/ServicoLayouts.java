package br.com.lantevik.infraestrutura.layouts;

import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

/**
 * Interface do serviço de hd deployer para os layouts
 */
public interface ServicoLayouts {
	/**
	 * Recupera um item de deploy correspondente a um layout
	 * 
	 * @param nomeLayout
	 *            nome do layout
	 * @return layout caso seja encontrado
	 */
    ItemDeploy recuperarLayout(String nomeLayout);
}
