/*
 * Turns a JPA PersistenceException raised during an inclusion, alteration or exclusion into one of
 * this package's PersistenciaException subtypes. A single handler is created lazily by getInstance
 * from the class named in the property prp.classe.tratamento.excecao.persistencia, so that
 * subclass supplies the integrity and domain tests. Each tratar method runs its tests in a fixed
 * order and throws the exception for the first match, falling back to a generic
 * PersistenciaException with an operation-specific key.
 */
package br.com.lantevik.persistencia.excecao;

import br.com.lantevik.persistencia.enums.Operacao;
import br.com.lantevik.util.PropriedadesUtil;

import javax.persistence.EntityExistsException;
import javax.persistence.PersistenceException;

public abstract class AbstractTratamentoExcecaoPersistencia{

	/**
	 * Filled by the first getInstance call and reused by every later call; nothing here resets it.
	 */
	private static AbstractTratamentoExcecaoPersistencia singleton = null;

	protected AbstractTratamentoExcecaoPersistencia(){
	
	}

	public static AbstractTratamentoExcecaoPersistencia getInstance(){
		if(singleton == null){
			singleton = instanciarTratamento();
		}
		return singleton;
	}

	private static AbstractTratamentoExcecaoPersistencia instanciarTratamento(){

		// A classe concreta de tratamento vem das propriedades da aplicacao
		try{
			// Any failure here is wrapped under the key msg.erro.instanciar.tratamento, including
			// a class that is not a subclass (ClassCastException on the cast) or one without an
			// accessible no-argument constructor.
			Class classeTratamento = Class.forName(PropriedadesUtil
					.getString("prp.classe.tratamento.excecao.persistencia"));
			return (AbstractTratamentoExcecaoPersistencia) classeTratamento.newInstance();
		}
		catch(Exception excecao){
			throw new PersistenciaException("msg.erro.instanciar.tratamento", excecao);
		}
	}

	public void tratarExcecaoPersistenciaInclusao(PersistenceException excecao){

		// Primary key is tested first, so a thrown EntityExistsException itself lands here even
		// when the subclass would also count it as an integrity violation.
		if(isExcecaoViolacaoChavePrimaria(excecao)){
			throw criarExcecaoViolacaoChavePrimaria(excecao);
		}
		else if(isExcecaoViolacaoIntegridade(excecao)){
			throw criarExcecaoViolacaoIntegridade(excecao, Operacao.INCLUSAO);
		}
		else if(isExcecaoViolacaoDominio(excecao)){
			throw criarExcecaoViolacaoDominio(excecao, Operacao.INCLUSAO);
		}
		else{
			throw new PersistenciaException("msg.erro.generico.inclusao", excecao);
		}
	}

	public void tratarExcecaoPersistenciaAlteracao(PersistenceException excecao){


		// Alteration has no primary key test, so an EntityExistsException goes to the integrity
		// test or else to the generic key.
		if(isExcecaoViolacaoIntegridade(excecao)){
			throw criarExcecaoViolacaoIntegridade(excecao, Operacao.ALTERACAO);
		}
		else if(isExcecaoViolacaoDominio(excecao)){
			throw criarExcecaoViolacaoDominio(excecao, Operacao.ALTERACAO);
		}
		else{
			throw new PersistenciaException("msg.erro.generico.alteracao", excecao);
		}
	}

	public void tratarExcecaoPersistenciaExclusao(PersistenceException excecao){

		// Domain violations are never tested for exclusion.
		if(isExcecaoViolacaoIntegridade(excecao)){
			throw criarExcecaoViolacaoIntegridade(excecao, Operacao.EXCLUSAO);
		}
		else{
			throw new PersistenciaException("msg.erro.generico.exclusao", excecao);
		}
	}

	protected boolean isExcecaoViolacaoChavePrimaria(PersistenceException excecao){
		return excecao instanceof EntityExistsException;
	}

	protected abstract boolean isExcecaoViolacaoDominio(PersistenceException excecao);

	protected abstract boolean isExcecaoViolacaoIntegridade(PersistenceException excecao);

	protected ViolacaoChavePrimariaException criarExcecaoViolacaoChavePrimaria(
			PersistenceException excecao){

		return new ViolacaoChavePrimariaException(excecao);
	}

	protected ViolacaoIntegridadeException criarExcecaoViolacaoIntegridade(
			PersistenceException excecao, Operacao operacao){
		return new ViolacaoIntegridadeException(excecao, operacao);
	}

	protected ViolacaoDominioException criarExcecaoViolacaoDominio(PersistenceException excecao,
			Operacao operacao){
		return new ViolacaoDominioException(excecao, operacao);
	}

}
