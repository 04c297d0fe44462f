/*
 * Makes a deep copy of a Serializable object graph by writing it with Java serialization into an
 * in-memory byte array and reading it back. Any failure, such as a member that cannot be
 * serialized, is rethrown as LantevikRuntimeException wrapping the cause.
 */
package br.com.lantevik.util;

import br.com.lantevik.excecao.LantevikRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class ArquivoUtil {

	private ArquivoUtil() {
	}

	// Cria uma copia profunda do objeto serializando e desserializando em memoria.
	public static Object obterCopiaSerializable(final Serializable objeto) {
		ObjectOutputStream out = null;
		ObjectInputStream in = null;
		Object copia = null;
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bout);

			out.writeObject(objeto);
			// Closing before toByteArray flushes the stream's buffered bytes, so the array holds
			// the complete serialized form.
			out.close();

			ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
			in = new ObjectInputStream(bin);

			copia = in.readObject();
			in.close();
		} catch (Exception e) {
			throw new LantevikRuntimeException(e.getMessage(), e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				throw new LantevikRuntimeException(e.getMessage(), e);
			}
		}
		// The copy has the same runtime class as the source, and callers must cast it.
		return copia;
	}
}
