/*
 * Formats numbers in the pt-BR style with a fixed number of decimal places, and checks for
 * digit-only strings.
 */
package br.com.lantevik.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public final class NumeroUtil {
	private static final Pattern PATTERN_NUMERO = Pattern.compile("^[0-9]+$");

	private NumeroUtil() {
		super();
	}

	public static String formatar(final BigDecimal valor, final int numeroCasasDecimais) {
		NumberFormat formatador = NumberFormat.getInstance(new Locale("pt", "BR"));

		// Minimum and maximum are equal, so exactly that many decimals are shown: 1234.5 with 2
		// gives "1.234,50".
		formatador.setMinimumFractionDigits(numeroCasasDecimais);
		formatador.setMaximumFractionDigits(numeroCasasDecimais);

		return formatador.format(valor);
	}

	public static String formatar(final Double valor, final int numeroCasasDecimais) {
		// new BigDecimal(double) keeps the exact binary value, which is then rounded by the
		// formatter.
		return formatar(new BigDecimal(valor.doubleValue()), numeroCasasDecimais);
	}

	public static boolean isNumero(final String valor) {
		// The anchored pattern accepts only ASCII digits, so empty strings, signs and separators
		// are rejected.
		return valor != null && PATTERN_NUMERO.matcher(valor).find();
	}
}
