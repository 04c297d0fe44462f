package br.com.lantevik.negocio.excecao;

/**
 * Classe que define a Internationalization (i18n). Todos Enums contendo as
 * mensagens devem implementar essa Interface
 * 
 */
public interface WelnedexI18N {

	/**
	 * Returns the key under which the enum's message text is looked up.
	 */
	String chave();

}
