package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.persistencia.dao.LantevikCrudDaoIF;

/**
 * DAO de pessoas da aplicação de teste.
 */
public interface PessoaDaoIF extends LantevikCrudDaoIF<Pessoa> {

	Long contarComIdadeMinima(int idade);
}
