package br.com.lantevik.infraestrutura.cache;

import java.io.Serializable;

/**
 * Interface para o servi√ßo de cache
 */
public interface ServicoCache {
	/**
     * Recupera um valor armazenado no cache
     * @param chave chave 
     * @return elemento. Null se o elemento nao existe
     */
    public Object recuperar(final Serializable chave);

	/**
     * Armazena um valor no cache
     * @param chave chave
     * @param valor valor (objeto serializavel para preservar integridade em cache distribuido)
	 */
    public void armazenar(final Serializable chave, final Serializable valor);

	/**
     * Armazena um valor no cache
     * @param chave chave
     * @param valor valor (objeto serializavel para preservar integridade em cache distribuido)
     * @param tempoVida tempo maximo em que o elemento esta disponivel no cache
	 */
    public void armazenar(final Serializable chave, final Serializable valor, final long tempoVida);    

	/**
     * Remove um objeto do cache
     * @param chave chave
	 */
    public void remover(final Serializable chave);
}
