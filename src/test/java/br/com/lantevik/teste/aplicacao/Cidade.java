/*
 * JPA entity for a city, identified by a codigo the caller assigns, with no generation strategy.
 */
package br.com.lantevik.teste.aplicacao;

import javax.persistence.Entity;
import javax.persistence.Id;

import br.com.lantevik.negocio.entidades.LantevikEntidade;

/**
 * Entidade da aplicação de teste, referenciada por {@link Pessoa}.
 */
@Entity
public class Cidade extends LantevikEntidade {

	private static final long serialVersionUID = 1L;

	@Id
	private Long codigo;

	private String nome;

	/**
	 * No-argument constructor that JPA uses to instantiate loaded rows.
	 */
	public Cidade() {
	}

	public Cidade(Long codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}

	public Long getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}
}
