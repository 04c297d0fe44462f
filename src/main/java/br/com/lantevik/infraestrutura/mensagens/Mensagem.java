/*
 * A serializable value that pairs a message body with its NivelMensagem level; both fields start
 * null and are set only through the plain setters.
 */
package br.com.lantevik.infraestrutura.mensagens;

import java.io.Serializable;

/**
 * Representa uma mensagem de indicação de exceção.
 */
public class Mensagem implements Serializable {

    private static final long serialVersionUID = 1L;

    private NivelMensagem nivel;

    private String corpo;

    public NivelMensagem getNivel() {
        return nivel;
    }

    public void setNivel(NivelMensagem nivel) {
        this.nivel = nivel;
    }

    public String getCorpo() {
        return corpo;
    }

    public void setCorpo(String corpo) {
        this.corpo = corpo;
    }

}
