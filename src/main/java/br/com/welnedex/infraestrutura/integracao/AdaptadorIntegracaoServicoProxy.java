/*
 * A cglib interceptor that the adapter factory attaches to each adapter subclass it creates: every
 * method call is logged at start and end with its elapsed milliseconds. On failure it logs a
 * framed block naming the system and operation, then the throwable itself. It then rethrows either
 * the throwable returned by the configured error handler or the original one. The handler class
 * comes from the annotation's tratadorErro at construction time.
 */
package br.com.welnedex.infraestrutura.integracao;

import br.com.welnedex.infraestrutura.integracao.excecao.AdaptadorIntegracaoServicoRuntimeException;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * Proxy utilizado para interceptar chamadas aos métodos de adaptadores de
 * integração.
 */
public class AdaptadorIntegracaoServicoProxy implements MethodInterceptor {

	private static final WelnedexLoggerPadrao LOG = WelnedexLoggerPadrao.getInstance(AdaptadorIntegracaoServicoProxy.class);

	private String nomeSistema;
	
	private TratadorErroIntegracao tratadorErro;
	
	public AdaptadorIntegracaoServicoProxy(final AdaptadorIntegracao definicoesAdaptador) {
		this.nomeSistema = definicoesAdaptador.nomeSistema();
		try {
			// The annotation's default is the interface itself, which cannot be instantiated, so
			// that value means "no handler" and leaves tratadorErro null.
			if (!definicoesAdaptador.tratadorErro().equals(TratadorErroIntegracao.class)) {
				this.tratadorErro = definicoesAdaptador.tratadorErro().newInstance();
			}
		} catch (InstantiationException e) {
			throw new AdaptadorIntegracaoServicoRuntimeException("erro.adaptador.tratador_erro.falha_instanciacao", e);
		} catch (IllegalAccessException e) {
			throw new AdaptadorIntegracaoServicoRuntimeException("erro.adaptador.tratador_erro.falha_instanciacao", e);
		}
	}

	public Object intercept(final Object destino, final Method metodo, final Object[] argumentos, final MethodProxy proxy) throws Throwable {

		Object retorno = null;

		LOG.info("Iniciando chamada ao método " + metodo);
		final long inicio = System.currentTimeMillis();
		try {
			// invokeSuper runs the adapter class's own method body on the enhanced instance
			// without passing through this interceptor again.
			retorno = proxy.invokeSuper(destino, argumentos);
		} catch (final Throwable t) {
			
			logarErroExecucaoIntegracao(t, metodo);
			
			Throwable erro = null;
			if (tratadorErro != null) {
				erro = tratadorErro.tratarErro(t, nomeSistema);
			}
			
			// A null result from the handler, or no handler at all, rethrows the original
			// throwable unchanged.
			throw (erro == null ? t : erro);
			
		} finally {
			// Runs on both success and failure, so the elapsed time is logged even when the call
			// throws.
			final long fim = System.currentTimeMillis();
			LOG.info("Finalizando chamada do método " + metodo + ". Tempo da chamada: " + (fim - inicio) + " milissegundos");
		}

		return retorno;
	}

	private void logarErroExecucaoIntegracao(Throwable t, Method method) {
		
		StringBuilder info = new StringBuilder();
		
		info.append("################################################\n");
		info.append("# ADAPTADOR INTEGRACAO #\n");
		info.append("#     SISTEMA  : -- " + nomeSistema + " --\n");
		info.append("#     OPERACAO : " + method.getName() + "\n");
		info.append("################################################\n");
		info.append("# DETALHAMENTO DO ERRO REPORTADO PELO " + nomeSistema + "\n");
		info.append("################################################\n");
		LOG.info(info.toString());
		
		LOG.erro(t, t.getMessage());
	}
}
