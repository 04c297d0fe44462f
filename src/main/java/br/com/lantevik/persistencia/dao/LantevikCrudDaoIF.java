package br.com.lantevik.persistencia.dao;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.negocio.entidades.LantevikEntidade;

import java.io.Serializable;
import java.util.List;

/**
 * Esta interface implementa as operações básicas de
 * persistência em uma entidade generica
 * 
 * @param <T> tipo referente a entidade a ser manipulada.
 */
public interface LantevikCrudDaoIF<T extends LantevikEntidade> {

	/**
	 * Inclui a entidade passada como parâmetro no sistema da cooperativa.
	 * 
	 * @param entidade
	 *            entidade a ser incluida.
	 * @throws LantevikException
	 *             caso ocorra erro de persistência.
	 */
	T incluir(T entidade) throws LantevikException;

	/**
	 * 
	 * Exclui a entidade de identificador igual ao passado como parâmetro do
	 * sistema da cooperativa.
	 * 
	 * @param identificador
	 *            Identificador da entidade a ser excluida.
	 * @throws LantevikException
	 *             caso ocorra erro de persistência.
	 */
	void excluir(Serializable identificador) throws LantevikException;

	/**
	 * 
	 * Altera a entidade passada como parâmetro no sistema da cooperativa.
	 * 
	 * @param entidade
	 *            Entidade com as modificações desejadas.
	 * @throws LantevikException
	 *             caso ocorra erro de persistência.
	 */
	void alterar(T entidade) throws LantevikException;

	/**
	 * Monta uma lista de elementos encapsulados em uma instância do Objeto de Transferencia com as informações
	 * encontradas na entidade. Caso nenhum registro seja encontrado uma coleção vazia deverá ser retornada.
	 * 
	 * @return lista de entidades
	 * @throws LantevikException caso ocorra erro de persistência.
	 */
	List<T> listar() throws LantevikException;
	
	/**
	 * Monta uma lista de elementos encapsulados em uma instância do Objeto de Transferencia com as informações
	 * encontradas na entidade. Caso nenhum registro seja encontrado uma coleção vazia deverá ser retornada.
	 * 
	 * @param condicoes
	 *            critérios de consulta que serão os parâmetros utilizados no
	 *            Where da consulta SQL
	 * @return Uma lista com os elementos da entidade preechidos
	 * @throws LantevikException
	 *             caso ocorra erro de persistência.
	 */
	List<T> listar(ConsultaDto<T> condicoes) throws LantevikException;

	/**
	 * 
	 * Monta uma lista de elementos encapsulados em uma instância do Objeto de Transferencia com as informações
	 * encontradas na entidade. Esta pesquisa é feita através de filtros que podem ser informados pelo usuário.
	 * 
	 * @param criterios
	 *            obj de transferência contendo os filtros desejados.
	 * 
	 * @return Uma lista com os elementos da entidade preenchidos
	 * @throws LantevikException
	 *             caso ocorra erro de persistência.
	 */
	ConsultaDto<T> pesquisar(ConsultaDto<T> criterios) throws LantevikException;

	/**
	 * Obtem uma entidade com chave primaria igual ao identificador passado como parâmetro.
	 * 
	 * @param identificador
	 *            Identificador da entidade procurada.
	 * @return Instancia do objeto de transferencia contendo os dados restaurados.
	 * @throws LantevikException
	 *             caso ocorra erro de persistência.
	 */
	T obter(Serializable identificador) throws LantevikException;

}
