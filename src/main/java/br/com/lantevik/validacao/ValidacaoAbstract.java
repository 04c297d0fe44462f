package br.com.lantevik.validacao;

/**
 * Classe que implementa um modelo padrão comumente utilizado para a classe de validação.
 *
 */
public abstract class ValidacaoAbstract implements Validacao {

	/**
	 * Mensagem de erro da validação que será retornada ao usuário.
	 */
	private String mensagem;
	
	/**
	 * Propriedade que contém os parâmetros para a mensagem de erro da validação, que serão interpolados à mensagem.
	 * A configuração da propriedade é feita unicamente através do construtor.
	 */
	private String[] parametrosMensagem;
	
	
	/**
	 * Construtor default da classe.
	 */
	public ValidacaoAbstract(String mensagem, String... parametrosMensagem){
		this.mensagem = mensagem;
		// Stored without copying. With no extra arguments, varargs gives an empty array, not null.
		// The copy is made later, in ResultadoValidacao.setParametrosMensagem.
		this.parametrosMensagem = parametrosMensagem;
	}
	
	/**
	 * Retorna a mensagem de erro da validação que será retornada ao usuário.
	 */
	public String getMensagem() {
		return mensagem;
	}

	/**
	 * Seta a mensagem de erro da validação que será retornada ao usuário.
	 * @param mensagem Mensagem de erro da validação que será retornada ao usuário.
	 */
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	/* (non-Javadoc)
	 * @see br.com.lantevik.validacao.Validacao#executar()
	 */
	@Override
	public ResultadoValidacao executar(){
		// Message and parameters are copied only on failure, so a passing result keeps both null.
		boolean valido = validar();
		ResultadoValidacao resultado = new ResultadoValidacao();
		resultado.setValido(valido);
		
		if(!valido){
			resultado.setMensagem(mensagem);
			// An explicit null array here throws NullPointerException, but only when the
			// validation fails.
			resultado.setParametrosMensagem(parametrosMensagem);
		}
		
		return resultado;
	}
}
