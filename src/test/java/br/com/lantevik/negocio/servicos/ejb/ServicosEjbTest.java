/*
 * Covers EJB-style services whose @Dao fields are filled when ContainerTeste starts them, the
 * generic CRUD manager that finds a DAO from the entity class, and a message-driven bean that
 * updates a row from message properties. Each test opens an EntityManager on the test database
 * before it runs and closes it afterwards, also clearing ColecaoDaos so the next test starts
 * without this one's DAOs. The nested classes build the edge cases: an entity the factory cannot
 * serve, a factory without getInstance, and a factory whose DAO for a Pessoa subclass returns
 * null.
 */
package br.com.lantevik.negocio.servicos.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.persistence.EntityManager;

import org.apache.activemq.command.ActiveMQMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.contexto.ColecaoDaos;
import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.persistencia.annotations.Dao;
import br.com.lantevik.persistencia.dao.LantevikCrudDaoIF;
import br.com.lantevik.persistencia.dao.LantevikDaoFactory;
import br.com.lantevik.teste.BancoJpaTeste;
import br.com.lantevik.teste.ContainerTeste;
import br.com.lantevik.teste.aplicacao.Cidade;
import br.com.lantevik.teste.aplicacao.CidadeDaoIF;
import br.com.lantevik.teste.aplicacao.FabricaDaosTeste;
import br.com.lantevik.teste.aplicacao.GerenciadorCrudServicoEJB;
import br.com.lantevik.teste.aplicacao.Pessoa;
import br.com.lantevik.teste.aplicacao.PessoaDaoIF;
import br.com.lantevik.teste.aplicacao.PessoaMdb;
import br.com.lantevik.teste.aplicacao.PessoaServicoEJB;

/**
 * Serviços EJB com DAOs injetados no @PostConstruct, gerenciador CRUD genérico e MDB.
 */
public class ServicosEjbTest {

	/** Entidade sem método de criação de DAO na fábrica. */
	public static class EntidadeSemDao extends LantevikEntidade {

		private static final long serialVersionUID = 1L;
	}

	/** Fábrica sem o getInstance estático que a injeção procura. */
	public static class FabricaSemInstancia extends LantevikDaoFactory {
	}

	/** Serviço cujo @Dao aponta para a fábrica sem getInstance. */
	public static class ServicoComFabricaInvalida extends LantevikServicoEJB {

		/**
		 * fabrica names the factory class and entityManager names the field holding the
		 * EntityManager; this factory lacks the static getInstance the injection looks for, so
		 * starting the service fails.
		 */
		@Dao(fabrica = FabricaSemInstancia.class, entityManager = "entityManager")
		private PessoaDaoIF pessoaDao;
	}

	/** Serviço derivado que declara o seu DAO; o EntityManager fica na classe mãe. */
	public static class PessoaServicoComCidades extends PessoaServicoEJB {

		@Dao(fabrica = FabricaDaosTeste.class, entityManager = "entityManager")
		private CidadeDaoIF cidadeDao;
	}

	/** Entidade derivada de Pessoa. */
	public static class PessoaEspecial extends Pessoa {

		private static final long serialVersionUID = 1L;
	}

	/** DAO da entidade derivada. */
	public interface PessoaEspecialDaoIF extends LantevikCrudDaoIF<PessoaEspecial> {
	}

	/** Fábrica que também oferece o DAO da entidade derivada, ainda sem implementação. */
	public static class FabricaComDerivada extends FabricaDaosTeste {

		/**
		 * Returns null; listing Pessoa through this factory still gives the four rows, so this
		 * method is not the one used for Pessoa.
		 */
		public PessoaEspecialDaoIF criarPessoaEspecialDao() {
			return null;
		}
	}

	/** Gerenciador sobre a fábrica com o DAO da entidade derivada. */
	public static class GerenciadorComDerivada extends GerenciadorCrudServicoEJB {

		@Override
		protected LantevikDaoFactory getDaoFactory() {
			return new FabricaComDerivada();
		}
	}

	private EntityManager entityManager;

	@Before
	public void abrirTransacao() {
		entityManager = BancoJpaTeste.abrir();
	}

	@After
	public void desfazerTransacao() {
		BancoJpaTeste.fechar(entityManager);
		// Removes the per-thread DAO collection so DAOs created here are not found by the next
		// test on the same thread.
		ColecaoDaos.INSTANCIA.remove();
	}

	@Test
	public void servicoCrudComDaoInjetadoEObjetoDeDominio() throws Exception {
		// iniciar plays the container: it hands over the EntityManager and runs the @PostConstruct
		// that injects the parent's DAO and the one declared in this subclass.
		PessoaServicoComCidades servico = ContainerTeste.iniciar(new PessoaServicoComCidades(), entityManager);
		// Reading cidadeDao directly proves a DAO declared only in the subclass is injected as
		// well.
		assertEquals("Recife", servico.cidadeDao.obter(2L).getNome());
		// The new person reuses the city of row 1, so the insert needs no new city.
		servico.incluir(new Pessoa(5L, "Eva", 22, servico.obter(1L).getCidade()));
		assertEquals("Eva", servico.obter(5L).getNome());
		assertEquals(5, servico.listar().size());
		// Four of the five rows are counted, so one person in the data falls below the threshold.
		assertEquals(Long.valueOf(4), servico.contarMaioresDeIdade());
		servico.excluir(5L);
		assertNull(servico.obter(5L));
	}

	@Test
	public void gerenciadorEncontraODaoPelaEntidade() throws Exception {
		GerenciadorCrudServicoEJB gerenciador = ContainerTeste.iniciar(new GerenciadorCrudServicoEJB(), entityManager);
		assertEquals("Recife", gerenciador.obter(Cidade.class, 2L).getNome());
		// The manager picks the DAO from the class argument, so one instance serves both cities
		// and people.
		gerenciador.incluir(Cidade.class, new Cidade(3L, "Natal"));
		assertEquals(3, gerenciador.listar(Cidade.class).size());
		assertEquals(4, gerenciador.listar(Pessoa.class).size());
		assertEquals(4, ContainerTeste.iniciar(new GerenciadorComDerivada(), entityManager).listar(Pessoa.class).size());
		gerenciador.excluir(Cidade.class, 3L);
		assertNull(gerenciador.obter(Cidade.class, 3L));
		try {
			// An entity with no creation method in the factory makes the manager fail with this
			// message when it builds the DAO.
			gerenciador.listar(EntidadeSemDao.class);
			fail();
		} catch (LantevikRuntimeException excecao) {
			assertEquals("Erro ao criar o DAO para a entidade.", excecao.getMessage());
		}
	}

	@Test
	public void mdbComDaoInjetado() throws Exception {
		PessoaMdb mdb = ContainerTeste.iniciar(new PessoaMdb(), entityManager);
		ActiveMQMessage mensagem = new ActiveMQMessage();
		mensagem.setLongProperty("codigo", 2L);
		mensagem.setStringProperty("nome", "Beatriz");
		mdb.onMessage(mensagem);
		// flush writes the MDB's change and clear empties the persistence context, so find reads
		// the row back from the database instead of returning the cached entity.
		entityManager.flush();
		entityManager.clear();
		assertEquals("Beatriz", entityManager.find(Pessoa.class, 2L).getNome());
	}

	@Test
	public void fabricaDeDaosPorPropriedadesEFabricaInvalida() throws Exception {
		// The properties file names the factory class, and instanciarFabrica returns an instance
		// of exactly that class.
		assertSame(FabricaDaosTeste.class, LantevikDaoFactory.instanciarFabrica("daos_teste.properties").getClass());
		try {
			ContainerTeste.iniciar(new ServicoComFabricaInvalida(), entityManager);
			fail();
		} catch (java.lang.reflect.InvocationTargetException excecao) {
			assertTrue(excecao.getCause() instanceof LantevikRuntimeException);
			assertTrue(excecao.getCause().getCause() instanceof NoSuchMethodException);
		}
	}
}
