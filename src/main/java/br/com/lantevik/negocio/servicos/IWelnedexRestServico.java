package br.com.lantevik.negocio.servicos;

import br.com.lantevik.negocio.dto.RequisicaoRestDTO;

public interface IWelnedexRestServico extends LantevikServico {

	/**
	 * Consome um serviço rest.
	 * 
	 * @param requisicaoDTO
	 *            Os dados a enviar ao serviço. O objeto deve implementar
	 *            {@link RequisicaoRestDTO}.
	 */
	public Object consumir(RequisicaoRestDTO requisicaoDTO, Class<?> resposta);

}
