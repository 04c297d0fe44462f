package br.com.welnedex.infraestrutura.log;

/**
 * Descrição: Interface de logger.
 */
public interface IWelnedexLogger
{
	/**
	 * Escreve uma mensagem alerta para o Logger.
	 * 
	 * @param pmensagens Mensagens.
	 */
	void alerta(String... pmensagens);

	/**
	 * Escreve uma mensagem alerta para o Logger.
	 * 
	 * @param pmensagem Mensagem.
	 */
	void alerta(String pmensagem);

	/**
	 * Escreve uma mensagem alerta para o Logger com as informações do erro.
	 * 
	 * @param perro Erro.
	 * @param pMensagens Mensagens.
	 */
	void alerta(Throwable perro, String... pMensagens);

	/**
	 * Escreve uma mensagem alerta para o Logger com as informações do erro.
	 * 
	 * @param perro Erro.
	 * @param pmensagem Mensagem.
	 */
	void alerta(Throwable perro, String pmensagem);

	/**
	 * Escreve uma mensagem de debug para o Logger.
	 * 
	 * @param pmensagens Mensagens.
	 */
	void debug(String... pmensagens);

	/**
	 * Escreve uma mensagem de debug para o Logger.
	 * 
	 * @param pMensagem Mensagem.
	 */
	void debug(String pMensagem);

	/**
	 * Escreve uma mensagem de erro para o Logger com as informações do erro.
	 * 
	 * @param perro Erro.
	 * @param pMensagem Mensagem.
	 */
	void erro(Throwable perro, String pMensagem);

	/**
	 * Escreve uma mensagem de informação para o Logger.
	 * 
	 * @param pMensagem Mensagens.
	 */
	void info(String... pMensagem);

	/**
	 * Escreve uma mensagem de informação para o Logger.
	 * 
	 * @param pMensagem Mensagem.
	 */
	void info(String pMensagem);

	/**
	 * Verifica se o debug está ativo.
	 * 
	 * @return true se o debug está ativo.
	 */
	boolean isDebugEnabled();

	/**
	 * Verifica se o trace está ativo.
	 * 
	 * @return true se o trace está ativo.
	 */
	boolean isTraceEnabled();

	/**
	 * Escreve uma mensagem de trace para o Logger.
	 * 
	 * @param pMensagem Mensagens.
	 */
	void trace(String... pMensagem);

	/**
	 * Escreve uma mensagem de trace para o Logger.
	 * 
	 * @param pMensagem Mensagem.
	 */
	void trace(String pMensagem);
}
