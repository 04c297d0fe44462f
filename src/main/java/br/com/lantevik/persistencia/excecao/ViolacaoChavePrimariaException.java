/*
 * Primary key violation with a fixed message key; its operacao stays null.
 */
package br.com.lantevik.persistencia.excecao;

public class ViolacaoChavePrimariaException extends PersistenciaException{

	private static final long serialVersionUID = 1L;

	public ViolacaoChavePrimariaException(Exception excecao){
		super("msg.erro.violacao.chave.primaria", excecao);
	}
}
