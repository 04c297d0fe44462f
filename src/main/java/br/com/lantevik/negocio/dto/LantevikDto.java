/*
 * Common serializable base of the DTO types, declaring no members of its own.
 */
package br.com.lantevik.negocio.dto;

import java.io.Serializable;

public abstract class LantevikDto implements Serializable {
	private static final long serialVersionUID = 7178869370888869726L;
}
