/*
 * Gives each test an EntityManager from the lantevik-teste persistence unit, already inside an
 * open transaction seeded with two cities and four people. fechar rolls that transaction back, so
 * each abrir must be paired with fechar to discard the seed rows and the test's changes. One
 * factory is created lazily and shared by every caller.
 */
package br.com.lantevik.teste;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import br.com.lantevik.teste.aplicacao.Cidade;
import br.com.lantevik.teste.aplicacao.Pessoa;

/**
 * Banco H2 da unidade de persistência de teste: cada teste abre uma transação com duas cidades e
 * quatro pessoas e a desfaz ao final.
 */
public final class BancoJpaTeste {

	private static EntityManagerFactory fabrica;

	private BancoJpaTeste() {
	}

	public static synchronized EntityManager abrir() {
		if (fabrica == null) {
			fabrica = Persistence.createEntityManagerFactory("lantevik-teste");
		}
		EntityManager entityManager = fabrica.createEntityManager();
		entityManager.getTransaction().begin();
		Cidade portoAlegre = new Cidade(1L, "Porto Alegre");
		Cidade recife = new Cidade(2L, "Recife");
		entityManager.persist(portoAlegre);
		entityManager.persist(recife);
		entityManager.persist(new Pessoa(1L, "Ana", 30, portoAlegre));
		entityManager.persist(new Pessoa(2L, "Bia", 17, portoAlegre));
		entityManager.persist(new Pessoa(3L, "Caio", 41, recife));
		entityManager.persist(new Pessoa(4L, "Duda", 25, recife));
		// Flushing sends the inserts now, so the test's queries already see the seed rows.
		entityManager.flush();
		return entityManager;
	}

	public static void fechar(EntityManager entityManager) {
		// Rolling back only when still active tolerates a test that committed or rolled back on
		// its own.
		if (entityManager.getTransaction().isActive()) {
			entityManager.getTransaction().rollback();
		}
		entityManager.close();
	}
}
