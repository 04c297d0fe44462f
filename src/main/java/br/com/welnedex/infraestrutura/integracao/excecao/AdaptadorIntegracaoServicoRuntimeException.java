package br.com.welnedex.infraestrutura.integracao.excecao;

import br.com.lantevik.excecao.LantevikRuntimeException;

/**
 * Exceção lançada em casos de falha na criação de adaptadores de integração de serviço.
 */
public class AdaptadorIntegracaoServicoRuntimeException extends LantevikRuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constructor only forwards to LantevikRuntimeException. Callers in this package pass
	 * dotted keys such as erro.adaptador.implementacao.nao_definido rather than finished text.
	 */
	public AdaptadorIntegracaoServicoRuntimeException(final String chave) {
		super(chave);
	}

	public AdaptadorIntegracaoServicoRuntimeException(final String chave, final Object[] parametros, final Exception excecao) {
		super(chave, parametros, excecao);
	}

	public AdaptadorIntegracaoServicoRuntimeException(final String chave, final Exception excecao) {
		super(chave, excecao);
	}

	public AdaptadorIntegracaoServicoRuntimeException(final Exception excecao) {
		super(excecao);
	}

}
