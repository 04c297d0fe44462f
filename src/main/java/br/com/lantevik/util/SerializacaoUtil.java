/*
 * Converts a Serializable object to Base64 text using Java serialization, and deserializarObjeto
 * reverses it. Both work entirely in memory. Any failure, including a class that cannot be
 * serialized or text that is not a valid stream, is rethrown as LantevikRuntimeException. The
 * finally blocks close the stream again when an error occurs.
 */
package br.com.lantevik.util;

import br.com.lantevik.excecao.LantevikRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.codec.binary.Base64;

public final class SerializacaoUtil {

	private SerializacaoUtil() {
	}

	// Serializa o objeto e codifica o resultado em Base64.
	public static String serializar(final Serializable objeto) {
		ObjectOutputStream out = null;
		String retorno = null;

		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bout);

			out.writeObject(objeto);
			retorno = new String(Base64.encodeBase64(bout.toByteArray()));
			out.close();
		} catch (Exception e) {
			throw new LantevikRuntimeException(e.getMessage(), e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				throw new LantevikRuntimeException(e.getMessage(), e);
			}
		}
		return retorno;
	}

    public static Object deserializarObjeto(final String dados) {
        ObjectInputStream in = null;
        Object retorno = null;
        try {
            // A null dados fails at getBytes with NullPointerException, which the catch below
            // rethrows as LantevikRuntimeException.
            ByteArrayInputStream bin = new ByteArrayInputStream(Base64.decodeBase64(dados.getBytes()));
            in = new ObjectInputStream(bin);
            // The object's type is whatever the stream contains, so callers must cast it.
            retorno = in.readObject();
            in.close();
        } catch (Exception e) {
            throw new LantevikRuntimeException(e.getMessage(), e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                throw new LantevikRuntimeException(e.getMessage(), e);
            }
        }
        return retorno;
    }

}
