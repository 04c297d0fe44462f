/*
 * CRUD DAO for Cidade whose behaviour comes entirely from the inherited constructor arguments.
 */
package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.persistencia.dao.LantevikCrudDao;

/**
 * DAO JPA de cidades.
 */
public class CidadeDao extends LantevikCrudDao<Cidade> implements CidadeDaoIF {

	public CidadeDao() {
		super("jdbc/LantevikDS", "comandos_jpa.xml", "teste.jpa", Cidade.class, null);
	}
}
