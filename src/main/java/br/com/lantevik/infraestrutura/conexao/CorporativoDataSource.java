package br.com.lantevik.infraestrutura.conexao;

import java.util.Properties;

/**
 * Data source corporativo, de uma cooperativa, localizado por nome no JNDI do servidor de aplicação.
 */
public class CorporativoDataSource extends LantevikDataSource {

	/**
	 * Instancia o data source
	 * @param nome nome base do data source
	 * @param propriedades propriedades com as configurações JNDI (prefixo hibernate.jndi)
	 */
	public CorporativoDataSource(final String nome, final Properties propriedades) {
		super(nome, propriedades);
	}
}
