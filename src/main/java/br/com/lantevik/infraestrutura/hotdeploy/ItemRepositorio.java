package br.com.lantevik.infraestrutura.hotdeploy;

import java.io.Serializable;

/**
 * Classe de definição dos itens do repositório
 */
public class ItemRepositorio implements Serializable {

	private static final long serialVersionUID = 1L;
	private ItemDeploy itemDeploy;

	/**
	 * Instancia um objeto
	 * 
	 * @param itemDeploy Item de deploy
	 */
	public ItemRepositorio(final ItemDeploy itemDeploy) {
		// May hold null when the deployer found no item for the name.
		this.itemDeploy = itemDeploy;
	}

	/**
	 * Acessor de itemDeploy
	 * 
	 * @return Objeto do tipo itemDeploy
	 */
	public ItemDeploy getItemDeploy() {
		return itemDeploy;
	}

	/**
	 * Modificador de itemDeploy
	 * 
	 * @param itemDeploy Atribuição para o atributo "itemDeploy"
	 */
	public void setItemDeploy(final ItemDeploy itemDeploy) {
		this.itemDeploy = itemDeploy;
	}
}
