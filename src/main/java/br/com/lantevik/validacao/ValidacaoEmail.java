package br.com.lantevik.validacao;

/**
 * Classe que contém a implementação da validação de E-mail.
 *
 */
public class ValidacaoEmail extends ValidacaoAbstract{

	/*
	 * Expressão regular para validação de e-mails.
	 */
	private static final String EXPRESSAO_REGULAR_EMAIL = "[a-zA-Z][a-zA-Z0-9._-]{0,}\\@[a-zA-Z][a-zA-Z0-9._-]{0,}\\.[a-z]{2,}";
	
	private String email;
	
	/**
	 * Construtor da classe.
	 * @param email E-mail a ser validado.
	 */
	public ValidacaoEmail(String email){
		// A fixed message with no parameters, so a failure carries an empty parameter array.
		super("Email inválivo.");
		
		this.email = email;
	}
		
	/* (non-Javadoc)
	 * @see br.com.lantevik.validacao.Validacao#validar()
	 */
	@Override
	public boolean validar(){
		boolean valido = true;
		
		// E-mail nulo ou vazio é considerado válido
		if (email != null && email.length() > 0 ){
			valido = email.matches(EXPRESSAO_REGULAR_EMAIL);
		}
		
		return valido;
	}
}
