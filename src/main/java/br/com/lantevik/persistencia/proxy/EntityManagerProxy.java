/*
 * Wraps an EntityManager and forwards every call to it, adding debug logging around lookups and
 * writes. For persist, merge and remove it catches PersistenceException and hands it to the shared
 * handler from AbstractTratamentoExcecaoPersistencia.getInstance, calling the method that matches
 * inclusion, alteration or exclusion, and that method rethrows it as a PersistenciaException
 * subtype. Other methods, including find, getReference and the query factories, let exceptions
 * pass through untranslated.
 */
package br.com.lantevik.persistencia.proxy;

import br.com.lantevik.persistencia.excecao.AbstractTratamentoExcecaoPersistencia;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.FlushModeType;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

public class EntityManagerProxy implements EntityManager{

	/**
	 * The wrapped manager; the proxy holds no other state, so close and transactions act on it
	 * directly.
	 */
	private EntityManager manager;

	public EntityManagerProxy(EntityManager manager){
		this.manager = manager;
	}

	public void clear(){
		manager.clear();
	}

	public void close(){
		manager.close();
	}

	public boolean contains(Object objeto){
		return manager.contains(objeto);
	}

	public Query createNamedQuery(String nomeQuery){
		return manager.createNamedQuery(nomeQuery);
	}

	public Query createNativeQuery(String nomeQuery){
		return manager.createNativeQuery(nomeQuery);
	}

	public Query createNativeQuery(String nomeQuery, Class classe){
		return manager.createNativeQuery(nomeQuery, classe);
	}

	public Query createNativeQuery(String nomeQuery, String nomeMapeamento){
		return manager.createNativeQuery(nomeQuery, nomeMapeamento);
	}

	public Query createQuery(String nomeQuery){
		return manager.createQuery(nomeQuery);
	}

	public void flush(){
		manager.flush();
	}

	public Object getDelegate(){
		return manager.getDelegate();
	}

	public FlushModeType getFlushMode(){
		return manager.getFlushMode();
	}

	public EntityTransaction getTransaction(){
		return manager.getTransaction();
	}

	public boolean isOpen(){
		return manager.isOpen();
	}

	public void joinTransaction(){
		manager.joinTransaction();

	}

	public void lock(Object objeto, LockModeType tipoLock){
		manager.lock(objeto, tipoLock);
	}

	public void refresh(Object objeto){
		manager.refresh(objeto);
	}

	public void setFlushMode(FlushModeType flushMode){
		manager.setFlushMode(flushMode);

	}

	public void persist(Object objeto){

		WelnedexLoggerPadrao.getInstance(EntityManagerProxy.class).debug("Persistindo o objeto: " + objeto);

		// Only exceptions thrown by persist itself are translated here; constraint errors that
		// surface at a later flush or commit bypass the handler.
		try{
			manager.persist(objeto);
		}
		catch(PersistenceException excecao){
			AbstractTratamentoExcecaoPersistencia.getInstance()
					.tratarExcecaoPersistenciaInclusao(excecao);
		}

		// The shown handler methods throw on every path, so this line runs only after a successful
		// persist.
		WelnedexLoggerPadrao.getInstance(this.getClass()).debug(
				"Objeto " + objeto + " persistido.");
	}

	public <T> T getReference(Class<T> classe, Object chave){

		WelnedexLoggerPadrao.getInstance(this.getClass()).debug(
				"Recuperando o objeto: " + chave);
		
		return manager.getReference(classe, chave);
	}

	public <T> T find(Class<T> classe, Object chave){

		WelnedexLoggerPadrao.getInstance(this.getClass()).debug(
				"Recuperando o objeto: " + chave);

		return manager.find(classe, chave);
	}

	public <T> T merge(T objeto){
		
		WelnedexLoggerPadrao.getInstance(this.getClass()).debug(
				"Alterando o objeto: " + objeto);

		// Initialised only to satisfy definite assignment, since the compiler cannot see that the
		// handler throws; on success the method returns the managed copy from merge.
		T objetoAlterado = objeto;
		try{
			objetoAlterado=  manager.merge(objeto);
		}
		catch(PersistenceException excecao){
			AbstractTratamentoExcecaoPersistencia.getInstance()
					.tratarExcecaoPersistenciaAlteracao(excecao);
		}
		
		WelnedexLoggerPadrao.getInstance(this.getClass()).debug(
				"Objeto " + objeto + " alterado.");
		
		return objetoAlterado;
	}

	public void remove(Object objeto){

		WelnedexLoggerPadrao.getInstance(this.getClass()).debug(
				"Removendo o objeto: " + objeto);

		try{
			manager.remove(objeto);
			// Flushing makes the database run the delete now, so foreign key failures are caught
			// here and classified as exclusion; it also flushes any other pending changes, and
			// their failures are reported the same way.
			manager.flush();
		}
		catch(PersistenceException excecao){
			AbstractTratamentoExcecaoPersistencia.getInstance()
					.tratarExcecaoPersistenciaExclusao(excecao);
		}
		
		WelnedexLoggerPadrao.getInstance(this.getClass()).debug(
				"Objeto " + objeto + " removido.");
	}
}
