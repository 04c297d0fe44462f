package br.com.lantevik.negocio.servicos;

/**
 * Base of the CRUD and REST service interfaces.
 */
public interface LantevikServico {
	/**
	 * Verifica a disponibilidade do servico requisitado.
	 */
	public void verificarDisponibilidade();
}
