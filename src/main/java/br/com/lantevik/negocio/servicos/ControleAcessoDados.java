/*
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
package br.com.lantevik.negocio.servicos;

public interface ControleAcessoDados {
}
