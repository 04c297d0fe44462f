/*
 * Concrete handler that can be loaded through the property: it never reports domain violations,
 * and it reports an integrity violation when the wrapped cause, not the exception itself, is a
 * Hibernate ConstraintViolationException or an EntityExistsException.
 */
package br.com.lantevik.persistencia.excecao;

import javax.persistence.EntityExistsException;
import javax.persistence.PersistenceException;

import org.hibernate.exception.ConstraintViolationException;

public class TratamentoExcecaoPersistencia 
				extends AbstractTratamentoExcecaoPersistencia{

	protected boolean isExcecaoViolacaoDominio(PersistenceException excecao){
		return false;
	}


	protected boolean isExcecaoViolacaoIntegridade(PersistenceException excecao){
		return excecao.getCause() instanceof ConstraintViolationException ||
			   excecao.getCause() instanceof EntityExistsException;
	}
	
}
