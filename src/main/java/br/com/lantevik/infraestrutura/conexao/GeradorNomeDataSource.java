package br.com.lantevik.infraestrutura.conexao;

/**
 * Interface de gerador de nome do data source
 */
public interface GeradorNomeDataSource {

	/**
	 * Recupera nome do data source a partir de um nome base
	 * @param nomeBase nome base
	 * @return nome completo do data source
	 */
	public String recuperarNomeDataSource(String nomeBase);
}
