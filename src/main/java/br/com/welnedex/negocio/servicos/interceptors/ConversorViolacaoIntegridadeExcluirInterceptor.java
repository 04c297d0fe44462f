package br.com.welnedex.negocio.servicos.interceptors;

import br.com.lantevik.persistencia.excecao.ViolacaoIntegridadeException;
import br.com.welnedex.negocio.excecao.RegistroPossuiDependenciasException;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Interceptador responsável por capturar a exceção de violação de integridade e
 * convertê-la para a exceção RegistroPossuiDependenciasException, quando o método
 * executado for o método excluir().
 */
public class ConversorViolacaoIntegridadeExcluirInterceptor
{

	/**
	 * 
	 * @param contexto Contexto da invocação interceptada.
	 * @return Retorno do método interceptado.
	 * @throws br.com.welnedex.negocio.excecao.RegistroPossuiDependenciasException
	 * @throws Exception
	 */
	@AroundInvoke
	public Object intercept(final InvocationContext contexto) throws Exception
	{
		try
		{
			// Only ViolacaoIntegridadeException is handled; every other exception passes through
			// unchanged.
			return contexto.proceed();
		}
		catch (ViolacaoIntegridadeException e)
		{
			// Se a operação executada for a operação excluir, 
			// então converte para a exception RegistroPossuiDependenciasException
			if (contexto.getMethod().getName().equals("excluir"))
			{
				// The match is by method name alone, so any intercepted method named excluir is
				// converted. The original exception is kept as the cause.
				throw new RegistroPossuiDependenciasException(e);
			}
			else
			{
				// Se a operação for outra, então apenas repassa novamente a exception.
				throw e;
			}
		}
	}
}
