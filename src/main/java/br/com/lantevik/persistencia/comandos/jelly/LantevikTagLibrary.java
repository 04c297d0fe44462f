/*
 * Maps the tag names valor, valorOql and propriedade to their tag classes for Jelly scripts that
 * use this library.
 */
package br.com.lantevik.persistencia.comandos.jelly;

import org.apache.commons.jelly.TagLibrary;

public class LantevikTagLibrary extends TagLibrary {


	public LantevikTagLibrary() {
		registerTag("valor", ValorTag.class);
		registerTag("valorOql", ValorOqlTag.class);
		registerTag("propriedade", PropriedadeTag.class);
	}

}
