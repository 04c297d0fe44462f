/*
 * Integrity violation whose message key is chosen from the operation; for example, EXCLUSAO gives
 * msg.erro.violacao.integridade.exclusao.
 */
package br.com.lantevik.persistencia.excecao;

import br.com.lantevik.persistencia.enums.Operacao;

public class ViolacaoIntegridadeException extends PersistenciaException{

	private static final long serialVersionUID = 1L;

	public ViolacaoIntegridadeException(Exception excecao, Operacao operacao){
		super(criarMensagem(operacao), excecao, operacao);
	}

	private static String criarMensagem(Operacao operacao){

		String mensagem = null;
		if(operacao == Operacao.EXCLUSAO){
			mensagem = "msg.erro.violacao.integridade.exclusao";
		}
		else if(operacao == Operacao.ALTERACAO){
			mensagem = "msg.erro.violacao.integridade.alteracao";
		}
		else if(operacao == Operacao.INCLUSAO){
			mensagem = "msg.erro.violacao.integridade.inclusao";
		}
		else{
			mensagem = "msg.erro.violacao.integridade.edicao";
		}
		
		return mensagem;
	}
}
