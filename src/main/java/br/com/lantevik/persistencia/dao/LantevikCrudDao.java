package br.com.lantevik.persistencia.dao;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.negocio.entidades.LantevikEntidade;

import java.io.Serializable;
import java.util.List;

/**
 * Generic CRUD over the entity class clazz. Both search operations run the command named
 * nomeComandoPesquisar.
 */
public abstract class LantevikCrudDao<T extends LantevikEntidade> extends LantevikDao implements LantevikCrudDaoIF<T> {

	private String nomeComandoPesquisar;
	
	private Class<T> clazz;

	public LantevikCrudDao(
			String datasource,
            String arquivoQueries,
            String nomeColecaoComandos,
            Class<T> clazz,
            String nomeComandoPesquisar
	) {
		super(datasource, arquivoQueries, nomeColecaoComandos);
		
		this.clazz = clazz;
		this.nomeComandoPesquisar = nomeComandoPesquisar;
		
	}
	
	/** 
	 * 
	 * {@inheritDoc}
	 * */
	@Override
	public T incluir(T entidade) throws LantevikException {
		// Inclui a entidades desejada
        getEntityManager().persist(entidade);
        // Faz flush do container de persistencia.
        getEntityManager().flush();
        // Retorna a o objeto no estado final
        return entidade;
	}
	
	/** 
	 * 
	 * {@inheritDoc}
	 * */
	@Override
	public void excluir(Serializable chavePrimaria) throws LantevikException {
		
        // Obtem a entidade pela chave primária.
        T objeto = obter(chavePrimaria);

        // Se o objeto não for encontrado então lança uma exceção para o nível mais alto
        if (objeto == null) {
        	// A missing row is reported by this message key instead of passing null to remove.
        	throw new LantevikException("msg.erro.excluir.nao.existe");
        }

        // Encontrado o objeto então o remove do container
        getEntityManager().remove(objeto);
	}
	
	/** 
	 * 
	 * {@inheritDoc}
	 * */
	@Override
	public void alterar(T entidade) throws LantevikException {
		
        try {
            getEntityManager().merge(entidade);
        } catch (IllegalArgumentException excecao) {
            // An IllegalArgumentException from merge is rethrown under this message key; other
            // runtime exceptions pass through.
            throw new LantevikException("msg.erro.alterar.nao.existe", excecao);
        }
        
	}
	
	/** 
	 * 
	 * {@inheritDoc}
	 * */
	@Override
	public List<T> listar() throws LantevikException {
        // Ordered by the entity's OrdenacaoPadrao annotation, if present.
        return listar(clazz);
	}

	/** 
	 * 
	 * {@inheritDoc}
	 * */
	@Override
	public List<T> listar(ConsultaDto<T> criterios) throws LantevikException {
        return pesquisarLista(clazz, criterios, nomeComandoPesquisar);
	}
	
	/** 
	 * 
	 * {@inheritDoc}
	 * */
	@Override
	public ConsultaDto<T> pesquisar(ConsultaDto<T> criterios) throws LantevikException {
		return pesquisar(clazz, criterios, nomeComandoPesquisar);
	}
	
	/** 
	 * 
	 * {@inheritDoc}
	 * */
	@Override
	public T obter(Serializable chavePrimaria) throws LantevikException {
        // find returns null when no row matches; excluir relies on that.
        return getEntityManager().find(clazz, chavePrimaria);
	}

}
