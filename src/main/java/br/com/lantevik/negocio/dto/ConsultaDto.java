/*
 * Carries one paged query in both directions: the caller fills the page number, page size, search
 * text and type, an untyped filter and the sort settings, and the answer can come back in the same
 * object as the total record count and the list of T for the page. LantevikCrudServico.pesquisar
 * takes and returns this type. All fields are plain getters and setters with no checks.
 */
package br.com.lantevik.negocio.dto;

import java.util.List;

public class ConsultaDto<T> extends LantevikDto {
	private static final long serialVersionUID = 1L;

	/**
	 * Integer wrappers stay null until set, so callers must check before unboxing page or size.
	 */
	private Integer pagina;
	private Integer tamanhoPagina;
	private String procurarPor;
	private String tipoProcura;
	/**
	 * Typed as Object, so any filter type fits and readers must cast it back.
	 */
	private Object filtro;

	private Integer totalRegistros;
	private List<T> resultado;

	private String ordenacao;
	/**
	 * Defaults to true, so a query that never sets it reports ascending order.
	 */
	private boolean ordemCrescente = true;

	public Object getFiltro() {
		return filtro;
	}

	public void setFiltro(Object filtro) {
		this.filtro = filtro;
	}

	public Integer getPagina() {
		return pagina;
	}

	public void setPagina(Integer paginacao) {
		this.pagina = paginacao;
	}

	public String getProcurarPor() {
		return procurarPor;
	}

	public void setProcurarPor(String procurarPor) {
		this.procurarPor = procurarPor;
	}

	public Integer getTamanhoPagina() {
		return tamanhoPagina;
	}

	public void setTamanhoPagina(Integer tamanhoPagina) {
		this.tamanhoPagina = tamanhoPagina;
	}

	public String getTipoProcura() {
		return tipoProcura;
	}

	public void setTipoProcura(String tipoProcura) {
		this.tipoProcura = tipoProcura;
	}

	public List<T> getResultado() {
		return resultado;
	}

	public void setResultado(List<T> resultado) {
		this.resultado = resultado;
	}

	/**
	 * @return the totalRegistros
	 */
	public Integer getTotalRegistros() {
		return totalRegistros;
	}

	/**
	 * @param totalRegistros
	 *            the totalRegistros to set
	 */
	public void setTotalRegistros(Integer totalRegistros) {
		this.totalRegistros = totalRegistros;
	}

	/**
	 * @return the ordenacao
	 */
	public String getOrdenacao() {
		return ordenacao;
	}

	/**
	 * @param ordenacao
	 *            the ordenacao to set
	 */
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	/**
	 * @return the ordemCrescente
	 */
	public boolean isOrdemCrescente() {
		return ordemCrescente;
	}

	/**
	 * @param ordenacaoAscendente
	 *            the ordemCrescente to set
	 */
	public void setOrdemCrescente(boolean ordenacaoAscendente) {
		this.ordemCrescente = ordenacaoAscendente;
	}

}
