package br.com.lantevik.teste.aplicacao;

import br.com.lantevik.negocio.servicos.LantevikServico;

/**
 * Serviço de negócio da aplicação de teste.
 */
public interface SaldoServico extends LantevikServico {

	String consultarIdentidade();
}
