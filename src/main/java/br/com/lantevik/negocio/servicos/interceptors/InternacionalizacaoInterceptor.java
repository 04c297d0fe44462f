package br.com.lantevik.negocio.servicos.interceptors;

import br.com.lantevik.infraestrutura.mensagens.LantevikResourceBundle;
import br.com.lantevik.negocio.contexto.Internacionalizacao;
import br.com.lantevik.util.I18NUtil;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Interceptor para configurar a internacionalizacao durante a execucao do servico. 
 */

public abstract class InternacionalizacaoInterceptor 
{
	/**
	 * Recupera o ResourceBundle para internacionalizacao de strings.
	 * 
	 * @return ResourceBundle.
	 */
	protected abstract LantevikResourceBundle getResourceBundle();
	
	@AroundInvoke
	public Object intercept(InvocationContext contexto) throws Exception
	{
		// Captured before replacement so an outer service gets its own internationalization back
		// after a nested call.
		Internacionalizacao internacionalizacaoAnterior = Internacionalizacao.getInstance();
		
		try
		{		
			LantevikResourceBundle bundle = getResourceBundle();
			
			bundle.setLocale(I18NUtil.getLocale());
			
			Internacionalizacao.INSTANCIA.set(new Internacionalizacao(bundle));
			
			return contexto.proceed();
		}
		finally
		{
			// Se existia uma internacionalizacao previa, restaura-a
			// no Threadlocal do contexto para o servico.
			if (internacionalizacaoAnterior != null)
			{
				Internacionalizacao.INSTANCIA.set(internacionalizacaoAnterior);
			}
			else
			{
				// Sem internacionalizacao previa, a desta chamada sai do Threadlocal.
				Internacionalizacao.INSTANCIA.remove();
			}
		}
	}
}
