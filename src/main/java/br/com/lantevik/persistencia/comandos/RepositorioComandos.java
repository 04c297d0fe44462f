package br.com.lantevik.persistencia.comandos;

import java.util.Map;

/**
 * Interface que define o contrato de um repositorio de comandos.
 * 
 */
public interface RepositorioComandos {

	/**
	 * Recupera o comando cuja identificacao é a informada.
	 * 
	 * @param identificacao Identificacao do comando desejado.
	 * 
	 * @return o comando com a identificacao informada ou nulo se não existir.
	 */
	Comando getComando(String identificacao);

	Map getComandos();

	boolean isAtualizado();
}
