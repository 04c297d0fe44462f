package br.com.welnedex.infraestrutura.integracao;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.welnedex.infraestrutura.integracao.excecao.AdaptadorIntegracaoServicoRuntimeException;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.cglib.proxy.Enhancer;

/***
 * Fabrica que instancia adaptadores de integração conforme o serviço a integra.
 * É necessário que esteja configurado o properties correspondente,
 * para que efetue a leitura da interface e classe implementadora do 
 * adaptador.
 */
public abstract class FabricaAdaptadoresIntegracaoServico {

	private static final WelnedexLoggerPadrao LOG = WelnedexLoggerPadrao.getInstance(FabricaAdaptadoresIntegracaoServico.class);

	private Properties adaptadoresProperties;
	/**
	 * This map holds one proxy per requested class for the life of this factory. Access to it is
	 * not synchronized.
	 */
	private Map<Class<?>, Object> proxyCache = new HashMap<Class<?>, Object>();

	protected FabricaAdaptadoresIntegracaoServico(final String nomeAplicacao) {
		// For example, nomeAplicacao "debug" loads the resource "adaptador_debug.properties" from
		// the context class loader.
		String nomePropriedades = "adaptador_" + nomeAplicacao + ".properties";
		LOG.debug("Inicializando adaptador de integração com properties: " + nomePropriedades);
		this.adaptadoresProperties = new Properties();
		try (InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(nomePropriedades)) {
			// A missing resource gives a null stream, which load rejects with NullPointerException
			// instead of the wrapped error below.
			adaptadoresProperties.load(stream);
		} catch (IOException e) {
			throw new LantevikRuntimeException("erro.iniciar.propriedades.adaptador", new Object[] { nomeAplicacao }, e);
		}
	}

	/**
	 * Recupera a instancia do adaptador de integração de um serviço definido
	 * através do Properties, desde que este, siga um padrão mapeado pelo mesmo.
	 *
	 * Exemplo:
	 * 
	 * IServicoDebug=br.com.servico.ImplementacaoDebug
	 * 
	 * Onde "IServicoDebug" é a interface, e
	 * "br.com.servico.ImplementacaoDebug" uma possivel classe que estende o
	 * Delegate Lantevik.
	 *
	 * 
	 * @param classe
	 *            - interface do adaptador necessário para integração
	 * @return instância do adaptador para a classe solicitada
	 */
	protected final Object getProxy(final Class<?> classe) {
		LOG.debug("Obtendo adaptador para a classe " + classe);
		Object proxy = proxyCache.get(classe);
		if (proxy == null) {
			LOG.debug("Criando adaptador para a classe " + classe);
			proxy = newProxyInstance(classe);
			proxyCache.put(classe, proxy);	
		}
		return proxy;
	}

	private Object newProxyInstance(final Class<?> classe) {
		// The annotation is read from the requested class, not from the implementation, so that
		// class must carry @AdaptadorIntegracao.
		final AdaptadorIntegracao definicoesAdaptador = classe.getAnnotation(AdaptadorIntegracao.class);
		if (definicoesAdaptador == null) {
			throw new AdaptadorIntegracaoServicoRuntimeException("erro.adaptador.metadados.nao_definido");
		}
		
		Class<?> classeAdaptadorServico = null;
		try {
			classeAdaptadorServico = getClasseAdaptadorServico(classe);
		} catch (final ClassNotFoundException e) {
			throw new AdaptadorIntegracaoServicoRuntimeException("erro.adaptador.implementacao.nao_encontrado", e);
		}

		AdaptadorIntegracaoServicoProxy adapterProxy = new AdaptadorIntegracaoServicoProxy(definicoesAdaptador);
		// Enhancer subclasses the implementation, so that class must be non-final with an
		// accessible no-arg constructor. Every call then passes through adapterProxy.
		return Enhancer.create(classeAdaptadorServico, adapterProxy);
	}

	private Class<?> getClasseAdaptadorServico(final Class<?> classeInterface) throws ClassNotFoundException {
		// The key is the fully qualified name of the interface, for example
		// br.com.servico.IServicoDebug.
		final String nomeClasseAdaptador = adaptadoresProperties.getProperty(classeInterface.getName());
		if (nomeClasseAdaptador == null) {
			throw new AdaptadorIntegracaoServicoRuntimeException("erro.adaptador.implementacao.nao_definido");
		}

		LOG.debug("Classe de implementação do adaptador: " + nomeClasseAdaptador);

		// Passing true runs the class's static initializers on load. The same class loader is used
		// as for the properties file.
		return Class.forName(nomeClasseAdaptador, true, Thread.currentThread().getContextClassLoader());
	}
}
