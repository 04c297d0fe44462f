/*
 * Plain stand-in for the WebSphere login module behind the "Lantevik_RMI" login configuration
 * (application server security, not served by any registry). A JAAS configuration names it for that entry;
 * it asks the callback handler for name and password and puts a WSPrincipal with that name into the subject.
 */
package com.ibm.ws.security.auth;

import com.ibm.websphere.security.auth.WSLoginFailedException;
import com.ibm.websphere.security.auth.WSPrincipal;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class WSLoginModule implements LoginModule {

    private Subject subject;

    private CallbackHandler handler;

    private WSPrincipal principal;

    @Override
    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> estado, Map<String, ?> opcoes) {
        this.subject = subject;
        this.handler = handler;
    }

    @Override
    public boolean login() throws LoginException {
        NameCallback nome = new NameCallback("usuario");
        PasswordCallback senha = new PasswordCallback("senha", false);
        try {
            handler.handle(new Callback[] {nome, senha});
        } catch (Exception e) {
            throw new WSLoginFailedException(e.getMessage());
        }
        if (nome.getName() == null || senha.getPassword() == null) {
            throw new WSLoginFailedException("Usuario ou senha nao informados");
        }
        principal = new WSPrincipal(nome.getName());
        return true;
    }

    @Override
    public boolean commit() {
        subject.getPrincipals().add(principal);
        return true;
    }

    @Override
    public boolean abort() {
        principal = null;
        return true;
    }

    @Override
    public boolean logout() {
        subject.getPrincipals().remove(principal);
        return true;
    }
}
