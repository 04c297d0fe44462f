/*
 * Plain stand-in for Wildfly's remote naming factory (an application server's remote JNDI, which needs that server).
 * Like the WebSphere one, it hands out the naming context that the rest of the environment names.
 */
package org.jboss.naming.remote.client;

import com.ibm.websphere.naming.WsnInitialContextFactory;

public class InitialContextFactory extends WsnInitialContextFactory {
}
