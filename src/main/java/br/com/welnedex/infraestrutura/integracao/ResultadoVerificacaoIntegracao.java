package br.com.welnedex.infraestrutura.integracao;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Resultado da verificação da saúde das integrações de um adaptador:
 * para cada delegate verificado, se o serviço está disponível.
 */
public class ResultadoVerificacaoIntegracao implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Boolean> resultados = new LinkedHashMap<String, Boolean>();

	/**
	 * Registra o resultado da verificação de um delegate.
	 * 
	 * @param nomeDelegate nome do delegate verificado
	 * @param integracaoOk se o serviço do delegate está disponível
	 */
	public void addResultadoVerificacao(String nomeDelegate, boolean integracaoOk) {
		resultados.put(nomeDelegate, integracaoOk);
	}

	/**
	 * @return os resultados registrados, na ordem da verificação, por nome do delegate
	 */
	public Map<String, Boolean> getResultados() {
		return resultados;
	}

}
