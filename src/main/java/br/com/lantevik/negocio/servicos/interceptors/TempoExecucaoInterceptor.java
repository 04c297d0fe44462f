package br.com.lantevik.negocio.servicos.interceptors;

import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Interceptor que recupera o tempo de execução de um método.
 */

public class TempoExecucaoInterceptor 
{
	@AroundInvoke
	public Object intercept(InvocationContext contexto) throws Exception
	{
		Object resultado = null;		
		// Wall-clock milliseconds, so clock adjustments during the call skew the logged time.
		long tempoInicial = System.currentTimeMillis();
		long tempoFinal = 0;
		
		// If the method throws, nothing is logged; only completed calls are timed.
		resultado = contexto.proceed();
		
		tempoFinal = System.currentTimeMillis();
 		
		// Apresenta o log de performance para o metodo executado.
		WelnedexLoggerPadrao.getInstance(TempoExecucaoInterceptor.class).info(
				"Tempo de execução do método: ", contexto.getTarget() + " -> " + contexto.getMethod().getName(), 
				" : ", (tempoFinal - tempoInicial)+""
			);
		
		return resultado;
	}
}
