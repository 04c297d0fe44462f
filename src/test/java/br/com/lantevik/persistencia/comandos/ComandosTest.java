/*
 * Tests the SQL command repository. Commands are read from an XML resource chosen by system
 * properties, the factory picks the repository class, and the file is read again after it changes.
 * Lantevik tags build SQL with bound parameters, the valorOql tag converts values by type, and
 * Paginacao writes the paging text for each direction. ColecaoComandos.getInstance returns a
 * collection by name, which the test links to a repository before calling getComando. Two
 * getComando calls for one name give commands whose Paginacao objects and variables are separate.
 * The two properties are cleared after each test because they are JVM-wide.
 */
package br.com.lantevik.persistencia.comandos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import br.com.lantevik.persistencia.excecao.PersistenciaException;
import br.com.lantevik.teste.PastaTeste;

/**
 * Repositório de comandos SQL em XML, SQL com tags Jelly e texto da paginação.
 */
public class ComandosTest {

	/** Critérios de pesquisa da aplicação. */
	public static class Criterios {

		/**
		 * Read through its getters by the propriedade tag, for example idade or the path
		 * dependentes.codigo.
		 */
		private final Integer idade;

		private final List<Dependente> dependentes;

		public Criterios(Integer idade, Dependente... dependentes) {
			this.idade = idade;
			// Arrays.asList wraps the varargs array in a fixed-size list. With no dependents it is
			// empty, never null.
			this.dependentes = Arrays.asList(dependentes);
		}

		public Integer getIdade() {
			return idade;
		}

		public List<Dependente> getDependentes() {
			return dependentes;
		}
	}

	/** Dependente da pessoa pesquisada. */
	public static class Dependente {

		/**
		 * Reached through the path dependentes.codigo, which collects this value from each
		 * element.
		 */
		private final Long codigo;

		public Dependente(Long codigo) {
			this.codigo = codigo;
		}

		public Long getCodigo() {
			return codigo;
		}
	}

	/**
	 * Temporary folder whose files can be put on the classloader, used for the file that is
	 * rewritten.
	 */
	@Rule
	public PastaTeste pasta = new PastaTeste();

	@After
	public void limparPropriedades() {
		System.clearProperty(FabricaRepositorioComandos.PROPRIEDADE_TIPO_REPOSITORIO_COMANDOS);
		System.clearProperty(RepositorioComandosArquivoXml.NOME_PROPRIEDADE_ARQUIVO_XML);
	}

	/**
	 * Collapses every whitespace run to one space and trims, so line breaks and indentation in the
	 * XML don't affect comparisons. Example: "select\n  codigo" becomes "select codigo".
	 */
	private static String normalizar(String sql) {
		return sql.replaceAll("\\s+", " ").trim();
	}

	private ColecaoComandos colecaoDoArquivoDeTeste() {
		// Set before the factory call so the repository it returns uses this file.
		System.setProperty(RepositorioComandosArquivoXml.NOME_PROPRIEDADE_ARQUIVO_XML, "comandos_teste.xml");
		ColecaoComandos colecao = ColecaoComandos.getInstance("teste.comandos");
		colecao.setRepositorio(FabricaRepositorioComandos.getRepositorioComandos());
		return colecao;
	}

	@Test
	public void comandosLidosDoArquivoXml() {
		// The factory picks the repository implementation from this class name.
		System.setProperty(FabricaRepositorioComandos.PROPRIEDADE_TIPO_REPOSITORIO_COMANDOS,
				RepositorioComandosArquivoXml.class.getName());
		ColecaoComandos colecao = colecaoDoArquivoDeTeste();

		assertEquals("insert into pessoa (codigo, nome, idade, nascimento, cadastro) values (?, ?, ?, ?, ?)",
				normalizar(colecao.getComando("pessoa.incluir").getSql()));
		// getSql returns the stored text with its tag unexpanded. The tag is only replaced when
		// the command is configured.
		assertEquals("select codigo, nome, idade from pessoa where idade >= <lantevik:propriedade valor=\"${criterios}\" propriedade=\"idade\"/> order by codigo",
				normalizar(colecao.getComando("pessoa.consultar?idade").getSql()));
		Comando paginar = colecao.getComando("pessoa.paginar");
		assertEquals("nome", paginar.getPaginacao().getColunaDescricao());
		assertEquals("pessoa_nome_ix", paginar.getPaginacao().getHint());
		// Each lookup gives its own Paginacao, so page state set on one command never reaches
		// another.
		assertNotSame(paginar.getPaginacao(), colecao.getComando("pessoa.paginar").getPaginacao());
		Comando pesquisar = colecao.getComando("pessoa.pesquisar");
		assertEquals("select pessoa.nome", pesquisar.getProjecao().trim());
		// A null name gives the default ordering, a known name gives its own, and an unknown name
		// gives null, not an exception.
		assertEquals("order by pessoa.nome", pesquisar.getOrdenacao(null).getTrecho().trim());
		assertEquals("order by pessoa.codigo", pesquisar.getOrdenacao("codigo").getTrecho().trim());
		assertNull(pesquisar.getOrdenacao("idade"));
		// An unknown command name returns null.
		assertNull(colecao.getComando("inexistente"));

		// With no file property, a repository from the factory falls back to a default file that
		// holds padrao.contar.
		System.clearProperty(RepositorioComandosArquivoXml.NOME_PROPRIEDADE_ARQUIVO_XML);
		assertEquals("select count(*) from pessoa",
				FabricaRepositorioComandos.getRepositorioComandos().getComando("padrao.contar").getSql().trim());
	}

	@Test
	public void repositorioOuArquivoInexistente() {
		// An unknown class name fails with a PersistenciaException carrying the message key.
		System.setProperty(FabricaRepositorioComandos.PROPRIEDADE_TIPO_REPOSITORIO_COMANDOS, "br.com.lantevik.Inexistente");
		try {
			FabricaRepositorioComandos.getRepositorioComandos();
			fail();
		} catch (PersistenciaException excecao) {
			assertEquals("msg.erro.tipo.repositorio.inexistente", excecao.getMessage());
		}
		System.clearProperty(FabricaRepositorioComandos.PROPRIEDADE_TIPO_REPOSITORIO_COMANDOS);
		System.setProperty(RepositorioComandosArquivoXml.NOME_PROPRIEDADE_ARQUIVO_XML, "inexistente.xml");
		try {
			// A missing file is not detected when the repository is created but when getComandos
			// reads it. The cause is a NullPointerException.
			FabricaRepositorioComandos.getRepositorioComandos().getComandos();
			fail();
		} catch (PersistenciaException excecao) {
			assertEquals(NullPointerException.class, excecao.getCause().getClass());
		}
	}

	@Test
	public void arquivoAlteradoERelido() throws Exception {
		pasta.escrever("comandos_recarga.xml", "<queries><query name=\"q\"><command>select 1</command></query></queries>");
		// Putting the folder on the classloader lets the relative resource path below resolve to
		// the written file.
		pasta.colocarNoClassloader();
		RepositorioComandosArquivoXml repositorio = new RepositorioComandosArquivoXml();
		repositorio.setCaminhoRecursoArquivoComandos("comandos_recarga.xml");
		ColecaoComandos colecao = ColecaoComandos.getInstance("teste.recarga");
		colecao.setRepositorio(repositorio);
		assertEquals("select 1", colecao.getComando("q").getSql());
		// Reports false right after the first read of an unchanged file.
		assertFalse(repositorio.isAtualizado());

		// Rewriting the file is enough: the next getComando returns the new text with the same
		// repository and collection.
		pasta.escrever("comandos_recarga.xml", "<queries><query name=\"q\"><command>select 2</command></query></queries>");
		assertEquals("select 2", colecao.getComando("q").getSql());
	}

	@Test
	public void sqlMontadoPelasTagsSemLevarParametrosDeUmaCopiaParaOutra() {
		ColecaoComandos colecao = colecaoDoArquivoDeTeste();
		Comando consultar = colecao.getComando("pessoa.consultar");
		consultar.adicionarVariavel("nome", "Ana%");
		consultar.adicionarVariavel("codigos", Arrays.asList(1L, 3L));
		// Example: with nome and codigos set, both optional conditions appear. The list of codes
		// is bound as a single parameter for one "?", and parameters follow the order of the tags.
		consultar.configurar();
		assertEquals("select codigo, nome, idade from pessoa where 1 = 1 and nome like ? and codigo in (?) order by codigo",
				normalizar(consultar.getSqlEmUso()));
		assertEquals(Arrays.asList("Ana%", Arrays.asList(1L, 3L)), consultar.getParametros());

		Comando outra = colecao.getComando("pessoa.consultar");
		outra.configurar();
		// A second copy without variables keeps only "where 1 = 1" and has no parameters, so
		// nothing carries over from the first copy.
		assertEquals("select codigo, nome, idade from pessoa where 1 = 1 order by codigo", normalizar(outra.getSqlEmUso()));
		assertEquals(0, outra.getParametros().size());

		Comando porIdade = colecao.getComando("pessoa.consultar?idade");
		porIdade.adicionarVariavel("criterios", new Criterios(30));
		porIdade.configurar();
		// The tag reads criterios.getIdade(), giving 30, binds it, and leaves a "?" in its place.
		assertEquals("select codigo, nome, idade from pessoa where idade >= ? order by codigo", normalizar(porIdade.getSqlEmUso()));
		assertEquals(Arrays.asList(30), porIdade.getParametros());
	}

	@Test
	public void propriedadeDeUmaColecaoDeObjetos() {
		Comando comando = new Comando();
		comando.setSql("select nome from pessoa where codigo in (<lantevik:propriedade valor=\"${criterios}\" propriedade=\"dependentes.codigo\"/>)");
		comando.adicionarVariavel("criterios", new Criterios(30, new Dependente(4L), new Dependente(9L)));
		comando.configurar();
		assertEquals("select nome from pessoa where codigo in (?)", comando.getSqlEmUso().trim());
		// The path dependentes.codigo runs over the list and collects each codigo, so the single
		// "?" is bound to the list [4, 9].
		assertEquals(Arrays.asList(Arrays.asList(4L, 9L)), comando.getParametros());
	}

	@Test
	public void conversoesDoValorOql() {
		// A fixed instant, so the expected Timestamp and date-string values come from the same
		// Date.
		Date data = new Date(1589727600000L);
		Comando comando = new Comando();
		StringBuilder sql = new StringBuilder("from Pessoa p where");
		String[] tipos = { "LikeDireita", "LikeDireitaEsquerda", "BigDecimal", "BigInteger", "Integer", "Byte", "Long", "Double",
				"Short" };
		for (String tipo : tipos) {
			sql.append(" <lantevik:valorOql valor=\"${numero}\" tipo=\"" + tipo + "\"/>");
		}
		// The three date types all read the same Date variable.
		for (String tipo : new String[] { "Date", "DateTime", "DateSQL" }) {
			sql.append(" <lantevik:valorOql valor=\"${data}\" tipo=\"" + tipo + "\"/>");
		}
		sql.append(" <lantevik:valorOql valor=\"${um}\" tipo=\"Boolean\"/> <lantevik:valorOql valor=\"${sim}\" tipo=\"Boolean\"/>");
		sql.append(" <lantevik:valorOql valor=\"${real}\" tipo=\"Boolean\"/> <lantevik:valorOql valor=\"${numero}\"/>");
		comando.setSql(sql.toString());
		comando.adicionarVariavel("numero", "12");
		comando.adicionarVariavel("data", data);
		comando.adicionarVariavel("um", 1);
		comando.adicionarVariavel("sim", "TRUE");
		comando.adicionarVariavel("real", 1.5d);
		comando.configurar();

		// Each valorOql tag becomes a named parameter numbered from 0 in order of appearance. 9
		// numeric types + 3 date types + 3 Booleans + 1 untyped = 16 tags, from :parametro0 to
		// :parametro15.
		assertEquals("from Pessoa p where :parametro0 :parametro1 :parametro2 :parametro3 :parametro4 :parametro5 :parametro6"
				+ " :parametro7 :parametro8 :parametro9 :parametro10 :parametro11 :parametro12 :parametro13 :parametro14 :parametro15",
				comando.getSqlEmUso().trim());
		// Conversions of "12": LikeDireita gives "12%", LikeDireitaEsquerda gives "%12%", and the
		// numeric types give their boxed values. Date and DateTime both give a Timestamp, and
		// DateSQL a yyyy-MM-dd string. For Boolean, 1 and "TRUE" give true and 1.5 gives false. No
		// type keeps "12" as it is.
		assertEquals(Arrays.<Object> asList("12%", "%12%", new BigDecimal("12"), new BigInteger("12"), 12, (byte) 12, 12L, 12.0d,
				(short) 12, new Timestamp(data.getTime()), new Timestamp(data.getTime()),
				br.com.lantevik.util.DataUtil.converterDateToString(data, "yyyy-MM-dd"), true, true, false, "12"),
				comando.getParametros());
	}

	@Test
	public void textoDaPaginacaoPorOrientacao() {
		Comando comando = colecaoDoArquivoDeTeste().getComando("pessoa.paginar");
		String sql = comando.getSql().trim();
		// This command's paging uses nome as the description column, the hint pessoa_nome_ix and
		// 10 rows per page.
		Paginacao paginacao = comando.getPaginacao();

		// A null state means the first page: only the rownum limit and an ascending index hint,
		// with no parameters.
		comando.configurarPaginacao(null);
		assertEquals("select /*+  first_rows  index(pessoa_nome_ix) */ codigo, nome from pessoa where idade > 18  AND  rownum <= 10 ",
				paginacao.prepararConsulta(sql));

		// State format: key@##@description@##@direction. The HTML entities decode to ' and ".
		// ProximaPagina uses ">" with the ascending index. The three "?" are bound as description,
		// key, description.
		comando.configurarPaginacao("7@##@Maria &#039;M&#039; &#034;A&#034;@##@ProximaPagina");
		assertEquals("select /*+  first_rows  index(pessoa_nome_ix) */ codigo, nome from pessoa where idade > 18  AND   (   ( nome = ? and codigo > ? )"
				+ " or NLSSORT(nome, 'NLS_SORT = punctuation')  > NLSSORT(?, 'NLS_SORT = punctuation') AND rownum <= 10  )  ",
				paginacao.prepararConsulta(sql));
		assertEquals(Arrays.asList("Maria 'M' \"A\"", "7", "Maria 'M' \"A\""), paginacao.getParametros());

		// PaginaAnterior switches to "<" and index_desc, and appends "order by nome, codigo".
		comando.configurarPaginacao("7@##@Maria@##@PaginaAnterior");
		assertEquals("select /*+  first_rows  index_desc(pessoa_nome_ix) */ codigo, nome from pessoa where idade > 18  AND   (   ( nome = ? and codigo < ? )"
				+ " or NLSSORT(nome, 'NLS_SORT = punctuation')  < NLSSORT(?, 'NLS_SORT = punctuation') AND rownum <= 10  )  order by nome, codigo",
				paginacao.prepararConsulta(sql));

		// Descending order gives index_desc even on the first page, and primeiraCondicao makes the
		// text start with WHERE instead of AND.
		paginacao.setAscendente(false);
		paginacao.setPrimeiraCondicao(true);
		comando.configurarPaginacao(null);
		assertEquals("select /*+  first_rows  index_desc(pessoa_nome_ix) */ codigo, nome from pessoa where idade > 18  WHERE  rownum <= 10 ",
				paginacao.prepararConsulta(sql));
		assertEquals(0, paginacao.getParametros().size());
	}

	@Test
	public void paginacaoIncompleta() {
		try {
			// A state with only two of its three parts fails when it is configured.
			new Paginacao("codigo", "nome", "10").configurar("7@##@Maria");
			fail();
		} catch (PersistenciaException excecao) {
			assertEquals("msg.erro.configurar.componente.informacoes", excecao.getMessage());
		}
		Paginacao semColunas = new Paginacao();
		// A Paginacao with no columns accepts the state, but preparing the query then fails.
		semColunas.configurar("7@##@Maria@##@ProximaPagina");
		try {
			semColunas.prepararConsulta("select 1 from dual <<PAGINACAO>>");
			fail();
		} catch (PersistenciaException excecao) {
			assertEquals("msg.erro.informacoes.nao.preenchidas", excecao.getMessage());
		}
	}
}
