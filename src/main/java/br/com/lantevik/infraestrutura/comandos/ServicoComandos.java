package br.com.lantevik.infraestrutura.comandos;

import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

/**
 * Interface para comandos do hd deployer
*/
public interface ServicoComandos {
    /**
     * Recupera um comando do servi√ßo de comandos 
     * @param nomeRecurso nome do recurso para recuperacao
     * @return item de deploy
     */
    ItemDeploy recuperarComandos(String nomeRecurso);
}
