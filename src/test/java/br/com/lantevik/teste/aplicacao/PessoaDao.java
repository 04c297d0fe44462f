/*
 * CRUD DAO for Pessoa with one extra count query, pessoa.contar, filtered by age.
 */
package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.persistencia.dao.LantevikCrudDao;

/**
 * DAO JPA de pessoas, com os comandos de comandos_jpa.xml.
 */
public class PessoaDao extends LantevikCrudDao<Pessoa> implements PessoaDaoIF {

	public PessoaDao() {
		super("jdbc/LantevikDS", "comandos_jpa.xml", "teste.jpa", Pessoa.class, "pessoa.pesquisar");
	}

	public Long contarComIdadeMinima(int idade) {
		ConsultaDto<Pessoa> criterios = new ConsultaDto<Pessoa>();
		// The age itself becomes the criteria filter handed to the pessoa.contar command.
		criterios.setFiltro(idade);
		return pesquisarNumeroRegistros(criterios, "pessoa.contar", false);
	}
}
