package br.com.welnedex.infraestrutura.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Descrição: Logger utilizando java.util.logging.
 */
public class WelnedexLoggerLogging extends WelnedexLoggerPadrao
{
	/** logger */
	private final Logger logger;

	/**
	 * Construtor da classe.
	 * 
	 * @param categoria Categoria.
	 */
	public WelnedexLoggerLogging(final String categoria)
	{
		this.logger = Logger.getLogger(categoria);
	}

	/**
	 * Método para retornar a prioridade de acordo com tipo de log.
	 * 
	 * @param level Level. 
	 * @return Level.
	 */
	protected Level getLevel(final int level)
	{
		// DEBUG maps to FINE and TRACE maps to FINER. Any code outside 0 to 4 falls back to INFO.
		switch (level)
		{
		case ERROR:
			return Level.SEVERE;
		case ALERTA:
			return Level.WARNING;
		case INFO:
			return Level.INFO;
		case DEBUG:
			return Level.FINE;
		case TRACE:
			return Level.FINER;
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
		this.logger.log(getLevel(level), mensagem);
	}

	/**
	 * 
	 * @param level Level log.
	 * @param mensagem Mensagem. 
	 * @param erro Erro.
	 */
	protected void log(final int level,final String mensagem,final Throwable erro)
	{
		this.logger.log(getLevel(level), mensagem,erro);
	}

	/**
	 * 
	 * @param level Level.
	 * @return log habilitado.
	 */
	protected boolean isLogHabilitado(final int level)
	{
		// Goes through the same mapping as log, so isDebugEnabled and isTraceEnabled reflect the
		// FINE and FINER thresholds of this logger.
		return this.logger.isLoggable(getLevel(level));
	}
}
