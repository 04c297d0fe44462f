package br.com.lantevik.negocio.dto;

public class ConsultaFiltroDto extends LantevikDto {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Wrapper type, so it stays null when never set; somenteClientes defaults to false.
	 */
	private Byte tipoPessoa;
	private boolean somenteClientes;

	/**
	 * @return the somenteClientes
	 */
	public boolean isSomenteClientes() {
		return somenteClientes;
	}

	/**
	 * @param somenteClientes
	 *            the somenteClientes to set
	 */
	public void setSomenteClientes(boolean somenteClientes) {
		this.somenteClientes = somenteClientes;
	}

	/**
	 * @return the tipoPessoa
	 */
	public Byte getTipoPessoa() {
		return tipoPessoa;
	}

	/**
	 * @param tipoPessoa
	 *            the tipoPessoa to set
	 */
	public void setTipoPessoa(Byte tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}	
	
}
