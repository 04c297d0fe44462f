package br.com.lantevik.infraestrutura.seguranca;

import java.io.Serializable;
import java.security.Principal;

/**
 * Principal associado a um usuário por outro sistema, identificado apenas pelo nome.
 */
public class UsuarioAssociado implements Principal, Serializable {

	private static final long serialVersionUID = 1L;

	private String nome;

	/**
	 * Cria o principal associado
	 * 
	 * @param nome nome do usuário
	 */
	public UsuarioAssociado(String nome) {
		this.nome = nome;
	}

	@Override
	public String getName() {
		return nome;
	}
}
