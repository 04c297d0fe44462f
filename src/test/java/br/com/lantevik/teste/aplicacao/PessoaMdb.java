/*
 * Message-driven bean that loads the person whose id is in the message's codigo long property. It
 * sets the name from the nome string property and saves the person through the injected
 * PessoaDaoIF.
 */
package br.com.lantevik.teste.aplicacao;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.mdb.LantevikMdb;
import br.com.lantevik.persistencia.annotations.Dao;

/**
 * MDB da aplicação de teste: renomeia a pessoa cujo código vem na mensagem.
 */
public class PessoaMdb extends LantevikMdb {

	@PersistenceContext
	private EntityManager entityManager;

	@Dao(fabrica = FabricaDaosTeste.class, entityManager = "entityManager")
	private PessoaDaoIF pessoaDao;

	public void onMessage(Message mensagem) {
		try {
			Pessoa pessoa = pessoaDao.obter(mensagem.getLongProperty("codigo"));
			pessoa.setNome(mensagem.getStringProperty("nome"));
			pessoaDao.alterar(pessoa);
		} catch (JMSException excecao) {
			throw new IllegalStateException(excecao);
		} catch (LantevikException excecao) {
			throw new IllegalStateException(excecao);
		}
	}
}
