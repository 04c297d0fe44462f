/*
 * Checks that the CPF or CNPJ mask is chosen by digit count and that numbers print with pt_BR
 * separators.
 */
package br.com.lantevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Máscaras de CPF e CNPJ e números no formato pt_BR.
 */
public class DocumentoNumeroUtilTest {

	@Test
	public void mascaraDeCpfOuCnpjPeloTamanho() {
		assertEquals("529.982.247-25", DocumentoUtil.formataCpfCnpj("52998224725"));
		assertEquals("11.222.333/0001-81", DocumentoUtil.formataCpfCnpj("11222333000181"));
		// A length that is neither 11 nor 14 digits comes back unmasked.
		assertEquals("123", DocumentoUtil.formataCpfCnpj("123"));
	}

	@Test
	public void numerosNoFormatoBrasileiro() {
		// Rounds to 2 decimals: 1234567.891 becomes 1.234.567,89, with dots for thousands and a
		// comma for decimals.
		assertEquals("1.234.567,89", NumeroUtil.formatar(new BigDecimal("1234567.891"), 2));
		assertEquals("0,500", NumeroUtil.formatar(Double.valueOf(0.5), 3));
		assertTrue(NumeroUtil.isNumero("0123"));
		assertFalse(NumeroUtil.isNumero("12a"));
		// Leading zeros still count as a number; a letter or null do not.
		assertFalse(NumeroUtil.isNumero(null));
	}
}
