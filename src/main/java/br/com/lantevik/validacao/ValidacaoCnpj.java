package br.com.lantevik.validacao;

/**
 * Classe que contém a implementação da validação de CNPJ.
 *
 */
public class ValidacaoCnpj extends ValidacaoAbstract{

	private String cnpj;

	/**
	 * Construtor da classe.
	 * 
	 * @param cnpj CNPJ a ser validado, é uma String que não precisa ser numérica e pode conter máscaras.
	 */
	public ValidacaoCnpj(String cnpj, String mensagem, String... parametrosMensagem){
		super(mensagem, parametrosMensagem);
		this.cnpj = cnpj;
	}

	/* (non-Javadoc)
	 * @see br.com.lantevik.validacao.Validacao#validar()
	 */
	@Override
	public boolean validar() {		
		// A null cnpj counts as valid. Keeps only digits, so masks such as dots, slash and dash are
		// dropped.
		if (this.cnpj == null) {
			return true;
		}
		String cnpj = ValidacaoCnpj.retirarMascara(this.cnpj);
		
		char pos = ' ';

		try{
			// Rejects an empty string, so input with no digits is invalid.
			Long.parseLong(cnpj);
		}
		catch(Exception e){
			return false;
		}
		
		if (!(cnpj.length() == 14) || cnpj.equals("00000000000000")){
			return false;
		}

		int i = 0;
		int soma = 0;
		// The first check digit weighs the 12 base digits with 5,4,3,2,9,8,...,2. The second
		// weighs 13 digits with 6,5,...,2.
		int j = 5;

		while (i < 12) {
			pos = cnpj.charAt(i);
			// Subtracting 48 ('0') turns the digit character into its value.
			soma = soma + (j--) * (pos - 48);
			if (j < 2) {
				j = 9;
			}
			i++;
		}
		// Remainders 0 and 1 give 11 and 10, which map to 0. For example, sum 100 gives 100 % 11 =
		// 1, then 10, so the digit is 0.
		soma = 11 - soma % 11;
		if (soma > 9) {
			soma = 0;
		}
		if (!(soma == cnpj.charAt(12) - 48)) {
			return false;
		}

		i = 0;
		soma = 0;
		j = 6;
		while (i < 13) {
			pos = cnpj.charAt(i);
			soma += (j--) * (pos - 48);
			if (j < 2) {
				j = 9;
			}
			i++;
		}

		soma = 11 - soma % 11;
		if (soma > 9) {
			soma = 0;
		}
		if (!(soma == cnpj.charAt(13) - 48)) {
			return false;
		}

		return true;
	}
	
	private static String retirarMascara(String cnpj){
		StringBuilder buffer = new StringBuilder();
		
		char digito;
		for (int i = 0; i < cnpj.length(); i++) {
			digito = cnpj.charAt(i);
			
			if (Character.isDigit(digito)) {
				buffer.append(digito);
			}
		}
		
		return buffer.toString();
	}

}
