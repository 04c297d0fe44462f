/*
 * Adds the standard CRUD operations to a delegate: alter, search, delete, include, list and get
 * each forward unchanged to the service from getServico and pass its LantevikException through.
 */
package br.com.lantevik.negocio.delegates;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.negocio.servicos.LantevikCrudServico;

import java.io.Serializable;
import java.util.List;

public abstract class LantevikCrudDelegate<T extends LantevikEntidade, S extends LantevikCrudServico<T>> extends LantevikDelegate<S> {

	/**
	 * Unlike the base version, this looks the service up only while the field is null and never
	 * checks availability, so a stale service is kept until invalidarServico clears it.
	 */
	@Override
	protected S getServico(){
		if(servico == null){
			servico = localizarServico();
		}
		
		return servico;
	}
	
	public void alterar(T objeto) throws LantevikException {
		getServico().alterar(objeto);
	}

	public ConsultaDto<T> pesquisar(ConsultaDto<T> criterios) throws LantevikException {
		return getServico().pesquisar(criterios);
	}

	public void excluir(Serializable chave) throws LantevikException {
		getServico().excluir(chave);
	}

	public T incluir(T objeto) throws LantevikException {
		return getServico().incluir(objeto);
	}

	public List<T> listar() throws LantevikException {
		return getServico().listar();
	}
	
	public List<T> listar( ConsultaDto<T> criterios ) throws LantevikException {
		return getServico().listar( criterios );
	}
	
	public T obter(Serializable chave) throws LantevikException {
		return getServico().obter(chave);
	}
}
