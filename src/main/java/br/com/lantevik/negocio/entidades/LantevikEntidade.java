package br.com.lantevik.negocio.entidades;

import java.io.Serializable;

/**
 * Implementacao basica de uma classe Entidade
 * 
 */
public abstract class LantevikEntidade implements Serializable {

	/**
	 * Bound for T in the CRUD services; keep serialVersionUID unchanged.
	 */
	private static final long serialVersionUID = -6506824997744904057L;

}
