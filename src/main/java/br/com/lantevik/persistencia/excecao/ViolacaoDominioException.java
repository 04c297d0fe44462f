/*
 * Domain violation whose message key depends on the operation it is built with.
 */
package br.com.lantevik.persistencia.excecao;

import br.com.lantevik.persistencia.enums.Operacao;

public class ViolacaoDominioException extends PersistenciaException{

	private static final long serialVersionUID = 1L;

	public ViolacaoDominioException(Exception excecao, Operacao operacao){
		super(criarMensagem(operacao), excecao, operacao);
	}

	private static String criarMensagem(Operacao operacao){

		String mensagem = null;
		if(operacao == Operacao.INCLUSAO){
			mensagem = "msg.erro.violacao.dominio.inclusao";
		}
		else if(operacao == Operacao.ALTERACAO){
			mensagem = "msg.erro.violacao.dominio.alteracao";
		}
		else{
			mensagem = "msg.erro.violacao.dominio.exclusao";
		}
		return mensagem;
	}
}
