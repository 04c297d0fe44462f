/*
 * Strips HTML markup by running Swing's HTML parser with a callback that appends each text chunk
 * to a buffer.
 */
package br.com.lantevik.util;

import java.io.IOException;
import java.io.StringReader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public final class HTMLUtil {

	private HTMLUtil() {
		super();
	}

	// Retorna apenas o texto contido no HTML, sem as marcacoes.
	public static String parseHTML(final String html) {
		final StringBuffer retorno = new StringBuffer();
		HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback() {
			@Override
			public void handleText(final char[] data, final int pos) {
				// Chunks are joined without separators, so "<p>a</p><p>b</p>" yields "ab".
				retorno.append(new String(data));
			}
		};
		StringReader r = new StringReader(html);
		try {
			new ParserDelegator().parse(r, callback, false);
		} catch (IOException e) {
			// A reading failure surfaces as an unchecked RuntimeException.
			throw new RuntimeException(e);
		}
		return retorno.toString();
	}

}
