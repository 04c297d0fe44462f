/*
 * Runs a small program that reads a name and a page size from exemplo.properties. It then
 * validates a CPF, a CNPJ and an e-mail, printing "ok" or the failure message with its parameters
 * filled in. It also prints a formatted CPF and the message of a framework exception built from a
 * key. Finally it prints the first and last day of the current month and its day count.
 */
package exemplo;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.enums.Periodo;
import br.com.lantevik.util.DataUtil;
import br.com.lantevik.util.DocumentoUtil;
import br.com.lantevik.util.MensagemUtil;
import br.com.lantevik.util.PropriedadesUtil;
import br.com.lantevik.validacao.ResultadoValidacao;
import br.com.lantevik.validacao.ValidacaoCnpj;
import br.com.lantevik.validacao.ValidacaoCpf;
import br.com.lantevik.validacao.ValidacaoEmail;
import br.com.lantevik.validacao.Validacoes;

import java.util.Date;

/**
 * Pequena aplicação que usa o framework: lê suas propriedades, valida um cadastro,
 * resolve uma mensagem do bundle do framework e calcula o período do mês corrente.
 */
public class ExemploAplicacao {

	public static void main(String[] args) {
		String nome = PropriedadesUtil.getString("aplicacao.nome", "exemplo.properties");
		Integer tamanhoPagina = PropriedadesUtil.getInteger("aplicacao.tamanho.pagina", "exemplo.properties");
		System.out.println("Aplica\u00e7\u00e3o: " + nome + " (p\u00e1ginas de " + tamanhoPagina + " registros)");

		Validacoes validacoes = new Validacoes();
		// The message text itself is passed in place of a bundle key, with the document number as
		// the value for its {1} placeholder.
		validacoes.adicionar(new ValidacaoCpf("529.982.247-25", "CPF {1} inv\u00e1lido", "529.982.247-25"));
		// This CNPJ ends in 82, which ValidacoesTest shows is invalid, so its message is printed.
		// The CPF above is valid and prints "ok", and "maria@exemplo" fails like the e-mail case
		// in the tests.
		validacoes.adicionar(new ValidacaoCnpj("11.222.333/0001-82", "CNPJ {1} inv\u00e1lido", "11.222.333/0001-82"));
		validacoes.adicionar(new ValidacaoEmail("maria@exemplo"));
		for (ResultadoValidacao resultado : validacoes.validar()) {
			System.out.println("Valida\u00e7\u00e3o: " + (resultado.isValido() ? "ok"
					: MensagemUtil.substituirParametros(resultado.getMensagem(), (Object[]) resultado.getParametrosMensagem())));
		}
		// Eleven digits, the same CPF validated above, without its punctuation.
		System.out.println("CPF formatado: " + DocumentoUtil.formataCpfCnpj("52998224725"));

		LantevikException erro = new LantevikException("msg.erro.localizar.objeto", "ejb/ClienteServico");
		System.out.println("Mensagem: " + erro.getMessage());

		// The start, the end and the day count all come from this one date, so they describe the
		// same month even if the run crosses midnight.
		Date hoje = DataUtil.obterDataAtual();
		System.out.println("M\u00eas corrente: " + DataUtil.toStringBr(DataUtil.obterInicioPeriodo(Periodo.MENSAL, hoje)) + " a "
				+ DataUtil.toStringBr(DataUtil.obterFinalPeriodo(Periodo.MENSAL, hoje)) + " ("
				+ DataUtil.calcularDiasPeriodo(Periodo.MENSAL, hoje) + " dias)");
	}
}
