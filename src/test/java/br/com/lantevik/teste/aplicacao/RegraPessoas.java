package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.negocio.modelodominio.LantevikObjetoDominio;

/**
 * Objeto de domínio que usa o DAO injetado no serviço da mesma thread.
 */
public class RegraPessoas extends LantevikObjetoDominio {

	private static final long serialVersionUID = 1L;

	public Long contarMaioresDeIdade() {
		return recuperarDao(PessoaDaoIF.class).contarComIdadeMinima(18);
	}
}
