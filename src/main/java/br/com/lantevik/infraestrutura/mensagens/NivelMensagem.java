package br.com.lantevik.infraestrutura.mensagens;

/**
 * Nível de uma mensagem de indicação de exceção.
 */
public enum NivelMensagem {

    ERRO,

    ALERTA,

    INFORMACAO

}
