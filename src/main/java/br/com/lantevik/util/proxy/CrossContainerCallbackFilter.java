/*
 * Sends each proxied method, by name, to one of two callbacks: index 0 runs the listed framework
 * and Object methods untouched, and index 1 sends all other methods to the cross-container
 * interceptor. This matches the callback array order in DelegateProxyUtil.
 */
package br.com.lantevik.util.proxy;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.CallbackFilter;

public class CrossContainerCallbackFilter implements CallbackFilter {

    @Override
    public int accept(Method method) {
        if (isNop(method.getName())) {
            return Integer.valueOf(0);
        }
        return Integer.valueOf(1);
    }

    /**
     * Matching is by name only, so every overload of a listed name is skipped too.
     */
    protected Boolean isNop(String name) {
        // Métodos do framework
        Boolean metodosFramework = "getLocator".equals(name) ||
                                   "localizarServico".equals(name) ||
                                   "getLogger".equals(name) ||
                                   "servicoDisponivel".equals(name) ||
                                   "getServico".equals(name);

        // Métodos do objeto
        Boolean metodosObject = "equals".equals(name) ||
                                "finalize".equals(name) ||
                                "hashCode".equals(name) ;

        return metodosFramework || metodosObject;
    }

}
