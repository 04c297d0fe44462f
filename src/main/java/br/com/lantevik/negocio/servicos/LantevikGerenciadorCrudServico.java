package br.com.lantevik.negocio.servicos;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.negocio.entidades.LantevikEntidade;

import java.io.Serializable;
import java.util.List;

/**
 * One service for many entity types; each call takes the entity class, because erased T cannot be
 * recovered at runtime.
 */
public interface LantevikGerenciadorCrudServico {

	/**
	 * Cria uma nova instancia de T com os dados informados.
	 */
	public <T extends LantevikEntidade> T incluir(Class<T> tipoEntidade, T entidade) throws LantevikException;

	/**
	 * Deleta a entidade T com o id informado.
	 */
	public <T extends LantevikEntidade> void excluir(Class<T> tipoEntidade, Serializable id) throws LantevikException;

	/**
	 * Altera a entidade T com os dados de entidade.
	 */
	public <T extends LantevikEntidade> void alterar(Class<T> tipoEntidade, T entidade) throws LantevikException;

	/**
	 * Returns only the list, so unlike pesquisar there is no total count.
	 */
	public <T extends LantevikEntidade> List<T> listar(Class<T> tipoEntidade) throws LantevikException;

	/**
	 * Takes a ConsultaDto but returns a bare list, dropping totalRegistros and paging metadata.
	 */
	public <T extends LantevikEntidade> List<T> listar(Class<T> tipoEntidade, ConsultaDto<T> filtro) throws LantevikException;

	/**
	 * Retorna os dados paginados.
	 */
	public <T extends LantevikEntidade> ConsultaDto<T> pesquisar(Class<T> tipoEntidade, ConsultaDto<T> filtro) throws LantevikException;

	/**
	 * Retorna a entidade T com o id informado.
	 */
	public <T extends LantevikEntidade> T obter(Class<T> tipoEntidade, Serializable id) throws LantevikException;

}
