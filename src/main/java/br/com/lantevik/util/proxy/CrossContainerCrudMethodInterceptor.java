/*
 * CGLIB interceptor for CRUD delegate proxies: it reads the service locator from the proxied
 * delegate and hands the call to CrossContainerInterceptorUtil, which chooses how the caller's
 * identity is carried across containers.
 */
package br.com.lantevik.util.proxy;

import br.com.lantevik.negocio.delegates.CrossContainerCrudDelegate;
import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.negocio.servicos.LantevikServico;
import br.com.lantevik.negocio.servicos.locator.LantevikServiceLocator;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

public class CrossContainerCrudMethodInterceptor<D extends CrossContainerCrudDelegate<? extends LantevikEntidade, ? extends LantevikServico>> implements MethodInterceptor {

    private Class<D> tipo;

    public CrossContainerCrudMethodInterceptor(Class<D> tipo) {
        this.tipo = tipo;
    }

    @Override
    public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy) throws Throwable {
        // Casting to tipo fails with ClassCastException if obj is not a D; getLocator is a
        // pass-through name in the filter, so this call is not intercepted again.
        LantevikServiceLocator locator = getTipo().cast(obj).getLocator();

        return CrossContainerInterceptorUtil.intercept(locator, obj, method, args, proxy);
    }

    public Class<D> getTipo() {
        return tipo;
    }
}
