/*
 * JPA entity for a person with a caller-assigned codigo, a name, an age and a many-to-one link to
 * Cidade. The class annotation asks for listings ordered by name, descending.
 */
package br.com.lantevik.teste.aplicacao;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.persistencia.annotations.OrdenacaoPadrao;

/**
 * Entidade da aplicação de teste, listada por nome em ordem decrescente.
 */
@Entity
@OrdenacaoPadrao(colunas = { "entidade.nome" }, descendente = true)
public class Pessoa extends LantevikEntidade {

	private static final long serialVersionUID = 1L;

	@Id
	private Long codigo;

	private String nome;

	// Integer, so an age may be null.
	private Integer idade;

	@ManyToOne
	private Cidade cidade;

	public Pessoa() {
	}

	public Pessoa(Long codigo, String nome, Integer idade, Cidade cidade) {
		this.codigo = codigo;
		this.nome = nome;
		this.idade = idade;
		this.cidade = cidade;
	}

	public Long getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}

	// Only the name has a setter; PessoaMdb uses it to rename a loaded person before saving.
	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getIdade() {
		return idade;
	}

	public Cidade getCidade() {
		return cidade;
	}
}
