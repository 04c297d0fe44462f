/*
 * CRUD service for Pessoa that hands its DAO to the inherited service. It adds an adult count and
 * exposes the inherited login lookup.
 */
package br.com.lantevik.teste.aplicacao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import br.com.lantevik.negocio.servicos.ejb.LantevikCrudServicoEJB;
import br.com.lantevik.persistencia.annotations.Dao;
import br.com.lantevik.persistencia.dao.LantevikCrudDaoIF;

/**
 * Serviço CRUD de pessoas da aplicação de teste.
 */
public class PessoaServicoEJB extends LantevikCrudServicoEJB<Pessoa> {

	@PersistenceContext
	private EntityManager entityManager;

	@Dao(fabrica = FabricaDaosTeste.class, entityManager = "entityManager")
	private PessoaDaoIF pessoaDao;

	@Override
	protected LantevikCrudDaoIF<Pessoa> getDAO() {
		return pessoaDao;
	}

	public Long contarMaioresDeIdade() {
		// RegraPessoas looks up a PessoaDaoIF on its own and counts with minimum age 18.
		return new RegraPessoas().contarMaioresDeIdade();
	}

	public String login() {
		return recuperarLogin();
	}
}
