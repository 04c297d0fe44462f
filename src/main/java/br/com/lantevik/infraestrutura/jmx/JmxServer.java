package br.com.lantevik.infraestrutura.jmx;

import br.com.lantevik.excecao.LantevikRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Singleton para o servidor de JMX
 */
public final class JmxServer {
	/** Nome do servidor de JMX */
	private static final String NOME_SERVIDOR_JMX = "jmx/invoker/RMIAdaptor";
    
	/** Singleton */
	private static JmxServer singleton = null;
    
    /** Conexao para o servidor de JMX */
    @SuppressWarnings("all")
	private MBeanServerConnection server = null;

	/**
	 * Recupera a instancia unica
	 * @return Objeto do tipo JmxServer
	 */
	public static JmxServer getInstance() {
        // The instance is stored only after the server lookup succeeds, so a failed lookup leaves
        // singleton null and the next call tries again.
        if (singleton == null) {
            JmxServer server = new JmxServer();
            server.iniciarServer();
            singleton = server;
        }
        return singleton;
    }

	/**
	 * Construtor
	 */
	private JmxServer() {
	}

	/**
	 * Acessor de server
	 * 
	 * @return Objeto do tipo server
	 */
	public MBeanServerConnection getServer() {
		return server;
	}
	
	
	/**
	 * Implementacao do invoke para o servidor de JMX
	 * @param nome nome do mbean
	 * @param metodo nome do metodo
	 * @param parametros parametros para o invoke
	 * @param nomesClassesParametros nomes das classes dos parametros
	 * @return resultado da execucao do metodo
	 */
	public Object invoke(final ObjectName nome,
			final String metodo, final Object []parametros,
			final String []nomesClassesParametros) {
		try {
			// Any exception from the remote call is wrapped, with the MBean name and method as
			// message arguments.
			return server.invoke(nome, metodo, parametros, nomesClassesParametros);
		} catch (Exception excecao) {
			throw new LantevikRuntimeException("msg.erro.recuperar.servico.jmx",
					new Object[] {nome, metodo}, excecao);
		} 
	}

	/**
	 * Inicia o servidor com acesso por JMX
	 */
	private void iniciarServer() {
        if (server == null) {
            server = localizarServer();
        }
    }

	/**
	 * Localiza o servidor JMX no contexto JNDI
	 * @return conexao para o servidor
	 */
    private MBeanServerConnection localizarServer() {
		try {
			Properties propriedades = new Properties();
			// jndi.properties is read through the context class loader; when it is absent the
			// properties stay empty and InitialContext falls back to its defaults.
			try (InputStream stream = Thread.currentThread().getContextClassLoader()
								.getResourceAsStream("jndi.properties")) {
				if (stream != null) {
					propriedades.load(stream);
				}
			}
			InitialContext ctx = new InitialContext(propriedades);
            // The object bound under this name must be an MBeanServerConnection, or the cast
            // fails.
            return (MBeanServerConnection) ctx.lookup(NOME_SERVIDOR_JMX);
		} catch (NamingException excecao) {
			// Naming and I/O failures become unchecked exceptions that propagate out of
			// getInstance.
			throw new RuntimeException(
					"Erro ao localizar o servidor JMX: " + NOME_SERVIDOR_JMX,
					excecao);
		} catch (IOException ioe) {
			throw new RuntimeException(
					"Erro ao localizar o servidor JMX: " + NOME_SERVIDOR_JMX,
					ioe);
		} 
	}
}
