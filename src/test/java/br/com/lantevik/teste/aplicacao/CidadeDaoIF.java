package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.persistencia.dao.LantevikCrudDaoIF;

/**
 * DAO de cidades da aplicação de teste.
 */
public interface CidadeDaoIF extends LantevikCrudDaoIF<Cidade> {
}
