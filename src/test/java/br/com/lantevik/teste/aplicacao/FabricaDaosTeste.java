/*
 * Single shared factory that builds a new PessoaDao or CidadeDao on every call, without caching
 * them.
 */
package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.persistencia.dao.LantevikDaoFactory;

/**
 * Fábrica dos DAOs da aplicação de teste.
 */
public class FabricaDaosTeste extends LantevikDaoFactory {

	/**
	 * Created at class load, so getInstance never returns null.
	 */
	private static final FabricaDaosTeste INSTANCIA = new FabricaDaosTeste();

	public static FabricaDaosTeste getInstance() {
		return INSTANCIA;
	}

	public PessoaDaoIF criarPessoaDao() {
		return new PessoaDao();
	}

	public CidadeDaoIF criarCidadeDao() {
		return new CidadeDao();
	}
}
