package br.com.lantevik.infraestrutura.hotdeploy;

import java.io.Serializable;
import java.net.URL;
import java.util.Date;

/**
 * Item publicado (deploy) de um repositório: o recurso, seu nome e a data em que foi publicado
 */
public class ItemDeploy implements Serializable {

	private static final long serialVersionUID = 1L;
	private Date dataDeploy;
	private String nome;
	private URL url;

	/**
	 * Instancia um item de deploy
	 * 
	 * @param dataDeploy data de publicação do item
	 * @param nome nome do item
	 * @param url localização do recurso, ou null quando não encontrado
	 */
	public ItemDeploy(final Date dataDeploy, final String nome, final URL url) {
		this.dataDeploy = dataDeploy;
		this.nome = nome;
		this.url = url;
	}

	/**
	 * Acessor de dataDeploy
	 * 
	 * @return data de publicação do item
	 */
	public Date getDataDeploy() {
		return dataDeploy;
	}

	/**
	 * Acessor de url
	 * 
	 * @return localização do recurso
	 */
	public URL getUrl() {
		return url;
	}
}
