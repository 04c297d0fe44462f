/*
 * Non-CRUD counterpart of the cross-container CRUD delegate: valueOf obtains an instance of the
 * given abstract subclass from DelegateProxyUtil.newDelegate, and subclasses supply the service
 * locator.
 */
package br.com.lantevik.negocio.delegates;

import br.com.lantevik.negocio.servicos.LantevikServico;
import br.com.lantevik.negocio.servicos.locator.LantevikServiceLocator;
import br.com.lantevik.util.proxy.DelegateProxyUtil;

public abstract class CrossContainerDelegate<T extends LantevikServico> extends LantevikDelegate<T> {

	public static <T extends LantevikServico, D extends CrossContainerDelegate<T>> D valueOf(Class<D> tipo){
		return DelegateProxyUtil.<T, D> newDelegate(tipo);
	}

	public abstract <L extends LantevikServiceLocator> L getLocator();

}
