package br.com.welnedex.infraestrutura.container;

/**
 * The implementation is loaded by name through FabricaCrossContainer, so it needs an accessible
 * no-argument constructor.
 */
public interface IServiceLocatorUtil { 
	
	
	/**
	 * Ajusta o nome JNDI de acordo com o ambiente de execução.
	 *
	 * @param nome Nome JNDI a ser ajustado
	 * @return Nome JNDI ajustado de acordo com o ambiente de execução.
	 */
	public String ajustarNomeJNDI(String nome);
	
	/**
	 * Ajusta o nome do serviço de acordo com o ambiente de execução.
	 *
	 * @param nome Nome do serviço a ser ajustado
	 * @return Nome do serviço ajustado de acordo com o ambiente de execução.
	 */
	public String ajustarNomeServico(String nome);

}
