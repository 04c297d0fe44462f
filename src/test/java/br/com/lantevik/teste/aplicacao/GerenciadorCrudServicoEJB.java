/*
 * Ties the inherited generic CRUD manager to this test application by supplying its DAO factory
 * and the EntityManager injected into the annotated field.
 */
package br.com.lantevik.teste.aplicacao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import br.com.lantevik.negocio.servicos.ejb.LantevikGerenciadorCrudServicoEJB;
import br.com.lantevik.persistencia.dao.LantevikDaoFactory;

/**
 * Gerenciador CRUD genérico da aplicação de teste.
 */
public class GerenciadorCrudServicoEJB extends LantevikGerenciadorCrudServicoEJB {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	protected LantevikDaoFactory getDaoFactory() {
		return FabricaDaosTeste.getInstance();
	}

	@Override
	protected EntityManager getEntityManager() {
		// Null until something fills the @PersistenceContext field, such as
		// ContainerTeste.iniciar.
		return entityManager;
	}
}
