package br.com.welnedex.ws.integracao;

/**
 * Classe base de objetos para troca de mensagens de WS, estendida por
 * {@link RequisicaoWS} e {@link RetornoWS}.
 */
public class TransporteWS {
}
