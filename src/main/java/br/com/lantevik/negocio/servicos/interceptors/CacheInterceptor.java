package br.com.lantevik.negocio.servicos.interceptors;

import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.cache.ServicoCache;
import br.com.lantevik.negocio.contexto.InformacoesUsuario;
import br.com.lantevik.negocio.servicos.annotations.Cache;
import br.com.lantevik.negocio.servicos.annotations.InvalidacaoCache;
import br.com.lantevik.negocio.servicos.annotations.InvalidacoesCache;

import java.io.Serializable;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Interceptor para recuperar entradas de cache. 
 */

public class CacheInterceptor
{	
	/**
	 * A method annotated with Cache returns at the cache lookup, so its InvalidacaoCache and
	 * InvalidacoesCache annotations are never read.
	 */
	@AroundInvoke
	public Object intercept(InvocationContext contexto) throws Exception
	{
		Cache cache = contexto.getMethod().getAnnotation(Cache.class);
		
		InvalidacaoCache invalidacaoCache = null;
		InvalidacoesCache invalidacoesCache = null;
		
		// Antes de executar o metodo, verifica se existe
		// um cache para o metodo corrente.
		// Se existe, retorna o cache.
		if (cache != null)
		{
			return this.recuperarObjetoCache(contexto, cache);
		}
		
		// Sem a definicao do cache, agora deve ser verificado se existe um
		// invalidador, para definir se ele deve ou nao ser removido.
		invalidacaoCache = contexto.getMethod().getAnnotation(InvalidacaoCache.class);
		if (invalidacaoCache != null)
		{
			this.removerObjetoCache(invalidacaoCache);
		}
		
		// Caso haja mais de um invalidador, remove cada um deles
		invalidacoesCache = contexto.getMethod().getAnnotation(InvalidacoesCache.class);
		if (invalidacoesCache != null)
		{
			this.removerObjetosCache(invalidacoesCache);
		}
		
		// Invalidations run before the method, so entries are removed even when the method then
		// throws.
		return contexto.proceed();
	}

	/**
	 * Remove os objetos armazenados na cache.
	 * 
	 * @param invalidacoesCache Invalidacoes para remocao.
	 */
	private void removerObjetosCache(InvalidacoesCache invalidacoesCache)
	{
		for (InvalidacaoCache invalidacaoCache : invalidacoesCache.invalidacoes())
		{
			this.removerObjetoCache(invalidacaoCache);
		}
	}

	/**
	 * Remove o objeto armazenado em cache.
	 * 
	 * @param invalidacaoCache Invalidacao para remocao.
	 */
	private void removerObjetoCache(InvalidacaoCache invalidacaoCache)
	{
		ServicoCache gerenciadorCache = FabricaServicos.getInstance().criarServicoCache();
		
		// Uses the same key rule as the read, so an invalidation only hits the entry when its
		// unicoCooperativa flag matches the one on the Cache annotation.
		String nomeEntrada = recuperarNomeEntrada(invalidacaoCache.nomeEntrada(), invalidacaoCache.unicoCooperativa());
		
		gerenciadorCache.remover(nomeEntrada);
	}

	/**
	 * Recupera o objeto cacheado pelo nome.
	 * 
	 * @param contexto Contexto da invocacao.
	 * @param cache Cache acessado.
	 * @return Objeto cacheado ou o resultado da execucao do metodo.
	 * @throws Exception
	 */
	private Object recuperarObjetoCache(InvocationContext contexto, Cache cache) throws Exception
	{
		ServicoCache gerenciadorCache = FabricaServicos.getInstance().criarServicoCache();
		
		String nomeEntrada = recuperarNomeEntrada(cache.nomeEntrada(), cache.unicoCooperativa());
		
		Object resultado = gerenciadorCache.recuperar(nomeEntrada);
		
		// A null from the cache counts as a miss, so a method that returns null runs again on
		// every call.
		if (resultado == null)
		{
			// Se o objeto nao existe no cache, executa
			// o metodo e armazena o resultado no cache.
			resultado = contexto.proceed();
			
			// The result must be Serializable or this cast throws after the method has already run
			// and nothing is stored.
			gerenciadorCache.armazenar(nomeEntrada, (Serializable) resultado, cache.timeout());
		}
		
		return resultado;
	}

	/**
	 * Caso o cache seja especifico a cooperativa, retorna a chave alterada.
	 * 
	 * @param nomeEntrada Chave original.
	 * @param unicoCooperativa Indicador de unico objeto para a cooperativa.
	 * @return Chave modificada com a cooperativa ou chave original.
	 */
	private String recuperarNomeEntrada(String nomeEntrada, boolean unicoCooperativa)
	{
		// Key "taxas" with cooperative "0101" becomes "taxas_0101"; without user information a
		// per-cooperative key becomes "taxas_null".
		String cooperativa = (InformacoesUsuario.getInstance() != null) ? InformacoesUsuario.getInstance().getCooperativa() : null;
		
		if (unicoCooperativa)
		{
			return nomeEntrada + "_" + cooperativa;
		}
		
		return nomeEntrada;
	}
}
