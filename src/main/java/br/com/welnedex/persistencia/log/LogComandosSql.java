package br.com.welnedex.persistencia.log;

/**
 * Holds no state. log discards every command, so calls to it have no effect.
 */
public final class LogComandosSql
{
	/** Instance LogComandosSql. */
	private static LogComandosSql instancia;

	/**
	 * Construtor
	 */
	private LogComandosSql()
	{

	}

	/**
	 * Recupera a instância única, criando-a se necessário.
	 * 
	 * @return logger LogComandosSql.
	 */
	public static LogComandosSql getInstance()
	{
		if (instancia == null)
		{
			instancia = new LogComandosSql();
		}

		return instancia;
	}

	/**
	 * Recebe o comando SQL; não registra nada.
	 * 
	 * @param comando SQL.
	 */
	public void log(final String comando)
	{
	}
}
