/*
 * Holds the authenticated user's principal data: a login fixed at construction plus cooperative,
 * PAC, domain, institution, institution-unit and client-IP attributes set afterwards through
 * setters. The login serves as both the principal name and the login, so JAAS code that looks a
 * principal up by name sees the login. Setters do no validation and accept null, and nothing here
 * keeps an attribute and its "Origem" counterpart in step.
 */
package br.com.lantevik.infraestrutura.seguranca;

import java.io.Serializable;
import java.security.Principal;

/**
 * Principal do usuário autenticado, com as informações da cooperativa e da instituição a que pertence.
 * Criado pelo módulo de login ou por rotinas batch, e lido por {@link br.com.lantevik.negocio.contexto.InformacoesUsuario}.
 */
public class UsuarioLantevik implements Principal, Serializable {

	/**
	 * Fixed so serialized instances stay readable across builds while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the constructor and never changed, since no setter exists; getName and getLogin
	 * both return it.
	 */
	private String login;
	private String cooperativa;
	/**
	 * Each "Origem" field is separate storage from its plain counterpart; setting one never
	 * changes the other.
	 */
	private String cooperativaOrigem;
	private String pac;
	private String pacOrigem;
	private String dominio;
	private String idInstituicao;
	private String idInstituicaoOrigem;
	private String idUnidadeInstituicao;
	private String idUnidadeInstituicaoOrigem;
	/**
	 * Stays null until setIpUsuario is called, like every field except login.
	 */
	private String ipUsuario;

	/**
	 * Cria o principal do usuário
	 * 
	 * @param login login do usuário
	 */
	public UsuarioLantevik(String login) {
		this.login = login;
	}

	/**
	 * O nome do principal é o login do usuário
	 */
	@Override
	public String getName() {
		// Because equals and hashCode are not overridden, two instances with the same login are
		// still distinct members of a Subject's principal set.
		return login;
	}

	public String getLogin() {
		return login;
	}

	public String getCooperativa() {
		return cooperativa;
	}

	public void setCooperativa(String cooperativa) {
		this.cooperativa = cooperativa;
	}

	public String getCooperativaOrigem() {
		return cooperativaOrigem;
	}

	public void setCooperativaOrigem(String cooperativaOrigem) {
		this.cooperativaOrigem = cooperativaOrigem;
	}

	public String getPac() {
		return pac;
	}

	public void setPac(String pac) {
		this.pac = pac;
	}

	public String getPacOrigem() {
		return pacOrigem;
	}

	public void setPacOrigem(String pacOrigem) {
		this.pacOrigem = pacOrigem;
	}

	public String getDominio() {
		return dominio;
	}

	public void setDominio(String dominio) {
		this.dominio = dominio;
	}

	public String getIdInstituicao() {
		return idInstituicao;
	}

	public void setIdInstituicao(String idInstituicao) {
		this.idInstituicao = idInstituicao;
	}

	public String getIdInstituicaoOrigem() {
		return idInstituicaoOrigem;
	}

	public void setIdInstituicaoOrigem(String idInstituicaoOrigem) {
		this.idInstituicaoOrigem = idInstituicaoOrigem;
	}

	public String getIdUnidadeInstituicao() {
		return idUnidadeInstituicao;
	}

	public void setIdUnidadeInstituicao(String idUnidadeInstituicao) {
		this.idUnidadeInstituicao = idUnidadeInstituicao;
	}

	public String getIdUnidadeInstituicaoOrigem() {
		return idUnidadeInstituicaoOrigem;
	}

	public void setIdUnidadeInstituicaoOrigem(String idUnidadeInstituicaoOrigem) {
		this.idUnidadeInstituicaoOrigem = idUnidadeInstituicaoOrigem;
	}

	public String getIpUsuario() {
		return ipUsuario;
	}

	public void setIpUsuario(String ipUsuario) {
		this.ipUsuario = ipUsuario;
	}
}
