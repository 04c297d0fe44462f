/*
 * Provides the fixed pt-BR locale used for message lookups.
 */
package br.com.lantevik.util;

import java.util.Locale;

public final class I18NUtil {

	private I18NUtil() {
		super();
	}

	public static Locale getLocale() {
		return new Locale("pt", "BR");
	}
}
