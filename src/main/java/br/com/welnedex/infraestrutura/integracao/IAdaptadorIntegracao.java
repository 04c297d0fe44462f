package br.com.welnedex.infraestrutura.integracao;

/**
 * Interface utilizada para todas as implementações que devem ser verificaveis em sua operação de saúde.
 * A princípio é utilizado para adaptadores de integração em aplicações de consumo de serviços.
 *
 */
public interface IAdaptadorIntegracao {
	
	/**
	 * Realiza a verificação de saúde da integração efetuada pelo adaptador.
	 */
	public ResultadoVerificacaoIntegracao verificarIntegracoes();

}
