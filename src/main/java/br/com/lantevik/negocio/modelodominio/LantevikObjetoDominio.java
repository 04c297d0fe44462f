/*
 * Serializable base for domain objects, giving subclasses DAO lookup through the ColecaoDaos
 * singleton and debug logging.
 */
package br.com.lantevik.negocio.modelodominio;

import br.com.lantevik.negocio.contexto.ColecaoDaos;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.io.Serializable;

public abstract class LantevikObjetoDominio implements Serializable {

	private static final long serialVersionUID = 9130579137212777805L;
	/**
	 * Static and named after the base class, so every subclass logs under this name, and the
	 * logger is never serialized.
	 */
	private static final IWelnedexLogger logger = WelnedexLoggerPadrao.getInstance(LantevikObjetoDominio.class);

	protected <T> T recuperarDao(Class<T> classeDaoTipo) {
		return (T) ColecaoDaos.getInstance().recuperarDao(classeDaoTipo);
	}

	public void debug(String psMensagem) {
		logger.debug(psMensagem);
	}

	public void debug(String... psMensagem) {
		logger.debug(psMensagem);
	}

}
