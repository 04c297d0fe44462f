package br.com.lantevik.validacao;

/**
 * Interface responsável pela definição da api, para utilização do componente de validações.
 *
 */
public interface Validacao {
	
	/**
	 * Método simplificado para retornar a flag indicando se a validação foi válida ou não.
	 * @return boolean Flag indicando se a validação foi válida ou não. True caso a validação seja válida, false caso contrário.
	 */
	public boolean validar();
	
	/**
	 * Método padrão para validação: o fluxo esperado é criar um objeto que implemente essa interface e passar para uma classe
	 * que implemente a interface Validacoes, através da execução do método adicionar. Posteriormente, basta executar o método validar
	 * da classe Validacoes para que seja executada a validar.
	 * @return O resultado da validação.
	 */
	public ResultadoValidacao executar();
}
