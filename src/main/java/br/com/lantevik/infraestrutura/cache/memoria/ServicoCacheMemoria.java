package br.com.lantevik.infraestrutura.cache.memoria;

import br.com.lantevik.infraestrutura.cache.ServicoCache;

import java.io.Serializable;

import org.apache.commons.cache.Cache;
import org.apache.commons.cache.MemoryStash;
import org.apache.commons.cache.SimpleCache;

/**
 * Servico de cache em memoria
 */
public class ServicoCacheMemoria implements ServicoCache {
	/** Numero maximo de objetos em cache */
    private static final int MAX_CACHE_OBJS = 1000;
    /** Cache de valores */
    private Cache cache = new SimpleCache(new MemoryStash(MAX_CACHE_OBJS));

	/** 
     * Recupera um valor armazenado no cache
     * @param chave chave 
     * @return elemento. Null se o elemento nao existe
     */
	public Object recuperar(Serializable chave) {
		// Each instance has its own in-memory stash, sized at MAX_CACHE_OBJS entries.
		return cache.retrieve(chave);
	}

	/**
     * Armazena um valor no cache
     * @param chave chave
     * @param valor valor (objeto serializavel para preservar integridade em cache distribuido)
	 */
	public void armazenar(Serializable chave, Serializable valor) {
		// -1 takes the non-positive branch, so the value is stored with a null timeout.
		this.armazenar(chave, valor, -1L);
	}

	/**
     * Armazena um valor no cache
     * @param chave chave
     * @param valor valor (objeto serializavel para preservar integridade em cache distribuido)
     * @param tempoVida tempo maximo em que o elemento esta disponivel no cache
	 */
	public void armazenar(Serializable chave, Serializable valor, long tempoVida) {
        // tempoVida is relative milliseconds and becomes an absolute time, e.g. 5000 at clock
        // 1000000 gives 1005000; zero or negative passes null as the timeout.
        final Long objTimeout = tempoVida > 0 ? tempoVida + System.currentTimeMillis() : null;
        this.cache.store(chave, valor, objTimeout, null);
	}

	/**
     * Remove um objeto do cache
     * @param chave chave
	 */
	public void remover(Serializable chave) {
		cache.clear(chave);
	}	
}
