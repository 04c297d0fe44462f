/*
 * Validates a CPF by keeping only its digits, rejecting any result that is not 11 digits long or
 * is one repeated digit, and recomputing both check digits with weighted mod-11 sums. A null CPF
 * counts as valid.
 */
package br.com.lantevik.validacao;

/**
 * Classe que contém a implementação da validação de CPF
 *
 */
public class ValidacaoCpf extends ValidacaoAbstract {

	private static final int FATOR_CALCULO_PRIMEIRO_DIGITO = 10;
	private static final int FATOR_CALCULO_SEGUNDO_DIGITO = 11;
	private static final int MODULO_11 = 11;
	private static final int TAMANHO_CPF = 11;
	
	private String cpf;

	/**
	 * Construtor da classe.
	 * 
	 * @param cpf CPF a ser validado, é uma String que não precisa ser numérica e pode conter máscaras.
	 */
	public ValidacaoCpf(String cpf, String mensagem, String ... parametrosMensagem) {
		super(mensagem, parametrosMensagem);
		this.cpf = cpf;
	}

	/* (non-Javadoc)
	 * @see br.com.lantevik.validacao.Validacao#validar()
	 */
	@Override
	public boolean validar() {		
		boolean valido = true;
		
		// A null CPF stays valid. Any other input starts as invalid until the check digits match.
		if (cpf != null) {
			valido = false;
			
			String cpfSemMascara = retirarMascara(cpf);
			
			if (cpfSemMascara.length() == TAMANHO_CPF && 
					!cpfTodasPosicoesIguais(cpfSemMascara)) {

				// For 111.444.777-35 the first sum is 162 and 162 % 11 = 8, so the first digit is
				// 3. The second sum, over ten digits with weights 11 to 2, is 204, giving
				// remainder 6 and digit 5.
				int primeiro = calcularPrimeiroDigitoVerificador(cpfSemMascara);
				int segundo = calcularSegundoDigitoVerificador(cpfSemMascara);
				
				StringBuilder dv = new StringBuilder();
				dv.append(primeiro);
				dv.append(segundo);
				// The computed pair is compared with the end of the string given to the
				// constructor, not with the digits-only copy.
				valido = cpf.endsWith(dv.toString());
			}
		}
		
		return valido;
	}
		
	private int calcularPrimeiroDigitoVerificador(String cpf) {
		return calcularDigito(cpf, FATOR_CALCULO_PRIMEIRO_DIGITO);
	}

	private int calcularSegundoDigitoVerificador(String cpf) {
		return calcularDigito(cpf, FATOR_CALCULO_SEGUNDO_DIGITO);
	}

	private int calcularDigito(String cpf, int fator) {
		int soma = 0;
		
		// Weights fall from fator to 2, so fator 10 covers nine digits and fator 11 covers ten,
		// including the first check digit as given.
		int ultimaPosicao  =  (fator - 1);
		int tmpFator = fator;
		for (int i = 0; i < ultimaPosicao; i++) {
			soma = soma + (Integer.parseInt(String.valueOf(cpf.charAt(i))) * tmpFator--);
		}
		
		int digito = soma % MODULO_11;

		// Remainders 0 and 1 would give 11 or 10, so both map to 0.
		if (digito != 0 && digito != 1) {
			digito = MODULO_11 - digito;
		} else {
			digito = 0;
		}
		
		return digito;
	}

	private static String retirarMascara(String cpf){
		StringBuilder sb = new StringBuilder();
		
		char digito;
		for (int i = 0; i < cpf.length(); i++) {
			digito = cpf.charAt(i);
			
			if (Character.isDigit(digito)) {
				sb.append(digito);
			}
		}
		
		return sb.toString();
	}
	
	public boolean cpfTodasPosicoesIguais(String texto) {
		boolean todosIguais = true;
		char primeiro;
		char atual = ' ';
		
		// Null or empty text is reported as all equal.
		if (texto != null && texto.length() > 0) {
			primeiro = texto.charAt(0);
			for (int i = 0; i < texto.length(); i++) {
				atual = texto.charAt(i);
				if (primeiro != atual) {
					todosIguais = false;
					break;
				}
			}
		}

		return todosIguais;
	}
	
}
