/*
 * Plain stand-in for WebSphere's WSCallbackHandler (application server security, not served by any registry):
 * answers the name and password callbacks of a JAAS login.
 */
package com.ibm.ws.security.auth.callback;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class WSCallbackHandler implements CallbackHandler {

    private final String usuario;

    private final String senha;

    public WSCallbackHandler(String usuario, String senha) {
        this.usuario = usuario;
        this.senha = senha;
    }

    @Override
    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        for (Callback callback : callbacks) {
            if (callback instanceof NameCallback) {
                ((NameCallback) callback).setName(usuario);
            } else if (callback instanceof PasswordCallback) {
                ((PasswordCallback) callback).setPassword(senha == null ? null : senha.toCharArray());
            } else {
                throw new UnsupportedCallbackException(callback);
            }
        }
    }
}
