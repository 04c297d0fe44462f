/*
 * Empty abstract serializable base type; subclasses inherit only Serializable from it.
 */
package br.com.lantevik.negocio.entidades;

import java.io.Serializable;

public abstract class LantevikChavePrimaria implements Serializable {
	private static final long serialVersionUID = 7371043684798030935L;
}
