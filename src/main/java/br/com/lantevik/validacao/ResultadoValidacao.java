package br.com.lantevik.validacao;

import java.util.Arrays;

/**
 * Classe que contém a resposta da valiação.
 */
public class ResultadoValidacao {

	/**
	 * Flag indicando se a validação foi válida ou não.
	 */
	private boolean valido;
	
	/**
	 * Propriedade que contém a mensagem de erro, caso houver, da validação que será retornada ao usuário.
	 * Quando a propriedade está null ou vazio, considera que não há mensagem de erro.
	 */
	private String mensagem;
	
	/**
	 * Propriedade que contém os parâmetros para a mensagem de erro da validação, que serão interpolados à mensagem. 
	 */
	private String[] parametrosMensagem;
	
	/**
	 * Construtor padrão da classe.
	 */
	public ResultadoValidacao() { }

	/**
	 * Construtor da classe para uso quando o resultado da validação é inválido. 
	 * A classe não tem nenhum atributo setado (além da mensagem) porque seu valor default é false, que é o que queremos indicar. 
	 * @param mensagem Mensagem de erro da validação.
	 */
	public ResultadoValidacao(String mensagem){
		// valido is left at its default false, so this constructor always yields a failed result.
		this.mensagem = mensagem;
	}

	/**
	 * Retorna a mensagem de erro, caso houver, da validação que será retornada ao usuário. 
	 * É nulo quando o resultado da validação é válido.
	 * @return Mensagem de erro, caso houver, da validação que será retornada ao usuário.
	 */
	public String getMensagem() {
		return mensagem;
	}

	/**
	 * Seta a mensagem de erro, caso houver, da validação que será retornada ao usuário. 
	 * @param mensagem Mensagem de erro, caso houver, da validação que será retornada ao usuário.
	 */
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	
	/**
	 * Retorna o valor da flag indicando se a validação foi válida ou não.
	 * @return true caso a validação seja válida, false caso contrário.
	 */
	public boolean isValido() {
		return valido;
	}

	/**
	 * Seta o valor da flag indicando se a validação foi válida ou não.
	 * @param valido Valor da flag indicando se a validação foi válida ou não.
	 */
	public void setValido(boolean valido) {
		this.valido = valido;
	}
	
	/**
	 * Retorna a propriedade que contém os parâmetros para a mensagem de erro da validação, que serão interpolados à mensagem.
	 * @return Array de Strings com os parâmetros para a mensagem de erro da validação, algo que será interpolado à mensagem.
	 */
	public String[] getParametrosMensagem() {
		// Returns the stored array itself, so changes made by a caller are seen by this result.
		return parametrosMensagem;
	}

	/**
	 * Seta a propriedade que contém os parâmetros para a mensagem de erro da validação, que serão interpolados à mensagem.
	 * @param parametros Array de Strings com os parâmetros para a mensagem de erro da validação, algo que será interpolado à mensagem.
	 */
	public void setParametrosMensagem(String[] parametros) {
		// Throws NullPointerException when parametros is null. The copy means later changes to the
		// caller's array do not reach this result, though the strings are shared.
		this.parametrosMensagem = parametros.clone();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("(valido = " + valido);
		sb.append(", mensagem = " + mensagem);
		// Arrays.toString prints "null" for a null array, so this never throws when no parameters
		// were set.
		sb.append(", parametrosMensagem = " + Arrays.toString(parametrosMensagem));
		sb.append(")");
		
		return sb.toString();
	}
}
