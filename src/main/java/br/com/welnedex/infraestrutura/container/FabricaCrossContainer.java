/*
 * Keeps one lazily created factory that builds container-dependent helpers. Each helper is loaded
 * through reflection from a fixed fully qualified class name and created with its no-argument
 * constructor. Every create call returns a new object, cast to the expected interface.
 */
package br.com.welnedex.infraestrutura.container;

import br.com.lantevik.infraestrutura.conexao.GeradorNomeDataSource;

/**
 * Fábrica sobre containers para geração de implementações de classes que depende do container.
 * 
 */
public final class FabricaCrossContainer {
	
	private static final String GERADOR_NOME_DATA_SOURCE_PADRAO = "br.com.lantevik.infraestrutura.conexao.GeradorNomeDataSourcePadrao";
	
	private static final String SERVICE_LOCATOR_UTIL = "br.com.lantevik.negocio.servicos.locator.ServiceLocatorUtil";
	
	private static final String AUTENTICACAO_UTIL = "br.com.lantevik.seguranca.autenticacao.AutenticacaoUtil"; 
	
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static FabricaCrossContainer instancia = null;

	public static FabricaCrossContainer getInstance() {
		if (instancia == null) {
			instancia = new FabricaCrossContainer();
		}
		return instancia;
	}

	private FabricaCrossContainer() {
	}
	
	/**
	 * Cria uma instância da classe {@linkplain IAutenticacaoUtil}
	 * 
	 * @return {@linkplain IAutenticacaoUtil}
	 */
	public IAutenticacaoUtil criarAutenticacaoUtil() {
		// The cast is outside the try in obterInstancia, so a class that does not implement the
		// interface fails with a ClassCastException instead of the wrapped error.
		return (IAutenticacaoUtil) obterInstancia(AUTENTICACAO_UTIL);
	}
	
	/**
	 * Cria uma instância da classe {@linkplain GeradorNomeDataSource}
	 * 
	 * @return {@linkplain GeradorNomeDataSource}
	 */
	public GeradorNomeDataSource criarGeradorNomeDataSource() {
		return (GeradorNomeDataSource) obterInstancia(GERADOR_NOME_DATA_SOURCE_PADRAO);
	}
	
	
	public IServiceLocatorUtil criarServiceLocatorUtil() {
		return (IServiceLocatorUtil) obterInstancia(SERVICE_LOCATOR_UTIL);
	}

	private Object obterInstancia(String nomeClasse) throws RuntimeException {
		try {
			Class<?> clazz = Class.forName(nomeClasse);
			// Needs an accessible no-argument constructor. A missing class, a missing constructor
			// or a failing constructor all end up in the catch.
			return clazz.newInstance();
		} catch (Exception e) {
			// Any failure is rethrown unchecked, with the class name in the message and the
			// original exception as the cause.
			throw new RuntimeException("Nao foi possivel criar a instancia da classe solicitada: " + nomeClasse, e);
		}
	}
}
