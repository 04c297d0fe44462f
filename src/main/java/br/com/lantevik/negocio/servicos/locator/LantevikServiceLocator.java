package br.com.lantevik.negocio.servicos.locator;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.negocio.servicos.LantevikCrudServico;
import br.com.lantevik.negocio.servicos.LantevikGerenciadorCrudServico;
import br.com.lantevik.negocio.servicos.IWelnedexRestServico;
import br.com.lantevik.negocio.servicos.pojo.LantevikGerenciadorCrud;
import br.com.lantevik.negocio.servicos.rest.WelnedexRestServico;
import br.com.lantevik.util.StringUtil;
import br.com.welnedex.infraestrutura.container.FabricaCrossContainer;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.naming.CommunicationException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utilitário para realizar acesso a Serviços do Sistema. 
 */
public abstract class LantevikServiceLocator
{	
	private static final String ENV_JAVA_NAMING_FACTORY_URL_PKGS = "java.naming.factory.url.pkgs";
	private static final String ENV_JAVA_NAMING_FACTORY_INITIAL = "java.naming.factory.initial";
	private static final String ENV_JBOSS_HOME_DIR = "jboss.home.dir";
	private static final String JNDI_PROPERTIES = "jndi.properties";
	private static final String MSG_ERRO_LOCALIZAR_OBJETO = "msg.erro.localizar.objeto";
	private static final String PREFIXO_SERVICO_CLASSE = "class:";
	private static final String PREFIXO_SERVICO_CRUD = "crud:";
	private static final String PREFIXO_SERVICO_REST = "rest:";

	// Numero de tentativas de conexao.
	private static final short NUMERO_PADRAO_TENTATIVAS = 2;
	
	// Timeout de validade do Contexto: 5 minutos
	private static final long TIMEOUT_CONTEXTO = 5 * 60 * 1000;
	
	/**
	 * Defaults to 2; a value of 0 or less skips the loop in localizar and returns null without any
	 * attempt.
	 */
	private short numeroTentativas = NUMERO_PADRAO_TENTATIVAS;
	
	private Properties jndiProperties;
	
	private Properties locatorProperties;

	private InitialContext context;

	private String nomeAplicacao;

	/**
	 * Starts at 0, so the first contextoAtivo check after a context exists always reports it
	 * expired.
	 */
	private long ultimaAlteracaoContexto;

	public LantevikServiceLocator(String nomeAplicacao)
	{
		this.nomeAplicacao = nomeAplicacao;
		
		iniciarPropriedades(nomeAplicacao);
		// Must run after iniciarPropriedades, since it reads locatorProperties.
		configurarPropriedadesJndi();
	}
	
	public void reconfigurar()
	{
		// The current InitialContext is kept; one built from the old JNDI properties stays until
		// it expires or is cleared.
		iniciarPropriedades(this.nomeAplicacao);
		configurarPropriedadesJndi();
	}
	/**
	 * Retorna o objeto de servico relacionado com o nome informado, realizando
	 * ate o numero configurado de tentativas.
	 * 
	 * @param nomeServico Referencia do nome do serviço.
	 * @return Objeto relacionado ao nome informado como referencia.
	 * 
	 * @throws LantevikRuntimeException caso o servico nao possa ser localizado
	 * 		   apos a ultima tentativa.
	 */
	public Object localizar(String nomeServico)
	{
		short tentativa = 1;
		Object objeto = null;
		
		WelnedexLoggerPadrao.getInstance(getClass()).debug("Localizando o serviço: ", nomeServico);
		
		// A null result counts as a failure and triggers another attempt; if every attempt returns
		// null without an exception, null is returned.
		for (; tentativa <= this.numeroTentativas && objeto == null; tentativa++)
		{
			try
			{
				objeto = localizar(nomeServico, tentativa);			
			}
			catch (LantevikRuntimeException excecao)
			{
				// Verifica se chegou ao final do loop e ainda
				// preserva a situacao de erro. Caso tenha, 
				// lanca um erro.
				if (tentativa == numeroTentativas)
				{
				    WelnedexLoggerPadrao.getInstance(getClass()).debug("Atingiu o número máximo de tentativas para localizar o serviço.");
					throw excecao;
				}
			}
		}
		
		// Also logged when every attempt returned null.
		WelnedexLoggerPadrao.getInstance(getClass()).debug("Serviço localizado:", nomeServico);
		
		return objeto;
	}
	
	/**
	 * Localiza um objeto pelo JNDI a partir de seu nome, consultando o properties de acordo com a implementação do serviceLocator de cada método.
	 *
	 * @param nomeServico Nome do objeto no JNDI.
	 * @param initialContext InitialContext específico da chamada.
	 * @return O objeto localizado.
	 */
	public Object localizar(String nomeServico, InitialContext initialContext)
	{
		// Environment variables are substituted in the property value before the JNDI lookup.
		String propriedade= StringUtil.substituirVariaveisAmbiente(this.getLocatorProperties().getProperty(
				nomeServico));
		return this.localizarPorNome(propriedade, initialContext);
				
	}
	
	/**
	 * Localiza um objeto pelo JNDI a partir de seu nome.
	 *
	 * @param nomeServico Nome do objeto no JNDI.
	 * @param initialContext InitialContext específico da chamada.
	 * @return O objeto localizado.
	 */
	public Object localizarPorNome(String nomeServico, InitialContext initialContext)
	{
		String tmpNomeServico = nomeServico;
		try
		{
			// The container helper may rewrite the name; error messages show the adjusted name
			// when this step succeeds.
			tmpNomeServico = FabricaCrossContainer.getInstance().criarServiceLocatorUtil().ajustarNomeServico(nomeServico);
			return initialContext.lookup(tmpNomeServico);
		}
		catch (CommunicationException excecao)
		{
			// CommunicationException extends NamingException, so this clause must stay before the
			// NamingException one.
			throw new LantevikRuntimeException(MSG_ERRO_LOCALIZAR_OBJETO,  new Object[] { tmpNomeServico }, excecao);
		}
		catch (NamingException excecao)
		{
			throw new LantevikRuntimeException(MSG_ERRO_LOCALIZAR_OBJETO, new Object[] { tmpNomeServico }, excecao);
		}
		catch (NullPointerException excecao)
		{
			// A null initialContext ends here and is reported as a missing object.
			throw new LantevikRuntimeException("msg.erro.objeto.inexistente",  new Object[] { tmpNomeServico }, excecao);
		}	
	}
	
	/**
	 * Informa se a chamada que esta sendo feita eh partindo do Jboss para Was
	 * 
	 * @return True caso seja uma comunicacao de Jboss para Was. Caso contrario, falso.
	 */
	public Boolean isChamadaJbossWas()
	{
		// The local server comes from JVM system properties; the remote side comes from the
		// factory class in the JNDI context environment.
		return isJBoss() && isChamandoWas();
	}

	/**
	 * Informa se a chamada que esta sendo feita eh partindo do Was para Jboss
	 * 
	 * @return True caso seja uma comunicacao de Was para Jboss. Caso contrario, falso.
	 */
	public Boolean isChamadaWasJboss()
	{
		return isWas() && isChamandoJBoss();
	}

	/**
	 * Indica se a chamada que esta sendo feita eh  Was-was
	 *
	 * @return  Was-was
	 */
	public Boolean isChamadaWasWas()
	{
		// A WAS caller whose context factory is neither the JNP one nor the Wildfly remote one.
		return isWas() && !isChamandoJBoss() && !isChamandoWidlfy();
	}
	/**
	 * Informa se a chamada que esta sendo feita eh partindo do Wildfly para Jboss
	 * 
	 * @return True caso seja uma comunicacao de Wildfly para jboss. Caso contrario, falso.
	 */
	public Boolean isChamadaWildflyJboss()
	{
		return isWildfly() && isChamandoJBoss();
	}
	/**
	 * Informa se a chamada que esta sendo feita eh partindo do Was para Wildfly
	 * 
	 * @return True caso seja uma comunicacao de Was para Wildfly. Caso contrario, falso.
	 */
	public Boolean isChamadaWasWildfly()
	{
		return isWas() && isChamandoWidlfy();
	}
	
	
	/**
	 * Determina se o serviço que esta sendo obtido, está sendo chamado em WAS. 
	 * 
	 * @return True caso o serviço esteja sendo chamado no servidor Was. Caso contrario, falso.
	 */
	protected boolean isChamandoWas()
	{
		try
		{
			// Calls getContext, so this check can create or rebuild the InitialContext.
			return "com.ibm.websphere.naming.WsnInitialContextFactory".equals(getContext().getEnvironment().get(
					ENV_JAVA_NAMING_FACTORY_INITIAL));
		}
		catch (NamingException e)
		{
			// A naming failure reads as "not WAS" instead of propagating.
			return Boolean.FALSE;
		}
	}

	/**
	 * Determina se o serviço que esta sendo obtido, está sendo chamado em Wildfly. 
	 * 
	 * @return True caso o serviço esteja sendo chamado no servidor Wildfly. Caso contrario, falso.
	 */
	protected boolean isChamandoWidlfy()
	{
		try
		{
			return "org.jboss.naming.remote.client.InitialContextFactory".equals(getContext().getEnvironment().get(
					ENV_JAVA_NAMING_FACTORY_INITIAL));
		}
		catch (NamingException e)
		{
			return Boolean.FALSE;
		}
	}
	/**
	 * Determina se o serviço que esta sendo obtido, possui variáveis especificas para identificar um servidor JBoss.
	 * 
	 * @return True para servidor JBoss, Caso contrario, false.
	 */
	protected Boolean isJBoss()
	{
		// JBoss is detected by a non-empty jboss.home.dir system property.
		return System.getProperty(ENV_JBOSS_HOME_DIR) != null && 
			!"".equals(System.getProperty(ENV_JBOSS_HOME_DIR));
	}

	/**
	 * Determina se o serviço que esta sendo obtido, está sendo chamado em Jboss. 
	 * 
	 * @return True caso o serviço esteja sendo chamado no servidor Jboss. Caso contrario, falso.
	 */
	protected boolean isChamandoJBoss()
	{
		try
		{
			return "org.jnp.interfaces.NamingContextFactory".equals(getContext().getEnvironment().get(
					ENV_JAVA_NAMING_FACTORY_INITIAL));
		}
		catch (NamingException e)
		{
			return Boolean.FALSE;
		}
	}
	
	/**
	 * Determina se o serviço que esta sendo obtido, possui variáveis específicas para identificar um servidor WAS. 
	 * 
	 * @return True para servidor WAS, Caso contrario, false.
	 */
	protected Boolean isWas()
	{
		// WAS is detected by java.naming.factory.url.pkgs starting with "com.ibm.ws.naming:".
		return System.getProperty(ENV_JAVA_NAMING_FACTORY_URL_PKGS) != null &&
			System.getProperty(ENV_JAVA_NAMING_FACTORY_URL_PKGS).startsWith("com.ibm.ws.naming:");
	}
	
	/**
	 * Determina se o serviço que esta sendo obtido, possui variáveis especificas para identificar um servidor Wildfly. 
	 * 
	 * @return True para servidor Wildfly, Caso contrario, false.
	 */
	public Boolean isWildfly()
	{
		// The prefix must list both packages in this exact order.
		return System.getProperty(ENV_JAVA_NAMING_FACTORY_URL_PKGS) != null &&
			System.getProperty(ENV_JAVA_NAMING_FACTORY_URL_PKGS).startsWith("org.jboss.as.naming.interfaces:org.jboss.ejb.client.naming");
	}
	
	/**
	 * Localiza o servico Crud da entidade, especificada.
	 * 
	 * @param classeEntidade
	 * @return
	 */
	public <T extends LantevikEntidade> LantevikCrudServico<T> localizarCrudServico(Class<T> classeEntidade)
	{
		return (LantevikCrudServico<T>) instanciarServicoCrud(classeEntidade);
	}

	/**
	 * Localiza o servico Crud Gerenciador, independente da entidade.
	 * 
	 * @return
	 */
	public LantevikGerenciadorCrudServico localizarGerenciadorCrudServico()
	{
		return (LantevikGerenciadorCrudServico) localizar(LantevikGerenciadorCrud.NOME_GERENCIADOR_CRUD);
	}
	
	/**
	 * Retorna o objeto de servico relacionado com o nome informado, conforme
	 * o prefixo configurado para o servico (class:, crud:, rest:) ou via JNDI.
	 * 
	 * @param nomeServico Referencia do nome do serviço.
	 * @param tentativa Quantidade de tentativas realizadas.
	 * @return Objeto relacionado ao nome informado como referencia.
	 * 
	 * @throws LantevikRuntimeException caso o servico nao possa ser localizado.
	 */
	protected Object localizar(String nomeServico, short tentativa)
	{
		WelnedexLoggerPadrao.getInstance(getClass()).debug("Localizando o serviço: " + nomeServico, " Tentativa: " + tentativa);

		try
		{
			String propriedade= this.getLocatorProperties().getProperty(nomeServico);
			
			// Prefixes are checked on the raw property, before variable substitution, in the order
			// class:, crud:, rest:. Anything else, including a missing entry, goes to JNDI.
			if (isInstanciacao(propriedade))
			{
				return instanciar(propriedade);	
			}	
			
			// Verifica se o servico eh com acesso Crud 
			// Ex. crud:br.com....Entidade
			if (isCrud(propriedade))
			{
				return instanciarServicoCrud(propriedade);
			}
			else if (isRest(propriedade))
			{
				return instanciarServicoRest(propriedade);
			}
			else
			{
				return localizar(nomeServico, getContext());
			}
						
		}
		catch (ClassCastException excecao)
		{ //NOPMD
			// Clearing the context forces a new InitialContext on the next attempt; a plain
			// NamingException keeps the current one.
			setContext(null);
			throw new LantevikRuntimeException(MSG_ERRO_LOCALIZAR_OBJETO,  new Object[] { nomeServico }, excecao);
		}
		catch (CommunicationException excecao)
		{
			// Kept before the NamingException clause because it is a subclass.
			setContext(null);
			throw new LantevikRuntimeException(MSG_ERRO_LOCALIZAR_OBJETO, new Object[] { nomeServico }, excecao);
		}
		catch (NamingException excecao)
		{
			throw new LantevikRuntimeException(MSG_ERRO_LOCALIZAR_OBJETO, new Object[] { nomeServico }, excecao);
		}	
		catch (LantevikRuntimeException excecao)
		{
			// Any LantevikRuntimeException from a branch also clears the context, so the retry in
			// localizar(String) starts with a fresh one.
			setContext(null);
			throw excecao;
		}
	}

	protected IWelnedexRestServico instanciarServicoRest(String nomeServico)
	{
		// "rest:api.local/v1}/clientes" gives provider "api.local" and path "/clientes".
		String path = obterPathServico(nomeServico);
		String provider = obterProvider(nomeServico);
		return new WelnedexRestServico(provider, path);
	}	

	protected String obterPathServico(String nomeServico)
	{
		String[] array = nomeServico.split("}");
		
		// Requires at least one "}"; the path runs only up to a second "}".
		return array[1];
	}

	protected String obterProvider(String nomeServico)
	{
		nomeServico = nomeServico.substring(PREFIXO_SERVICO_REST.length());
		// The provider is the text after "rest:" up to the first "/", with environment variables
		// substituted.
		String provider = nomeServico.split("/")[0];
		return StringUtil.substituirVariaveisAmbiente(provider);
	}

	/**
	 * Verifica se a propriedade do servico possui o prefixo de acesso rest.
	 * 
	 * @param nomeServico
	 * @return True, caso atenda ao padrão de acesso. Caso contrario, false.
	 */
	protected boolean isRest(String nomeServico)
	{
		return nomeServico != null && nomeServico.startsWith(PREFIXO_SERVICO_REST);
	}
	
	/**
	 * Verifica se a propriedade do servico possui o prefixo de instanciacao por classe.
	 * 	
	 * @param nomeServico
	 * @return True, caso atenda ao padrão de acesso. Caso contrario, false.
	 */
	protected boolean isInstanciacao(String nomeServico)
	{
		return nomeServico != null && nomeServico.startsWith(PREFIXO_SERVICO_CLASSE);
	}
	
	/**
	 * Verifica se a propriedade do servico possui o prefixo de acesso crud.
	 * 	
	 * @param nomeServico
	 * @return True, caso atenda ao padrão de acesso. Caso contrario, false.
	 */
	protected boolean isCrud(String nomeServico)
	{
		return nomeServico != null && nomeServico.startsWith(PREFIXO_SERVICO_CRUD);
	}
	
	/**
	 * Instancia o objeto solicitado atraves do nome da Classe.
	 *  
	 * @param nomeServico
	 * @return
	 */
	protected Object instanciar(String nomeServico)
	{
		String nomeClasse = null;
		try
		{
			nomeClasse = nomeServico.substring(PREFIXO_SERVICO_CLASSE.length());
			// Loaded through the thread context class loader, so the class must be visible to the
			// calling application and have an accessible no-arg constructor.
			Class<?> classe = Thread.currentThread().getContextClassLoader().loadClass(nomeClasse);
			return classe.newInstance();		
		}
		catch (InstantiationException excecao)
		{
			throw new LantevikRuntimeException("Erro ao instanciar a classe:", new Object[] {nomeClasse}, excecao);
		}
		catch (IllegalAccessException excecao)
		{
			throw new LantevikRuntimeException("não foi possível instanciar a classe:", new Object[] {nomeClasse}, excecao);
		}
		catch (ClassNotFoundException excecao)
		{
			throw new LantevikRuntimeException("Classe do serviço não encontrada:", new Object[] {nomeClasse}, excecao);
		}
	}
	
	protected LantevikCrudServico<?> instanciarServicoCrud(String nomeServico)
	{
		String nomeClasse = null;
		Class<?> classe = null;

		try
		{
			// The name after "crud:" is the entity class, not a service class.
			nomeClasse = nomeServico.substring(PREFIXO_SERVICO_CRUD.length());
			classe = Thread.currentThread().getContextClassLoader().loadClass(nomeClasse);	
			return instanciarServicoCrud(classe);		
		}
		catch (ClassNotFoundException excecao)
		{
			throw new LantevikRuntimeException("Classe do serviço não encontrada:", new Object[] {nomeClasse}, excecao);
		}
	}
	
	/**
	 * Prepara o objeto CrudServico para o servico em questao.
	 * 
	 * @param classe  Classe da Entidade. Note que a classe do serviço nao e informada.
	 * @return
	 */
	protected LantevikCrudServico<?> instanciarServicoCrud(Class classe) 
	{
		LantevikGerenciadorCrud gerenciadorCrud = new LantevikGerenciadorCrud();
		// Passes this locator to the created crud service.
		return gerenciadorCrud.criarLantevikCrudServico(classe, this);
	}
	
	/**
	 * Inicia o localizador de serviços.
	 * @param nomeAplicacao
	 * 
	 * @throws LantevikRuntimeException
	 * 		   Este erro e referente a incapacidade de ler o ambiente e
	 * 		   de obter as propriedades daquela aplicacao. 
	 */
	protected void iniciarPropriedades(String nomeAplicacao)
	{
		try
		{
			// A fresh Properties replaces the old one, so keys removed from the file disappear on
			// reconfigurar.
			locatorProperties = new Properties();
			// A missing resource gives a null stream; load then throws, and that is reported as
			// erro.iniciar.propriedades.locator.
			try (InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(recuperarNomePropriedades(nomeAplicacao)))
			{
				locatorProperties.load(stream);
			}
		}
		catch (Exception excecao)
		{
			throw new LantevikRuntimeException("erro.iniciar.propriedades.locator", new Object[] {nomeAplicacao}, excecao);
		}
	}
	
	protected void configurarPropriedadesJndi()
	{
		// A non-blank jndi.properties entry in the locator file takes precedence over the
		// classpath jndi.properties file.
		if (this.getLocatorProperties().containsKey(JNDI_PROPERTIES) && this.getLocatorProperties().getProperty(JNDI_PROPERTIES) != null
				&& !"".equals(this.getLocatorProperties().getProperty(JNDI_PROPERTIES).trim()))
		{
			this.jndiProperties = recuperarProperiedadesJndi(StringUtil.substituirVariaveisAmbiente(
					this.getLocatorProperties().getProperty(JNDI_PROPERTIES)));
		}
		else
		{
			this.jndiProperties = recuperarPropriedadesJndi();
		}
	}
	
	/**
	 * Recupera o nome do arquivo de propriedades de acordo com o nome da aplicacao.
	 * 
	 * @param nomeAplicacao Nome da aplicacao.
	 * @return
	 */
	protected String recuperarNomePropriedades(String nomeAplicacao)
	{
		// "app" resolves to "locator_app.properties" on the context class loader.
		return "locator_" + nomeAplicacao + ".properties";
	}
	
	/**
	 * Retorna as propriedades locator da instancia
	 *
	 * @return locator da instancia
	 */
	public Properties getLocatorProperties()
	{
		return this.locatorProperties;
	}

	/**
	 * Configurar o locator properties substituindo a instancia
	 *
	 * @param locatorProperties locator properties
	 */
	public void setLocatorProperties(Properties locatorProperties)
	{
		this.locatorProperties = locatorProperties;
	}
	
	/**
	 * Recupera o contexto padrao.
	 * 
	 * @return Contexto.
	 * @throws NamingException
	 */
	protected InitialContext getContext() throws NamingException
	{
		if (context == null || !contextoAtivo(context))
		{
			// Empty JNDI properties use the no-arg InitialContext, which takes its settings from
			// system properties and jndi.properties resources.
			this.context = (getJndiProperties().isEmpty()) ? new InitialContext() : new InitialContext(getJndiProperties());
		}

		return context;
	}
	
	protected boolean contextoAtivo(InitialContext contexto)
	{
		long agora = new Date().getTime();
		// Expiry is measured from the last expired check, not from when the context was built. A
		// context cleared through setContext is rebuilt without moving this timestamp.
		if (agora - ultimaAlteracaoContexto >= TIMEOUT_CONTEXTO)
		{
			ultimaAlteracaoContexto = agora;
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Seta o numero de tentativas.
	 * 
	 * @param numeroTentativas numero de tentativas.
	 */
	public void setNumeroTentativas(short numeroTentativas)
	{
		this.numeroTentativas = numeroTentativas;
	}
	
	public short getNumeroTentativas()
	{
		return this.numeroTentativas;
	}
	
	/**
	 * Caso seja necessário, utilize um contexto corrente.
	 * 
	 * @param contexto
	 */
	protected void setContext(InitialContext contexto)
	{
		this.context = contexto;
	}
	/**
	 * Recupera as propriedades jndi.
	 * @return Propriedades jndi.
	 */
	protected Properties getJndiProperties()
	{
		if (this.jndiProperties == null)
		{
			// Lazily falls back to the classpath jndi.properties when nothing was configured.
			this.jndiProperties = recuperarPropriedadesJndi();
		}
		
		return this.jndiProperties;
	}
	
	/**
	 * Recupera e prepara as propriedades <code>jndi.properties.</code>
	 */
	protected Properties recuperarPropriedadesJndi()
	{
		try
		{
			Properties propriedades = new Properties();
			
			try (InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(JNDI_PROPERTIES))
			{
				// Caso nao exista o jndi.properties, retorna propriedades vazias.
				if (stream != null)
				{
					// A missing jndi.properties resource yields empty properties.
					propriedades.load(stream);
				}
			}

			return propriedades;
		}
		catch (IOException excecao)
		{
			throw new LantevikRuntimeException(excecao);
		}
	}
	
	/**
	 * Recupera e prepara as propriedades jndi informadas no locator, separadas por "|".
	 * O primeiro segmento e ignorado.
	 */
	protected Properties recuperarProperiedadesJndi(String localizacao)
	{
		try
		{
			Properties propriedades = new Properties();
			
			StringBuilder builder = new StringBuilder();

			// "x|a=1|b=2" becomes "a=1\nb=2\n", loaded as two properties; the segment before the
			// first "|" is always dropped.
			String[] strings = localizacao.split("\\|");
			for(int i = 1; i < strings.length; i++)
			{
				// Segments are trimmed; empty ones become blank lines, which Properties.load
				// skips.
				builder.append(strings[i].trim()).append("\n");
			}
			
			// Variables are substituted after joining, so they may appear in keys as well as
			// values.
			propriedades.load(new ByteArrayInputStream(StringUtil.substituirVariaveisAmbiente(builder.toString()).getBytes()));
			
			return propriedades;
		}
		catch (Exception excecao)
		{
			throw new LantevikRuntimeException("erro.carregar.propriedades.jndi" , excecao);
		}
	}
}
