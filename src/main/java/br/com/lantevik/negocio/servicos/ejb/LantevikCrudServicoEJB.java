package br.com.lantevik.negocio.servicos.ejb;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.negocio.servicos.LantevikCrudServico;
import br.com.lantevik.persistencia.dao.LantevikCrudDaoIF;

import java.io.Serializable;
import java.util.List;

/**
 * Classe abstrata para criação de uma EJB reutilizável que realize um CRUD genérico de entidades na
 * base de dados. Somente umas entidade será manipulada.
 * 
 * @param <T>
 *            A entidade que se deseja manipular no EJB.
 */
public abstract class LantevikCrudServicoEJB<T extends LantevikEntidade> extends LantevikServicoEJB
		implements LantevikCrudServico<T> {

	/**
	 * Operations pass straight to getDAO(), so null keys, unknown entities and errors follow the
	 * DAO's own rules.
	 */
	@Override
	public T incluir(T objeto) throws LantevikException {
		return getDAO().incluir(objeto);
	}

	@Override
	public void excluir(Serializable chave) throws LantevikException {
		getDAO().excluir(chave);
	}

	@Override
	public void alterar(T objeto) throws LantevikException {
		getDAO().alterar(objeto);
	}

	@Override
	public List<T> listar() throws LantevikException {
		// Unfiltered listing; the overload below narrows it with the criteria.
		return getDAO().listar();
	}

	@Override
	public List<T> listar(ConsultaDto<T> criterios) throws LantevikException {
		return getDAO().listar(criterios);
	}

	@Override
	public ConsultaDto<T> pesquisar(ConsultaDto<T> criterios) throws LantevikException {
		return getDAO().pesquisar(criterios);
	}

	@Override
	public T obter(Serializable chave) throws LantevikException {
		// The DAO decides what a missing key returns.
		return getDAO().obter(chave);
	}

	/**
	 * Sub-classes devem fazer uso da anotação &#064;{@link Dao}.<br/>
	 * O método retorna o DAO respectivo da entidade manipulada pelo serviço.
	 * 
	 * @return O DAO que será utilizado pelo EJB.
	 */
	protected abstract LantevikCrudDaoIF<T> getDAO();


}
