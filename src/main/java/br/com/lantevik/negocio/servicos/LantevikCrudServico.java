/*
 * Extends LantevikServico, so implementations also answer verificarDisponibilidade. Of the two
 * query forms, listar with a ConsultaDto returns a bare list, while pesquisar returns a
 * ConsultaDto whose fields can carry the page's results together with a total record count.
 */
package br.com.lantevik.negocio.servicos;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.negocio.entidades.LantevikEntidade;

import java.io.Serializable;
import java.util.List;

/**
 * CRUD contract for a single entity type; every operation may throw LantevikException.
 */
public interface LantevikCrudServico<T extends LantevikEntidade> extends LantevikServico {

	public T incluir(T entidade) throws LantevikException;

	public void excluir(Serializable chave) throws LantevikException;

	public void alterar(T entidade) throws LantevikException;

	public List<T> listar() throws LantevikException;

	public List<T> listar(ConsultaDto<T> filtro) throws LantevikException;

	public ConsultaDto<T> pesquisar(ConsultaDto<T> filtro) throws LantevikException;

	public T obter(Serializable id) throws LantevikException;

}
