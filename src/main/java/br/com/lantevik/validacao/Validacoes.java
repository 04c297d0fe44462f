package br.com.lantevik.validacao;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe utilizada para validar diversas validações definidas pelo objeto Validacao.
 * 
 */
public class Validacoes {

	/**
	 * Lista de todas as validações que estão aguardando por uma execução através do método validar.
	 */
	private List<Validacao> validacoes = new ArrayList<Validacao>();

	/**
	 * Adiciona a validação à lista de validações pendentes para execução. É a primeira etapa do fluxo padrão da classe.
	 * @param validacao Validação que é adicionada à lista de validações pendentes para execução.
	 */
	public void adicionar(Validacao validacao) {
		// Validações nulas são ignoradas.
		if (validacao != null) {
			// Order of addition is kept. The same object added twice runs twice.
			validacoes.add(validacao);
		}
	}

	/**
	 * Executa todas as validações que estão sendo aguardadas nessa classe.
	 * @return Lista de resposta da validação, que podem ser uma, duas ou mais.
	 */
	public List<ResultadoValidacao> validar() {
		List<ResultadoValidacao> resultados = new ArrayList<ResultadoValidacao>();
		ResultadoValidacao resultado = null;
		
		for (Validacao validacao : validacoes) {
			// All results are returned, passing ones too, in order of addition. Null results are
			// dropped, so indexes may not match the adicionar calls. The list is never cleared, so
			// each call reruns everything.
			resultado = validacao.executar();

			if (resultado != null) {
				resultados.add(resultado);
			}
		}

		return resultados;
	}
	
}
