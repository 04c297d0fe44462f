package br.com.lantevik.infraestrutura.conexao;

import br.com.welnedex.infraestrutura.container.FabricaCrossContainer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Data source localizado por nome no JNDI do servidor de aplicação.
 */
public class LantevikDataSource {

	private String nome;
	private Properties propriedades;

	/**
	 * Instancia o data source
	 * @param nome nome base do data source
	 * @param propriedades propriedades com as configurações JNDI (prefixo hibernate.jndi)
	 */
	public LantevikDataSource(final String nome, final Properties propriedades) {
		this.nome = nome;
		this.propriedades = propriedades;
	}

	/**
	 * Recupera uma conexão do data source registrado no JNDI com o nome gerado a partir do nome base
	 * @return conexão, que deve ser fechada por quem a recebe
	 * @throws NamingException quando o data source não é encontrado
	 * @throws SQLException quando a conexão não pode ser obtida
	 */
	public Connection getConnection() throws NamingException, SQLException {
		final String nomeJndi = FabricaCrossContainer.getInstance().criarGeradorNomeDataSource().recuperarNomeDataSource(nome);
		final DataSource dataSource = (DataSource) NamingHelper.getInitialContext(propriedades).lookup(nomeJndi);
		return dataSource.getConnection();
	}
}
