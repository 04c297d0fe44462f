/*
 * Keeps one ControladorMensagens per name for the whole process and creates it on the first
 * request. As a result, each name's queues are configured only once.
 */
package br.com.lantevik.negocio.dispatcher;

import br.com.lantevik.negocio.dispatcher.exception.DispatcherException;

import java.util.HashMap;
import java.util.Map;

public final class FabricaControladoresMensagens {

	private static FabricaControladoresMensagens singleton = null;
	
	private Map<String, ControladorMensagens> controladores = new HashMap<String, ControladorMensagens>();
	
	private FabricaControladoresMensagens() {}
	
	public static FabricaControladoresMensagens getInstance() {
		if ( singleton == null ) {
			singleton = new FabricaControladoresMensagens();
		}
		
		return singleton;
	}	

	/**
	 * Repeated calls with the same name return the same instance. If the constructor fails,
	 * nothing is stored and the exception propagates, so the next call tries again.
	 */
	public ControladorMensagens criarControlador(final String nomeControlador) throws DispatcherException {
		
		ControladorMensagens controlador = controladores.get(nomeControlador);
		
		if (controlador == null) {
			controlador = new ControladorMensagens(nomeControlador);
			controladores.put(nomeControlador, controlador);
		}
		
		return controlador;
	}
	
}
