package br.com.lantevik.negocio.servicos.interceptors;

import br.com.lantevik.negocio.servicos.annotations.TransacaoBancaria;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Interceptor para registro de Transacao Bancarias. 
 */

public class TransacaoBancariaInterceptor 
{
	/**
	 * Executa o algoritmo de registro da transacao acessada (definido pela anotacao 
	 * {@link TransacaoBancaria}.
	 */
	@AroundInvoke
	public Object intercept(InvocationContext contexto) throws Exception
	{
		TransacaoBancaria transacao = contexto.getMethod().getAnnotation(TransacaoBancaria.class);
		
		if (transacao != null)
		{
			// Logged before proceeding, so the transaction is recorded even when the method then
			// fails.
			logTransacao(transacao);
		}
		
		return contexto.proceed();
	}

	/**
	 * Insere a transacao via log no sistema.
	 * 
	 * @param transacao Transacao.
	 */
	private void logTransacao(TransacaoBancaria transacao)
	{
		// Logged at debug level with only the annotation's id and description.
		WelnedexLoggerPadrao.getInstance(TransacaoBancariaInterceptor.class).debug(transacao.id(), transacao.descricao());
	}
}
