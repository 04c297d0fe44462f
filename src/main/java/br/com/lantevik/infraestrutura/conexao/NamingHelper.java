package br.com.lantevik.infraestrutura.conexao;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Helper para geração de parâmetros JNDI.
 */
public final class NamingHelper {	
	/** Nome da propriedade contendo a classe para o contexto inicial */
	private static final String JNDI_CLASS = "hibernate.jndi.class";
	/** Nome da propriedade com o provider url */
	private static final String JNDI_URL = "hibernate.jndi.url";
	/** Prefixo de propriedades JNDI */
	private static final String JNDI_PREFIX = "hibernate.jndi";
	
	/** Construtor privado */
	private NamingHelper() {
		// Utilitario
	}
	
	/**
	 * Recupera o contexto inicial com o jndi
	 * @param propriedades propriedades
	 * @return contexto
	 * @throws NamingException excecao
	 */
    public static InitialContext getInitialContext(final Properties propriedades)
            throws NamingException {
        // An empty result means no JNDI settings were found, so the no-argument InitialContext is
        // used and reads its environment from the usual defaults.
        Hashtable<Object,Object> propriedadesJNDI = getJndiProperties(propriedades);
        return propriedadesJNDI.size() == 0 ? new InitialContext() : new InitialContext(propriedadesJNDI);
    }

    /**
     * Recupera propriedades para JNDI
     * @param propriedades propriedades gerais
     * @return propriedades para jndi
     */
    public static Properties getJndiProperties(final Properties propriedades) {
    	Set<Object> propriedadesEspeciais = new HashSet<Object>();
    	Iterator<Object> itPropriedades = null;
    	Properties resultado = null;
    	String jndiClass = null;
    	String jndiURL = null;
    	
    	// Monta lista de propriedades que devem ser substituidas por propriedades JNDI
    	propriedadesEspeciais.add(JNDI_CLASS);
    	// These two keys are left out of the copy because they are mapped below to the standard
    	// Context keys instead.
    	propriedadesEspeciais.add(JNDI_URL);

    	// Recupera lista de propriedades
    	itPropriedades =  propriedades.keySet().iterator();
    	// Instancia lista de propriedades dos resultado
    	resultado = new Properties();
    	
    	// Percorre as propriedades do contexto
        while (itPropriedades.hasNext()) {
        	// Keys are cast to String, so a non-String key throws ClassCastException. The copied
        	// name drops the prefix and its dot, e.g.
        	// "hibernate.jndi.java.naming.security.principal" becomes
        	// "java.naming.security.principal".
        	final String propriedade = (String) itPropriedades.next();
            // Verifica se a propriedade e JNDI e nao e uma das propriedades especiais
            if (propriedade.indexOf(JNDI_PREFIX)>-1 && !propriedadesEspeciais.contains(propriedade)) {
            	// Armazena a propriedade correspondente
            	resultado.setProperty(
            			propriedade.substring(JNDI_PREFIX.length()+1),
                        propriedades.getProperty(propriedade) );
            }
        }
        // Recupera os parametros de configuracao JNDI
        jndiClass = propriedades.getProperty(JNDI_CLASS);
        jndiURL = propriedades.getProperty(JNDI_URL);
        
        // Inclui os parametros de configuracao JNDI
        if ( jndiClass != null ) {
        	// A class name given as "hibernate.jndi.class" becomes the initial context factory.
        	resultado.put(Context.INITIAL_CONTEXT_FACTORY, jndiClass);
        }
        if ( jndiURL != null ) {
        	// A URL given as "hibernate.jndi.url" becomes the provider URL.
        	resultado.put(Context.PROVIDER_URL, jndiURL);
        }
        return resultado;
    }
}
