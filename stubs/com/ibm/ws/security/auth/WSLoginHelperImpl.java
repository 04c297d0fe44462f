/*
 * Plain stand-in for WebSphere's WSLoginHelperImpl (application server security, not served by any registry).
 */
package com.ibm.ws.security.auth;

public final class WSLoginHelperImpl {

    private WSLoginHelperImpl() {
    }

    /**
     * The stand-in has a single realm.
     */
    public static String getDefaultRealmName() {
        return "defaultRealm";
    }
}
