package br.com.welnedex.infraestrutura.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Descrição: Implementação de logger utilizando o log4j.
 */
public class WelnedexLoggerLog4j extends WelnedexLoggerPadrao
{
	
	/** logger */
	private final Logger logger;

	/**
	 * Construtor da classe.
	 * 
	 * @param categoria Categoria.
	 */ 
	public WelnedexLoggerLog4j(final String categoria)
	{
		// log4j returns one shared logger per category name, so every instance built for the same
		// category writes through the same logger.
		this.logger = Logger.getLogger(categoria);
	}

	/**
	 * Método para retornar a prioridade de acordo com o tipo de log.
	 * 
	 * @param level Level log.
	 * @return Level.
	 */
	protected Priority getLevel(final int level)
	{
		// Maps the internal codes 0 to 4 onto log4j levels. Any other code falls back to INFO, so
		// an unknown level is still written.
		switch (level)
		{
		case ERROR:
			
		  return Level.ERROR;

		case ALERTA:
			
		  return Level.WARN;
		  
		case INFO:
			
			return Level.INFO;
			
		case DEBUG:
			
			return Level.DEBUG;
			
		case TRACE:
			
			return Level.TRACE;
			
		default:

			return Level.INFO;
			
		}
	}

	/**
	 * 
	 * @param level Level log.
	 * @param mensagem Mensagem.
	 */
	protected void log(final int level,final String mensagem)
	{
		this.logger.log(this.getLevel(level), mensagem);
	}

	/**
	 * 
	 * @param level Level log.
	 * @param mensagem Mensagem.
	 * @param erro Erro.
	 */
	protected void log(final int level,final String mensagem,final Throwable erro)
	{
		this.logger.log(this.getLevel(level), mensagem,erro);
	}

	/**
	 * 
	 * @param level Level log.
	 * @return log habilitado.
	 */
	@Override
	protected boolean isLogHabilitado(final int level)
	{
		// Uses the same mapping as log, so the varargs guard and the actual write agree on the
		// level.
		return this.logger.isEnabledFor(this.getLevel(level));
	}
}
