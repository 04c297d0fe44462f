/*
 * Plain stand-in for WebSphere's WSPrincipal (application server security, not served by any registry):
 * the principal that the WebSphere login stand-ins put into a subject.
 */
package com.ibm.websphere.security.auth;

import java.io.Serializable;
import java.security.Principal;

public class WSPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String nome;

    public WSPrincipal(String nome) {
        this.nome = nome;
    }

    @Override
    public String getName() {
        return nome;
    }
}
