/*
 * Base for CRUD delegates whose service is found through a service locator that each subclass
 * supplies; valueOf is how an instance is obtained.
 */
package br.com.lantevik.negocio.delegates;

import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.negocio.servicos.LantevikCrudServico;
import br.com.lantevik.negocio.servicos.locator.LantevikServiceLocator;
import br.com.lantevik.util.proxy.DelegateProxyUtil;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class CrossContainerCrudDelegate<E extends LantevikEntidade, S extends LantevikCrudServico<E>> extends LantevikCrudDelegate<E, S> {

	
	
	// Builds the instance through DelegateProxyUtil.newCrudDelegate rather than a constructor,
	// since the class is abstract.
	public static <
		E extends LantevikEntidade,
		S extends LantevikCrudServico<E>,
		D extends CrossContainerCrudDelegate<E, S>>
	D valueOf(Class<D> tipo){
		return DelegateProxyUtil.<E, S, D> newCrudDelegate(tipo);
	}
	
	public abstract <L extends LantevikServiceLocator> L getLocator();
	
}
