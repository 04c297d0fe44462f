/*
 * Plain stand-in for WebSphere's WSLoginFailedException (application server security, not served by any registry).
 */
package com.ibm.websphere.security.auth;

import javax.security.auth.login.LoginException;

public class WSLoginFailedException extends LoginException {

    private static final long serialVersionUID = 1L;

    public WSLoginFailedException(String mensagem) {
        super(mensagem);
    }
}
