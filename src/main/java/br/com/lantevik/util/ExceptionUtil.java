/*
 * Finds an IWelnedexException in a throwable's cause chain.
 */
package br.com.lantevik.util;

import br.com.lantevik.excecao.IWelnedexException;

public class ExceptionUtil {

	protected ExceptionUtil() {
		super();
	}

	// Retorna a IWelnedexException mais interna da cadeia de causas.
	public static IWelnedexException recuperarOrigem(final Throwable exception) {
		IWelnedexException origem = null;

		for (Throwable causa = exception; causa != null; causa = causa.getCause()) {
			if (causa instanceof IWelnedexException) {
				// Later matches overwrite earlier ones, so the deepest one wins; the result is
				// null when there is none.
				origem = (IWelnedexException) causa;
			}
		}

		return origem;
	}
}
