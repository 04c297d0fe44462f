/*
 * Contract for looking up a properties deployment item by name.
 */
package br.com.lantevik.infraestrutura.propriedades;

import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

public interface ServicoPropriedades {


	public ItemDeploy recuperarPropriedades(String pcNomePropriedades);


}
