/*
 * Creates CGLIB subclasses of delegate classes. In each subclass, CrossContainerCallbackFilter
 * chooses, per method, between running the method directly and going through a cross-container
 * interceptor. newDelegate serves plain service delegates, and newCrudDelegate serves CRUD
 * delegates.
 */
package br.com.lantevik.util.proxy;

import br.com.lantevik.negocio.delegates.CrossContainerCrudDelegate;
import br.com.lantevik.negocio.delegates.CrossContainerDelegate;
import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.negocio.servicos.LantevikCrudServico;
import br.com.lantevik.negocio.servicos.LantevikServico;

import net.sf.cglib.proxy.Callback;
import net.sf.cglib.proxy.CallbackFilter;
import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.NoOp;

public final class DelegateProxyUtil {
    /**
     * The filter holds no state, so a single instance is shared by every proxy.
     */
    private static final CallbackFilter CALLBACK_FILTER = new CrossContainerCallbackFilter();

    private DelegateProxyUtil() {}

    public static <T extends LantevikServico, D extends CrossContainerDelegate<T>> D newDelegate(Class<D> tipo) {
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(tipo);
        enhancer.setCallbackFilter(CALLBACK_FILTER);
        // The array order is a contract with the filter: index 0 is the pass-through callback and
        // index 1 is the interceptor.
        enhancer.setCallbacks(new Callback[] { NoOp.INSTANCE, new CrossContainerMethodInterceptor<D>(tipo) });

        // create() uses the delegate's no-argument constructor, and each call builds a new proxy
        // instance.
        return tipo.cast(enhancer.create());
    }

    public static <E extends LantevikEntidade, S extends LantevikCrudServico<E>, D extends CrossContainerCrudDelegate<E, S>> D newCrudDelegate(Class<D> tipo) {
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(tipo);
        enhancer.setCallbackFilter(CALLBACK_FILTER);
        // Same layout as newDelegate, but with the CRUD interceptor, whose cast to tipo reaches
        // the delegate's getLocator.
        enhancer.setCallbacks(new Callback[] { NoOp.INSTANCE, new CrossContainerCrudMethodInterceptor<D>(tipo) });

        return tipo.cast(enhancer.create());
    }
}
