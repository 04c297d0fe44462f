package br.com.lantevik.negocio.servicos.interceptors;

import br.com.welnedex.infraestrutura.container.FabricaCrossContainer;

import java.security.Principal;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Interceptor para recuperar dados de login. 
 */

public class UsuarioInterceptor
{	
	@AroundInvoke
	public Object intercept(InvocationContext contexto) throws Exception
	{
		// Passes the call through unchanged; recuperarPrincipal is not called here.
		return contexto.proceed();
	}

	/**
	 * Recupera o corrente usuario logado na aplicacao.
	 * 
	 * @param contexto
	 * @return Usuario logado ou nulo se nao foi possivel recupera-lo.
	 */
	protected Principal recuperarPrincipal(InvocationContext contexto)
	{
		try
		{
			return FabricaCrossContainer.getInstance().criarAutenticacaoUtil().recuperarPrincipal();
		}
		catch (IllegalStateException excecao)
		{
			// An IllegalStateException from the lookup becomes null, so callers must handle a
			// missing principal.
			return null;
		}
	}
}
