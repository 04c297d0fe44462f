package br.com.lantevik.infraestrutura.hotdeploy;

/**
 * Interface do serviço de hot deploy
 */
public interface HotDeployer {	
	/**
	 * Adiciona um item para o repositório
	 * @param itemDeploy item de layout
	 */
	void adicionarItemDeploy(ItemDeploy itemDeploy);

	/**
	 * Recupera um item armazenado no repositorio
	 * @param idItem chave do item
	 * @return item
	 */
	ItemDeploy recuperarItemDeploy(String idItem);
}
