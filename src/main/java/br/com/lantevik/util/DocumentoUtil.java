/*
 * Adds standard punctuation to unformatted CPF (11 characters) and CNPJ (14 characters) strings at
 * fixed positions. formataCpfCnpj chooses between them by length and returns any other length
 * unchanged. Characters are not checked to be digits.
 */
package br.com.lantevik.util;

public final class DocumentoUtil {
	private static final int TAMANHO_CPF_NAO_FORMATADO = 11;

	private static final int TAMANHO_CNPJ_NAO_FORMATADO = 14;

	private DocumentoUtil() {
		super();
	}

	public static String formataCpfCnpj(final String documento) {
		if (documento.length() == TAMANHO_CPF_NAO_FORMATADO) {
			return formataCpf(documento);
		}
		if (documento.length() == TAMANHO_CNPJ_NAO_FORMATADO) {
			return formataCnpj(documento);
		}
		return documento;
	}

	/**
	 * "12345678901" becomes "123.456.789-01". Input shorter than 11 throws
	 * StringIndexOutOfBoundsException, and characters past the eleventh are ignored.
	 */
	public static String formataCpf(final String documento) {
		final StringBuffer buffer = new StringBuffer();

		buffer.append(documento.substring(0, 3));
		buffer.append(".");
		buffer.append(documento.substring(3, 6));
		buffer.append(".");
		buffer.append(documento.substring(6, 9));
		buffer.append("-");
		buffer.append(documento.substring(9, 11));

		return buffer.toString();
	}

	/**
	 * "12345678000199" becomes "12.345.678/0001-99". Input shorter than 14 throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String formataCnpj(final String documento) {
		final StringBuffer buffer = new StringBuffer();

		buffer.append(documento.substring(0, 2));
		buffer.append(".");
		buffer.append(documento.substring(2, 5));
		buffer.append(".");
		buffer.append(documento.substring(5, 8));
		buffer.append("/");
		buffer.append(documento.substring(8, 12));
		buffer.append("-");
		buffer.append(documento.substring(12, 14));

		return buffer.toString();
	}
}
