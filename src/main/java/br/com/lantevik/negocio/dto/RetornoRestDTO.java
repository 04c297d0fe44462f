/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package br.com.lantevik.negocio.dto;

public interface RetornoRestDTO {
}
