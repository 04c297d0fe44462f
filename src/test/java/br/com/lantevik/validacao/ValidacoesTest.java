/*
 * Checks that a Validacoes collection runs its validations and returns one result per non-null
 * entry, in the order they were added. A passing result carries no message; a failing one carries
 * its message key and parameters. It also calls the CPF, CNPJ and e-mail validators directly on
 * wrong check digits, repeated digits, short input, empty input and null.
 */
package br.com.lantevik.validacao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * Validações de CPF, CNPJ, e-mail e da aplicação, com os resultados em ordem.
 */
public class ValidacoesTest {

	@Test
	public void validacoesDevolvemTodosOsResultadosNaOrdem() {
		Validacoes validacoes = new Validacoes();
		validacoes.adicionar(new ValidacaoCpf("529.982.247-25", "msg.cpf.invalido"));
		validacoes.adicionar(new ValidacaoCnpj("11.222.333/0001-81", "msg.cnpj.invalido"));
		validacoes.adicionar(new ValidacaoEmail("maria.silva@exemplo.com.br"));
		// The null entry adds no result: six calls to adicionar but five results are expected, so
		// every index after this one is shifted down by one.
		validacoes.adicionar(null);
		// Only the last check digit differs from the valid CPF above (26 against 25), so this
		// entry fails and reports its optional third argument as the message parameter.
		validacoes.adicionar(new ValidacaoCpf("529.982.247-26", "msg.cpf.invalido", "Titular"));
		// The anonymous subclass always fails, so its result shows that the message key and the
		// parameter "18" come straight from the constructor arguments.
		validacoes.adicionar(new ValidacaoAbstract("msg.idade.minima", "18") {
			public boolean validar() {
				return false;
			}
		});

		List<ResultadoValidacao> resultados = validacoes.validar();

		assertEquals(5, resultados.size());
		assertTrue(resultados.get(0).isValido());
		assertNull(resultados.get(0).getMensagem());
		assertTrue(resultados.get(1).isValido());
		assertTrue(resultados.get(2).isValido());
		assertFalse(resultados.get(3).isValido());
		assertEquals("msg.cpf.invalido", resultados.get(3).getMensagem());
		assertArrayEquals(new String[] { "Titular" }, resultados.get(3).getParametrosMensagem());
		assertEquals("msg.idade.minima", resultados.get(4).getMensagem());
		assertArrayEquals(new String[] { "18" }, resultados.get(4).getParametrosMensagem());
	}

	@Test
	public void cpfInvalido() {
		assertFalse(new ValidacaoCpf("529.982.247-52", "m").validar());
		// All ones pass the check-digit arithmetic (sum 54, 54 % 11 = 10, digit 11 - 10 = 1, and
		// likewise for the second digit), so expecting false means the validator rejects repeated
		// digits as a separate rule.
		assertFalse(new ValidacaoCpf("111.111.111-11", "m").validar());
		assertFalse(new ValidacaoCpf("5299822472", "m").validar());
		// A null CPF counts as valid, so a required-field rule has to be checked elsewhere.
		assertTrue(new ValidacaoCpf(null, "m").validar());
	}

	@Test
	public void cnpjInvalido() {
		assertFalse(new ValidacaoCnpj("11.222.333/0001-82", "m").validar());
		assertFalse(new ValidacaoCnpj("11.222.333/0001-71", "m").validar());
		// All zeros also pass the CNPJ digit arithmetic (sum 0 gives digit 0), so this case shows
		// repeated digits are rejected here too.
		assertFalse(new ValidacaoCnpj("00.000.000/0000-00", "m").validar());
		assertFalse(new ValidacaoCnpj("1122233300018", "m").validar());
		// An empty CNPJ is invalid while null is valid, unlike the e-mail check below, where empty
		// and null both pass.
		assertFalse(new ValidacaoCnpj("", "m").validar());
		assertTrue(new ValidacaoCnpj(null, "m").validar());
	}

	@Test
	public void emailInvalidoEEmailVazio() {
		assertFalse(new ValidacaoEmail("maria@exemplo").validar());
		assertTrue(new ValidacaoEmail("").validar());
		assertTrue(new ValidacaoEmail(null).validar());
	}
}
