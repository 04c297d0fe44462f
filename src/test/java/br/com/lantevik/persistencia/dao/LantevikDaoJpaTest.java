/*
 * Exercises the JPA DAOs for Pessoa and Cidade over H2: listing, paged searches built from
 * ConsultaDto and named commands, single-entity lookups, CRUD, and how a duplicate insert or the
 * deletion of a referenced row is reported. Each test opens an EntityManager from BancoJpaTeste
 * and gives it to both DAOs, and closes it through BancoJpaTeste afterwards.
 */
package br.com.lantevik.persistencia.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.persistencia.enums.Operacao;
import br.com.lantevik.persistencia.excecao.PersistenciaException;
import br.com.lantevik.persistencia.excecao.ViolacaoIntegridadeException;
import br.com.lantevik.teste.BancoJpaTeste;
import br.com.lantevik.teste.aplicacao.Cidade;
import br.com.lantevik.teste.aplicacao.CidadeDao;
import br.com.lantevik.teste.aplicacao.Pessoa;
import br.com.lantevik.teste.aplicacao.PessoaDao;

/**
 * Consultas JPA e CRUD dos DAOs sobre Hibernate 3 e H2.
 */
public class LantevikDaoJpaTest {

	private EntityManager entityManager;

	private final PessoaDao pessoaDao = new PessoaDao();

	private final CidadeDao cidadeDao = new CidadeDao();

	@Before
	public void abrirTransacao() {
		entityManager = BancoJpaTeste.abrir();
		pessoaDao.setEntityManager(entityManager);
		cidadeDao.setEntityManager(entityManager);
	}

	@After
	public void desfazerTransacao() {
		BancoJpaTeste.fechar(entityManager);
	}

	private static List<String> nomes(List<Pessoa> pessoas) {
		List<String> nomes = new ArrayList<String>();
		for (Pessoa pessoa : pessoas) {
			nomes.add(pessoa.getNome());
		}
		return nomes;
	}

	/**
	 * The page size is fixed at 2 and pages count from 0. With three matches, page 0 holds two and
	 * page 1 the third. The minimum age is passed as a filter object, here the string "18".
	 */
	private static ConsultaDto<Pessoa> criterios(Object idadeMinima, Integer pagina, String ordenacao, boolean crescente) {
		ConsultaDto<Pessoa> criterios = new ConsultaDto<Pessoa>();
		criterios.setFiltro(idadeMinima);
		criterios.setPagina(pagina);
		criterios.setTamanhoPagina(2);
		criterios.setOrdenacao(ordenacao);
		criterios.setOrdemCrescente(crescente);
		return criterios;
	}

	@Test
	public void consultasDoDao() {
		assertEquals(Arrays.asList("Duda", "Caio", "Bia", "Ana"), nomes(pessoaDao.listar(Pessoa.class)));

		// Three people are 18 or older: page 0 gives Ana and Caio, and the total is 3 whether or
		// not a count command is named.
		ConsultaDto<Pessoa> pagina = pessoaDao.pesquisar(Pessoa.class, criterios("18", 0, null, true), "pessoa.pesquisar");
		assertEquals(Arrays.asList("Ana", "Caio"), nomes(pagina.getResultado()));
		assertEquals(Integer.valueOf(3), pagina.getTotalRegistros());
		pagina = pessoaDao.pesquisar(Pessoa.class, criterios("18", 1, null, true), "pessoa.pesquisar", "pessoa.contar");
		assertEquals(Arrays.asList("Duda"), nomes(pagina.getResultado()));
		assertEquals(Integer.valueOf(3), pagina.getTotalRegistros());
		// With no page, every match comes back, here ordered by idade descending.
		assertEquals(Arrays.asList("Caio", "Ana", "Duda"),
				nomes(pessoaDao.pesquisarLista(Pessoa.class, criterios("18", null, "idade", false), "pessoa.pesquisar")));

		assertEquals("Bia", pessoaDao.pesquisarEntidade(Pessoa.class, "Bia", "pessoa.nome").getNome());
		// A lookup with no match returns null instead of throwing.
		assertNull(pessoaDao.pesquisarEntidade(Pessoa.class, "Eva", "pessoa.nome"));
		assertEquals(Arrays.asList("Caio", "Duda"),
				nomes(pessoaDao.pesquisarListaEntidade(Pessoa.class, Arrays.asList(2L), "pessoa.cidades")));
		assertEquals(Long.valueOf(3), pessoaDao.contarComIdadeMinima(18));
	}

	@Test
	public void crudDoDao() throws Exception {
		Cidade portoAlegre = cidadeDao.obter(1L);
		pessoaDao.incluir(new Pessoa(5L, "Eva", 22, portoAlegre));
		// clear detaches the loaded entities, so the next obter reads from the database instead of
		// the persistence context.
		entityManager.clear();
		Pessoa eva = pessoaDao.obter(5L);
		eva.setNome("Eva Maria");
		pessoaDao.alterar(eva);
		// flush writes the update before clear would drop the pending change.
		entityManager.flush();
		entityManager.clear();
		assertEquals("Eva Maria", pessoaDao.obter(5L).getNome());
		assertEquals(5, pessoaDao.listar().size());
		assertEquals(Arrays.asList("Ana", "Caio", "Duda", "Eva Maria"), nomes(pessoaDao.listar(criterios("18", null, null, true))));
		assertEquals(Integer.valueOf(4), pessoaDao.pesquisar(criterios("18", 0, null, true)).getTotalRegistros());

		pessoaDao.excluir(5L);
		assertNull(pessoaDao.obter(5L));
		try {
			// Deleting a key that no longer exists raises a LantevikException with this message.
			pessoaDao.excluir(5L);
			fail();
		} catch (LantevikException excecao) {
			assertEquals("O registro a ser exclu\u00eddo n\u00e3o existe.", excecao.getMessage());
		}
	}

	@Test
	public void inclusaoRepetidaEExclusaoDeRegistroReferenciado() throws Exception {
		try {
			pessoaDao.incluir(new Pessoa(1L, "Ana", 30, null));
			fail();
		} catch (PersistenciaException excecao) {
			// The exact class is checked: a duplicate key gives a plain PersistenciaException, not
			// a subclass.
			assertEquals(PersistenciaException.class, excecao.getClass());
		}
		try {
			cidadeDao.excluir(1L);
			fail();
		} catch (ViolacaoIntegridadeException excecao) {
			// City 1 is still referenced by people, so its deletion is reported as an integrity
			// violation for the EXCLUSAO operation.
			assertEquals(Operacao.EXCLUSAO, excecao.getOperacao());
		}
	}
}
