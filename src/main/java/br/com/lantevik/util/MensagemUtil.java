/*
 * Resolves message text by key, from the Internacionalizacao bundle or, when no instance exists,
 * the corporate bundle. Before each lookup it forces the pt-BR locale onto the bundle, then
 * replaces numbered placeholders with parameters. A missing key logs a warning and returns the key
 * itself.
 */
package br.com.lantevik.util;

import br.com.lantevik.infraestrutura.mensagens.LantevikResourceBundle;
import br.com.lantevik.infraestrutura.mensagens.CorporativoResourceBundle;
import br.com.lantevik.negocio.contexto.Internacionalizacao;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class MensagemUtil {

	private MensagemUtil() {
		super();
	}

	public static String getString(final String chave) {
		LantevikResourceBundle bundle = recuperarResourceBundle();

		return getString(chave, bundle);
	}

	public static String getString(final String chave, final ResourceBundle bundle) {
		String mensagem = null;
		try {
			// Only LantevikResourceBundle instances have their locale forced; any other
			// ResourceBundle is used as given.
			if (bundle instanceof LantevikResourceBundle) {
				LantevikResourceBundle resourceBundle = (LantevikResourceBundle) bundle;
				resourceBundle.setLocale(I18NUtil.getLocale());
			}

			mensagem = bundle.getString(chave);
		} catch (MissingResourceException excecao) {
			WelnedexLoggerPadrao.getInstance(MensagemUtil.class).alerta(excecao, excecao.getMessage());
			mensagem = chave;
		}
		return mensagem;
	}

	public static String getString(final String chave, final Object... parametros) {
		LantevikResourceBundle bundle = recuperarResourceBundle();
		return getString(chave, bundle, parametros);
	}

	public static String getString(final String chave, final ResourceBundle bundle, final Object... parametros) {
		String mensagem = getString(chave, bundle);
		return substituirParametros(mensagem, parametros);
	}

	// Substitui {1}, {2}, ... pelos parametros, escapando '\' e '$' para o replaceAll.
	public static String substituirParametros(final String mensagem, final Object... parametros) {
		// Numbering starts at 1, so a {0} placeholder is left as is. For example, "Valor {1} de
		// {2}" with ("10", "x") gives "Valor 10 de x". A null parameter array returns the message
		// unchanged.
		int contador = 1;
		String tmpMensagem = mensagem;
		if (parametros != null) {
			for (Object parametro : parametros) {
				String expressao = "\\{" + (contador++) + "\\}";
				// Backslash and dollar have special meaning in a replaceAll replacement string.
				// Without escaping, a parameter like "R$ 5" would be read as a group reference.
				tmpMensagem = tmpMensagem.replaceAll(expressao, parametro == null ? null : parametro.toString()
						.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$"));
			}
		}
		return tmpMensagem;
	}

	private static LantevikResourceBundle recuperarResourceBundle() {
		Internacionalizacao internacionalizacao = null;
		LantevikResourceBundle bundle = null;

		internacionalizacao = Internacionalizacao.getInstance();

		// The corporate bundle is used only when Internacionalizacao.getInstance returns null.
		bundle = (internacionalizacao != null) ? internacionalizacao.getResourceBundle()
				: recuperarResourceBundleCorporativo();

		return bundle;
	}

	private static CorporativoResourceBundle recuperarResourceBundleCorporativo() {
		CorporativoResourceBundle bundle = CorporativoResourceBundle.getInstance();
		bundle.setLocale(I18NUtil.getLocale());

		return bundle;
	}
}
