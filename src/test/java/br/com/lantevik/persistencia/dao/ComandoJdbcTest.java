/*
 * Runs Comando over H2 in-memory databases that are bound in JNDI as data sources. The cases cover
 * single and batch inserts, a query with timeout and fetch size, running a command again with
 * replaced parameters, stored-procedure calls through H2 aliases, a paginated query,
 * per-cooperative connections, JNDI settings from system properties, and SQL or close calls that
 * fail. Class setup binds both data sources and creates the table once. The tests take connections
 * through PessoaDao, which exposes the protected LantevikDao methods.
 */
package br.com.lantevik.persistencia.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.lantevik.persistencia.comandos.Comando;
import br.com.lantevik.persistencia.excecao.PersistenciaException;

/**
 * Comandos JDBC sobre conexões dos data sources nomeados no JNDI.
 */
public class ComandoJdbcTest {

	/** DAO JDBC como a aplicação o escreve. */
	public static class PessoaDao extends LantevikDao {

		public PessoaDao() {
			// JNDI data source name, XML command file and command collection name.
			super("jdbc/LantevikDS", "comandos_teste.xml", "teste.jdbc");
		}

		public Connection conectar() {
			return estabelecerConexao();
		}

		/**
		 * The number is added to the data source name: 7 connects through jdbc/LantevikDS7, as the
		 * URL check shows.
		 */
		public Connection conectar(int cooperativa) {
			return estabelecerConexao(cooperativa);
		}

		public Comando comando(String nome) {
			return getComando(nome);
		}

		/**
		 * Closes command, statement and connection in that order. Tests pass null for the parts
		 * they don't use.
		 */
		public void fechar(Comando comando, Statement statement, Connection conexao) {
			fecharComando(comando);
			fecharStatement(statement);
			fecharConexao(conexao);
		}
	}

	/** Procedimento armazenado do banco de teste. */
	public static ResultSet pessoasComIdade(Connection conexao, Integer idade) throws SQLException {
		// Registered as an H2 alias. H2 fills the leading Connection parameter with the current
		// connection, so the call passes only the age.
		PreparedStatement consulta = conexao.prepareStatement("select nome from pessoa where idade >= ? order by codigo");
		consulta.setInt(1, idade);
		return consulta.executeQuery();
	}

	/** NLSSORT do Oracle no banco de teste: a ordem do próprio texto. */
	public static String nlssort(String texto, String parametros) {
		// Returns the text unchanged, so the NLSSORT comparisons in the paging SQL compare plain
		// strings in H2.
		return texto;
	}

	private final PessoaDao dao = new PessoaDao();

	@BeforeClass
	public static void criarBancos() throws Exception {
		InitialContext contexto = new InitialContext();
		// DB_CLOSE_DELAY=-1 keeps each in-memory database alive after its last connection closes.
		// Without it, the table made below would vanish when setup closes its connection.
		contexto.rebind("jdbc/LantevikDS", dataSource("lantevik_jdbc"));
		contexto.rebind("jdbc/LantevikDS7", dataSource("lantevik_cooperativa7"));
		Connection conexao = new PessoaDao().conectar();
		try {
			// Creates the pessoa table once for the class, from the command file.
			new PessoaDao().comando("pessoa.criar").executarAtualizacao(conexao);
		} finally {
			conexao.close();
		}
	}

	private static JdbcDataSource dataSource(String banco) {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:" + banco + ";DB_CLOSE_DELAY=-1");
		return dataSource;
	}

	@After
	public void limparPropriedades() {
		// Clears the JNDI properties set by the cooperative test so later connections use the
		// default JNDI setup.
		System.clearProperty("hibernate.jndi.class");
		System.clearProperty("hibernate.jndi.org.osjava.sj.jndi.shared");
	}

	private static List<String> nomes(ResultSet resultado) throws SQLException {
		List<String> nomes = new ArrayList<String>();
		while (resultado.next()) {
			nomes.add(resultado.getString("nome"));
		}
		return nomes;
	}

	@Test
	public void incluiEmLoteConsultaEChamaProcedimento() throws Exception {
		Connection conexao = dao.conectar();
		try {
			Comando incluir = dao.comando("pessoa.incluir");
			Timestamp cadastro = Timestamp.valueOf("2024-03-01 10:30:00");
			// Each setObject appends the next parameter, matching the five "?" of pessoa.incluir
			// in order.
			incluir.setObject(1L);
			incluir.setObject("Ana");
			incluir.setObject(30);
			incluir.setObject(java.sql.Date.valueOf("1994-05-17"));
			incluir.setObject(cadastro);
			assertEquals(1, incluir.executarAtualizacao(conexao));
			// Each array is one row. java.util.Date values are stored as a date or a timestamp by
			// column, and nulls are allowed. The result holds one update count per row.
			assertArrayEquals(new int[] { 1, 1 }, incluir.executarAtualizacaoEmLote(Arrays.asList(
					new Object[] { 2L, "Bia", 25, new java.util.Date(java.sql.Date.valueOf("1999-01-02").getTime()), null },
					new Object[] { 3L, "Caio", 41, null, new java.util.Date(Timestamp.valueOf("2024-03-02 08:15:00").getTime()) }), conexao));
			incluir.fechar();

			Comando consultar = dao.comando("pessoa.consultar");
			consultar.adicionarVariavel("codigos", Arrays.asList(1L, 3L));
			consultar.configurar();
			// The timeout and the fetch size passed to executarConsulta reach the JDBC Statement,
			// as the assertions read back.
			consultar.setQueryTimeout(5);
			ResultSet resultado = consultar.executarConsulta(conexao, 50);
			assertEquals(5, resultado.getStatement().getQueryTimeout());
			assertEquals(50, resultado.getStatement().getFetchSize());
			assertEquals(Arrays.asList("Ana", "Caio"), nomes(resultado));
			// Returns true when the close succeeded.
			assertTrue(consultar.fechar());

			Comando datas = new Comando();
			datas.setSql("select nascimento, cadastro from pessoa where codigo = ?");
			datas.setObject(2L);
			resultado = datas.executarConsulta(conexao);
			resultado.next();
			assertEquals(java.sql.Date.valueOf("1999-01-02"), resultado.getDate("nascimento"));
			assertNull(resultado.getTimestamp("cadastro"));
			// The index form replaces the parameter at position 0 instead of appending, so the
			// same SQL now runs for codigo 1.
			datas.setObject(1L, 0);
			resultado = datas.executarConsulta(conexao);
			resultado.next();
			assertEquals(java.sql.Date.valueOf("1994-05-17"), resultado.getDate("nascimento"));
			assertEquals(cadastro, resultado.getTimestamp("cadastro"));
			datas.fechar();
			// After fechar the command can still be run with a new parameter.
			datas.setObject(3L, 0);
			resultado = datas.executarConsulta(conexao);
			resultado.next();
			assertEquals(Timestamp.valueOf("2024-03-02 08:15:00"), resultado.getTimestamp("cadastro"));
			Connection outra = dao.conectar();
			try {
				// The statement is made on the connection passed in, not on the earlier one.
				assertSame(outra, datas.executarConsulta(outra).getStatement().getConnection());
			} finally {
				dao.fechar(datas, null, outra);
			}

			Comando alias = new Comando();
			// H2 maps the SQL name to the static method given by its fully qualified name.
			alias.setSql("create alias if not exists pessoas_com_idade for \"" + getClass().getName() + ".pessoasComIdade\"");
			alias.executarAtualizacao(conexao);
			alias.fechar();
			Comando procedimento = new Comando();
			procedimento.setSql("{call pessoas_com_idade(?)}");
			procedimento.setObject(30);
			// JDBC call escape syntax. Ages of 30 or more give Ana (30) and Caio (41).
			assertEquals(Arrays.asList("Ana", "Caio"), nomes(procedimento.executarStoredProcedure(conexao)));
			procedimento.fechar();

			Comando funcao = new Comando();
			funcao.setSql("create alias if not exists nlssort for \"" + getClass().getName() + ".nlssort\"");
			funcao.executarAtualizacao(conexao);
			funcao.fechar();
			Comando paginar = dao.comando("pessoa.paginar");
			paginar.configurarPaginacao("2@##@Bia D'Arc@##@ProximaPagina");
			// Next page after key 2 and "Bia D'Arc": rows with that name and a larger code, or a
			// name after it. Ana and Bia sort before it, so only Caio remains. The apostrophe
			// travels as a bound parameter.
			assertEquals(Arrays.asList("Caio"), nomes(paginar.executarConsulta(conexao)));
		} finally {
			dao.fechar(null, null, conexao);
		}
	}

	@Test
	public void daoSemArquivoDeComandosUsaOArquivoPadrao() throws Exception {
		// The no-argument constructor uses a default command file, which holds padrao.contar, and
		// a data source that connects here.
		LantevikDao padrao = new LantevikDao() {
		};
		Connection conexao = padrao.estabelecerConexao();
		try {
			assertTrue(padrao.getComando("padrao.contar").executarConsulta(conexao).next());
		} finally {
			conexao.close();
		}
	}

	@Test
	public void conexaoPorCooperativaEConfiguracaoJndiDoSistema() throws Exception {
		Connection cooperativa = dao.conectar(7);
		try {
			assertTrue(cooperativa.getMetaData().getURL().contains("lantevik_cooperativa7"));
		} finally {
			cooperativa.close();
		}

		// Properties under hibernate.jndi set the InitialContext used for the data source lookup.
		// With the shared memory context the lookup still succeeds.
		System.setProperty("hibernate.jndi.class", "org.osjava.sj.MemoryContextFactory");
		System.setProperty("hibernate.jndi.org.osjava.sj.jndi.shared", "true");
		dao.conectar().close();
		// An unknown factory class makes the lookup fail with a PersistenciaException whose cause
		// is a NamingException.
		System.setProperty("hibernate.jndi.class", "br.com.lantevik.FabricaContextoInexistente");
		try {
			dao.conectar();
			fail();
		} catch (PersistenciaException excecao) {
			assertTrue(excecao.getCause() instanceof NamingException);
		}
	}

	@Test
	public void sqlInvalidoEFechamentoQueFalha() throws Exception {
		Connection conexao = dao.conectar();
		Comando invalido = new Comando();
		invalido.setSql("select * from tabela_inexistente");
		try {
			invalido.executarConsulta(conexao);
			fail();
		} catch (PersistenciaException excecao) {
			assertTrue(excecao.getCause() instanceof SQLException);
		} finally {
			conexao.close();
		}
		// fechar returns false for a command whose execution failed.
		assertFalse(invalido.fechar());

		// Throws on every call, so both closes fail. The test passes only if fechar keeps these
		// exceptions from reaching the caller.
		InvocationHandler falhaAoFechar = new InvocationHandler() {
			public Object invoke(Object proxy, Method metodo, Object[] argumentos) throws Throwable {
				throw new SQLException("falha ao fechar");
			}
		};
		dao.fechar(invalido, (Statement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Statement.class }, falhaAoFechar),
				(Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, falhaAoFechar));
	}
}
