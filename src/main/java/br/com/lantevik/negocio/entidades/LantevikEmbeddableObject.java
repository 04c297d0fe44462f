/*
 * Empty abstract serializable base type; subclasses inherit only Serializable from it.
 */
package br.com.lantevik.negocio.entidades;

import java.io.Serializable;

public abstract class LantevikEmbeddableObject implements Serializable {
	private static final long serialVersionUID = -1238483174449675004L;
}
