/*
 * Checks StringUtil's reversible DES encryption, MD5 hashing, ${property} expansion from system
 * properties, accent removal and text predicates. It also checks HTMLUtil's HTML-to-text
 * conversion.
 */
package br.com.lantevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;

import org.junit.Test;

/**
 * Criptografia DES, MD5, variáveis, acentos, verificações de texto e HTML para texto.
 */
public class StringUtilTest {

	@Test
	public void criptografaEDecriptografaComAMesmaChave() throws Exception {
		// Encryption must change the text, and decrypting with the same key must restore it
		// exactly.
		String cifrado = StringUtil.criptografar("cartao 1234", "chave-01");
		assertNotEquals("cartao 1234", cifrado);
		assertEquals("cartao 1234", StringUtil.decriptografar(cifrado, "chave-01"));
	}

	@Test
	public void chaveDesErradaFalha() throws Exception {
		String cifrado = StringUtil.criptografar("texto secreto", "chave-01");
		try {
			// A different key must make decryption fail with BadPaddingException instead of
			// returning other text.
			StringUtil.decriptografar(cifrado, "outra-02");
			fail();
		} catch (BadPaddingException excecao) {
			// esperado
		}
	}

	@Test
	public void hashMd5EmBase64() {
		// The digest is compared in its Base64 form: 16 bytes make 24 characters.
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", StringUtil.gerarHashMD5("abc".getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void substituiVariaveisPelasPropriedadesDoSistema() {
		System.setProperty("teste.servidor", "http://127.0.0.1:8080");
		try {
			// A defined property is substituted and an undefined one becomes empty, leaving the
			// trailing space.
			assertEquals("http://127.0.0.1:8080/api e ", StringUtil.substituirVariaveisAmbiente("${teste.servidor}/api e ${teste.inexistente}"));
		} finally {
			// Clearing in finally keeps the property out of other tests even when the assertion
			// fails.
			System.clearProperty("teste.servidor");
		}
	}

	@Test
	public void valoresComAcentoECifraoSaemComoSao() {
		System.setProperty("teste.cidade.sede", "S\u00e3o Paulo");
		System.setProperty("teste.preco.base", "R$ 10,00");
		try {
			// Values containing $ or non-ASCII letters must appear unchanged in the result.
			assertEquals("Sede: S\u00e3o Paulo, R$ 10,00", StringUtil.substituirVariaveisAmbiente("Sede: ${teste.cidade.sede}, ${teste.preco.base}"));
		} finally {
			System.clearProperty("teste.cidade.sede");
			System.clearProperty("teste.preco.base");
		}
	}

	@Test
	public void textosSemAcentoEVerificacoes() {
		assertEquals("Acao de Sao Joao", StringUtil.substituirCaracteresEspeciais("A\u00e7\u00e3o de S\u00e3o Jo\u00e3o"));
		// Digits mixed with a letter count as text; only digits or only spaces do not.
		assertTrue(StringUtil.isCampoTexto("12a"));
		assertFalse(StringUtil.isCampoTexto("123"));
		assertFalse(StringUtil.isCampoTexto("  "));
		assertTrue(StringUtil.isCampoVirgulado("1,5"));
		assertFalse(StringUtil.isCampoVirgulado(null));
		assertTrue(StringUtil.isBlank(" \t"));
		assertTrue(StringUtil.isNotBlank(" x "));
	}

	@Test
	public void htmlViraTexto() {
		// Tags are removed, the text between them is kept in order, and the accented letter
		// survives.
		assertEquals("Ol\u00e1 mundo", HTMLUtil.parseHTML("<p>Ol\u00e1 <b>mundo</b></p>"));
	}
}
