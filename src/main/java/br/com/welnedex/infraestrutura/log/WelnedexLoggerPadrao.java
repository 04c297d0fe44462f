package br.com.welnedex.infraestrutura.log;

import java.lang.reflect.Constructor;

/**
 * Classe para controle dos logs.
 */
public abstract class WelnedexLoggerPadrao implements IWelnedexLogger
{
	/** Logger padrão */
	public static final String NOME_CLASS_LOGGER_PADRAO = "br.com.welnedex.infraestrutura.log.WelnedexLoggerLog4j";
	
	/** Variavel que define a implementação do logger */
	public static final String VARIAVEL_AMBIENTE_LOGGER = "br.com.welnedex.logger";
	
    /** Error log. */
    protected static final int ERROR  = 0;
	
	/** Alerta log. */
	protected static final int ALERTA = 1;
	
	/** Info log. */
	protected static final int INFO   = 2;
	
	/** Debug log. */
	protected static final int DEBUG  = 3;
	
	/** Trace log. */
	protected static final int TRACE  = 4;

	/** Expressão regular para capturar o nome do pacote da aplicacao */
	private static final String PACOTE_APLICACAO_REGEX = 
		"(.persistencia.*)|(.negocio.*)|(.excecao.*)|(.infraestrutura.*)|(.util.*)|(.validacao.*)|(.apresentacao.*)|(.fachada.*)";
	
	/**
	 * Método que recupera uma instância do logger de acordo com a classe chamadora
	 * 
	 * @param clazz Classe da qual o logger será recuperado
	 * @return Logger padrão para o pacote
	 */
	public static WelnedexLoggerPadrao getInstance(final Class clazz)
	{	
		// All classes whose names share the prefix before the first layer word get one common
		// category.
		final String pacoteAplicacao = recuperarPacoteAplicacao(clazz);		
		return getInstance(pacoteAplicacao);		
	}	
	
	/**
	 * Método que recupera instancia do logger com a mesma 
	 * categoria informada
	 * 
	 * @param categoria Categoria
	 * @return Logger padrao
	 */
	public static WelnedexLoggerPadrao getInstance(final String categoria)
	{
		// Declared outside the try so the error message can name the class. It stays null when
		// forName itself fails.
		Class<?> clazz = null;
		
		try
		{
			// The system property may name another implementation; otherwise the log4j one is
			// used. That class must extend WelnedexLoggerPadrao and have a public constructor taking
			// the category String.
			clazz = Class.forName(System.getProperty(VARIAVEL_AMBIENTE_LOGGER, NOME_CLASS_LOGGER_PADRAO));
			
			final Constructor<?> construtor = clazz.getConstructor(String.class);
			
			return (WelnedexLoggerPadrao) construtor.newInstance(categoria);
		} 
		catch (Exception excecao)
		{	
			// Any Exception thrown here is caught: an unknown class, a missing constructor, a
			// constructor that throws, or a failed cast. Each is reported on stderr and the log4j
			// logger is returned instead.
			System.err.println("Erro ao instanciar o logger [" +  clazz +  "] para " +  categoria);			
			
			excecao.printStackTrace(System.err);
						
			return new WelnedexLoggerLog4j(categoria);
		}
	}
	
	/**
	 * Método que recupera o nome do pacote da classe informada
	 * 
	 * @param clazz Classe da qual o nome do pacote será recuperado
	 * @return Nome do pacote
	 */
	protected static String recuperarPacoteAplicacao(final Class clazz)
	{
		// Cuts the name from the first layer word to the end. In the pattern, "." matches any
		// character. Example: "br.com.welnedex.app.negocio.servicos.Foo" becomes
		// "br.com.welnedex.app". If no layer word appears, the full class name is returned
		// unchanged.
		return clazz.getName().replaceFirst(PACOTE_APLICACAO_REGEX, "");
	}

	/**
	 * Escreve uma mensagem alerta para o Logger.
	 * 
	 * @param mensagem Mensagem.
	 */
	public void alerta(final String mensagem)
	{
		// The single-message overloads skip isLogHabilitado and leave level filtering to the
		// underlying logger.
		this.log(WelnedexLoggerPadrao.ALERTA, mensagem);
	}

	/**
	 * Escreve uma mensagem alerta para o Logger.
	 * 
	 * @param mensagens Mensagens.
	 */
	public void alerta(final String... mensagens)
	{
		// The level is checked before concatenating, so no string is built when ALERTA is off.
		if(this.isLogHabilitado(WelnedexLoggerPadrao.ALERTA))
		{
			// A single String argument resolves to alerta(String), not back to this varargs
			// method.
			this.alerta(this.concatenarMensagens(mensagens));
		}
	}

	/**
	 * Escreve uma mensagem alerta para o Logger com as informações do erro.
	 * 
	 * @param erro
	 *            Erro.
	 * @param mensagem
	 *            Mensagem.
	 */
	public void alerta(final Throwable erro,final String mensagem)
	{
		this.log(WelnedexLoggerPadrao.ALERTA, mensagem,erro);
	}

	/**
	 * Escreve uma mensagem alerta para o Logger com as informações do erro.
	 * 
	 * @param erro  Erro.
	 * @param mensagens Mensagens.
	 */
	public void alerta(final Throwable erro,final String... mensagens)
	{
		if(this.isLogHabilitado(WelnedexLoggerPadrao.ALERTA))
		{
			this.log(WelnedexLoggerPadrao.ALERTA, this.concatenarMensagens(mensagens),erro);
		}
	}

	/**
	 * Concatena as mensagens em uma única mensagem.
	 * @param mensagens Mensagens.
	 * @return String mensagem.
	 */
	private String concatenarMensagens(final String... mensagens) 
	{
		// Messages are joined with no separator, and a null element is appended as "null".
		// Example: {"a", null, "b"} gives "anullb". An empty array gives "", and a null array
		// throws NullPointerException in the loop.
		final StringBuilder strBuilder = new StringBuilder();

		for (final String element : mensagens) 
		{
			strBuilder.append(element);
		}
		
		return strBuilder.toString();
	}

	/**
	 * Escreve uma mensagem de debug para o Logger.
	 * 
	 * @param mensagem Mensagem.
	 */
	public void debug(final String mensagem)
	{
		this.log(WelnedexLoggerPadrao.DEBUG, mensagem);
	}

	/**
	 * Escreve uma mensagem de debug para o Logger.
	 * 
	 * @param mensagens Mensagens.
	 */
	public void debug(final String... mensagens)
	{
		if(this.isLogHabilitado(WelnedexLoggerPadrao.DEBUG))
		{
			this.log(WelnedexLoggerPadrao.DEBUG,this.concatenarMensagens(mensagens));
		}
	}

	/**
	 * Escreve uma mensagem de erro para o Logger com as informações do erro.
	 *
	 * @param erro Erro.
	 * @param mensagem Mensagem.
	 */
	public void erro(final Throwable erro,final String mensagem)
	{
		this.log(WelnedexLoggerPadrao.ERROR, mensagem,erro);
	}

	/**
	 * Escreve uma mensagem de informação para o Logger.
	 * 
	 * @param mensagem Mensagem.
	 */
	public void info(final String mensagem)
	{
		this.log(WelnedexLoggerPadrao.INFO, mensagem);
	}

	/**
	 * Escreve uma mensagem de informação para o Logger.
	 * 
	 * @param mensagens Mensagens.
	 */
	public void info(final String... mensagens)
	{
		if(this.isLogHabilitado(WelnedexLoggerPadrao.INFO))
		{
			this.log(INFO,this.concatenarMensagens(mensagens));
		}
	}
	
	/**
	 * Verifica se o debug está ativo.
	 * 
	 * @return true se o debug está ativo.
	 */
	public boolean isDebugEnabled()
	{
		return this.isLogHabilitado(WelnedexLoggerPadrao.DEBUG);
	}
	
	/**
	 * Verifica se o trace está ativo.
	 * 
	 * @return true se o trace está ativo.
	 */
	public boolean isTraceEnabled()
	{
		return this.isLogHabilitado(WelnedexLoggerPadrao.TRACE);
	}
	
	/**
	 * Registra a mensagem no nível de log informado.
	 * 
	 * @param level Level log.
	 * @param mensagem Mensagem.
	 */
	protected abstract void log(final int level, final String mensagem);
	
	/**
	 * Registra a mensagem e o erro no nível de log informado.
	 * 
	 * @param level Level log.
	 * @param mensagem Mensagem.
	 * @param erro Erro.
	 */
	protected abstract void log(final int level, final String mensagem, final Throwable erro);

	/**
	 * Método para verificar se o log está habilitado.
	 * 
	 * @param level Level log.
	 * @return log habilitado.
	 */
	protected abstract boolean isLogHabilitado(final int level);

	/**
	 * Escreve uma mensagem de trace para o Logger.
	 * 
	 * @param mensagem Mensagem.
	 */
	public void trace(final String mensagem)
	{
		this.log(WelnedexLoggerPadrao.TRACE, mensagem);
	}
	
	/**
	 * Escreve uma mensagem de trace para o Logger.
	 * 
	 * @param mensagens Mensagens.
	 */
	public void trace(final String... mensagens)
	{
		if(this.isLogHabilitado(WelnedexLoggerPadrao.TRACE))
		{
			this.log(WelnedexLoggerPadrao.TRACE,this.concatenarMensagens(mensagens));
		}
	}
}
