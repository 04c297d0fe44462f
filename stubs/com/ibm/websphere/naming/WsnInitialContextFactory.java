/*
 * Plain stand-in for WebSphere's naming factory (the application server's JNDI, not served by any registry).
 * It hands out the naming context that the rest of the environment names (in the tests, the in-memory JNDI of
 * jndi.properties), while the caller's environment keeps this factory's name.
 */
package com.ibm.websphere.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory {

    @Override
    public Context getInitialContext(Hashtable<?, ?> ambiente) throws NamingException {
        final Object fabrica = ambiente.get(Context.INITIAL_CONTEXT_FACTORY);
        Hashtable<Object, Object> semFabrica = new Hashtable<Object, Object>(ambiente);
        semFabrica.remove(Context.INITIAL_CONTEXT_FACTORY);
        return new InitialContext(semFabrica) {
            @Override
            public Hashtable<?, ?> getEnvironment() throws NamingException {
                Hashtable<Object, Object> copia = new Hashtable<Object, Object>(super.getEnvironment());
                copia.put(Context.INITIAL_CONTEXT_FACTORY, fabrica);
                return copia;
            }
        };
    }
}
