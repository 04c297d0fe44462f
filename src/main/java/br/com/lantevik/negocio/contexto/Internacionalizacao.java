/*
 * Keeps the messages resource bundle per thread: callers build an instance around a bundle and
 * place it in INSTANCIA, and getInstance reads it back.
 */
package br.com.lantevik.negocio.contexto;

import br.com.lantevik.infraestrutura.mensagens.LantevikResourceBundle;

/**
 * Guarda, por thread, o resource bundle de mensagens em uso
 * 
 */
public class Internacionalizacao {
	public static final ThreadLocal<Internacionalizacao> INSTANCIA = new ThreadLocal<Internacionalizacao>();
	
	private LantevikResourceBundle resourceBundle;
	
	
	public Internacionalizacao(LantevikResourceBundle resourceBundle) {
		setResourceBundle(resourceBundle);
	}


	/**
	 * INSTANCIA is final and initialized, so the null test always passes; the result is null until
	 * this thread stores an instance.
	 */
	public static Internacionalizacao getInstance() {
		return INSTANCIA != null ?
				INSTANCIA.get() : null;
	}


	public LantevikResourceBundle getResourceBundle() {
		return resourceBundle;
	}


	public void setResourceBundle(LantevikResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}
	

	

}
