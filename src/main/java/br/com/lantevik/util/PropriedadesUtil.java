/*
 * Reads values from named property sets held by RepositorioPropriedades. The one-argument
 * getString reads the framework set. The typed getters return null when the key is absent and
 * otherwise convert the text.
 */
package br.com.lantevik.util;

import br.com.lantevik.infraestrutura.propriedades.RepositorioPropriedades;

import java.util.Properties;

public final class PropriedadesUtil {

	private static final String PROPRIEDADES_FRAMEWORK = "framework.propriedades";

	private PropriedadesUtil() {
	}

	public static String getString(final String chave) {
		return recuperarPropriedades().getProperty(chave);
	}

	public static String getString(final String chave, final String nomePropriedades) {
		return recuperarPropriedades(nomePropriedades).getProperty(chave);
	}

	public static Integer getInteger(final String chave, final String nomePropriedades) {
		String valor = getString(chave, nomePropriedades);
		Integer valorInteger = null;

		if (valor != null) {
			// Non-numeric text, including surrounding spaces such as " 5", throws
			// NumberFormatException.
			valorInteger = Integer.valueOf(valor);
		}

		return valorInteger;
	}

	public static Boolean getBoolean(final String chave, final String nomePropriedades) {
		String valor = getString(chave, nomePropriedades);
		Boolean valorBoolean = null;

		if (valor != null) {
			// Only "true", in any case, gives TRUE; any other present text gives FALSE.
			valorBoolean = Boolean.valueOf(valor);
		}

		return valorBoolean;
	}

	private static Properties recuperarPropriedades() {
		return recuperarPropriedades(PROPRIEDADES_FRAMEWORK);
	}

	private static Properties recuperarPropriedades(final String nomePropriedades) {
		Properties propriedades = null;

		propriedades = RepositorioPropriedades.getInstance().recuperarPropriedades(nomePropriedades);

		return propriedades;
	}
}
