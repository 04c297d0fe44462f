/*
 * Plain stand-in for WebSphere's ContextManagerFactory (application server security, not served by any registry):
 * login gives a subject holding a WSPrincipal of the user.
 */
package com.ibm.ws.security.core;

import com.ibm.websphere.security.auth.WSLoginFailedException;
import com.ibm.websphere.security.auth.WSPrincipal;

import javax.security.auth.Subject;

public final class ContextManagerFactory {

    private static final ContextManagerFactory INSTANCIA = new ContextManagerFactory();

    private ContextManagerFactory() {
    }

    public static ContextManagerFactory getInstance() {
        return INSTANCIA;
    }

    public Subject login(String realm, String usuario) throws WSLoginFailedException {
        if (usuario == null) {
            throw new WSLoginFailedException("Usuario nao informado no realm " + realm);
        }
        Subject subject = new Subject();
        subject.getPrincipals().add(new WSPrincipal(usuario));
        return subject;
    }
}
