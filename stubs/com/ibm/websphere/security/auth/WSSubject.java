/*
 * Plain stand-in for WebSphere's WSSubject (application server security, not served by any registry).
 * Written from the callers in this project: doAs runs the action as the subject through JAAS.
 */
package com.ibm.websphere.security.auth;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

public final class WSSubject {

    private WSSubject() {
    }

    public static Object doAs(Subject subject, PrivilegedExceptionAction<Object> acao) throws PrivilegedActionException {
        return Subject.doAs(subject, acao);
    }
}
