/*
 * Checks two things. Deep copying and Base64 serialization of a nested serializable list must give
 * back an equal object. Undecodable text or a non-serializable element must fail with
 * LantevikRuntimeException.
 */
package br.com.lantevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import br.com.lantevik.excecao.LantevikRuntimeException;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Cópias de objetos e serialização em Base64.
 */
public class SerializacaoUtilTest {

	@Test
	public void copiaESerializacaoPreservamOObjeto() {
		ArrayList<Object> original = new ArrayList<Object>(Arrays.asList("Maria", 42, Arrays.asList(1L, 2L)));

		Object copia = ArquivoUtil.obterCopiaSerializable(original);
		assertEquals(original, copia);
		// Equal but a different instance, so a real copy was made rather than the same reference
		// returned.
		assertNotSame(original, copia);

		String base64 = SerializacaoUtil.serializar(original);
		// Round trip: the Base64 text decodes back to a list equal to the original.
		assertEquals(original, SerializacaoUtil.deserializarObjeto(base64));
	}

	@Test
	public void base64InvalidoOuObjetoNaoSerializavelFalham() {
		try {
			SerializacaoUtil.deserializarObjeto("isto nao e um objeto");
			fail();
		} catch (LantevikRuntimeException excecao) {
			// esperado
		}
		// A plain Object is not Serializable, so serializing or copying this list must fail at
		// that element.
		ArrayList<Object> comNaoSerializavel = new ArrayList<Object>(Arrays.asList(new Object()));
		try {
			SerializacaoUtil.serializar(comNaoSerializavel);
			fail();
		} catch (LantevikRuntimeException excecao) {
			// esperado
		}
		try {
			ArquivoUtil.obterCopiaSerializable(comNaoSerializavel);
			fail();
		} catch (LantevikRuntimeException excecao) {
			// esperado
		}
	}
}
