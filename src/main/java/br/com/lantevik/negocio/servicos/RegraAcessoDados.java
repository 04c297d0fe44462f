/*
 * One method takes an Object array and returns a boolean, possibly throwing LantevikException.
 */
package br.com.lantevik.negocio.servicos;

import br.com.lantevik.excecao.LantevikException;

public interface RegraAcessoDados {

	public boolean permitirAcesso(Object[] argumentos) throws LantevikException;

}
