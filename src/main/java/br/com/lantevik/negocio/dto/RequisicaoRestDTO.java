package br.com.lantevik.negocio.dto;

/**
 * Marker interface with no methods; consumir in IWelnedexRestServico accepts its implementations.
 */
public interface RequisicaoRestDTO {
}
