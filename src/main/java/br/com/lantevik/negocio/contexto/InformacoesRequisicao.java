/*
 * Keeps one request-information object per thread, whose identifier is the value set beforehand
 * or, if none was set, a random UUID generated on first read and then kept.
 */
package br.com.lantevik.negocio.contexto;

import java.util.UUID;

/**
 * Padrao singleton
 *
 */
public class InformacoesRequisicao {
	public static ThreadLocal<InformacoesRequisicao> INSTANCIA = new ThreadLocal<InformacoesRequisicao>();
	private String idNSU;

	public static InformacoesRequisicao getInstance() {
		InformacoesRequisicao requisicao = INSTANCIA.get();
		if(requisicao == null){
			requisicao = new InformacoesRequisicao(); 
			INSTANCIA.set(requisicao); 
		}
		return INSTANCIA.get();
	}

	public String getIdNSU() {
		if(idNSU==null){
			idNSU = UUID.randomUUID().toString();
		}
		return idNSU;
	}
	
	public void setIdNSU(String newIdNSU) {
		this.idNSU = newIdNSU;
	}

}
