package br.com.lantevik.infraestrutura.cache.jmx;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.cache.ServicoCache;
import br.com.lantevik.infraestrutura.jmx.JmxServer;

import java.io.Serializable;

import javax.management.ObjectName;

/** 
 * Servico de cache consumido por meio de JMX
*/
public class ServicoCacheJmx implements ServicoCache {
	/** Nome do componente de cache */
    private static final String NOME_COMPONENTE_CACHE = "jboss.cache:service=EJB3EntityTreeCache";

	/** 
     * Recupera um valor armazenado no cache
     * @param chave chave 
     * @return elemento. Null se o elemento nao existe
     */
    public Object recuperar(final Serializable chave) {
        // Calls the cache MBean's "get" with a null first argument typed as String and the key as
        // Object; the signature array must list the types in the same order as the arguments.
        try {
             return JmxServer.getInstance().invoke(
            		 new ObjectName(NOME_COMPONENTE_CACHE), "get", new Object[] {null, chave},
            		 new String[] {"java.lang.String", "java.lang.Object"});
        } catch (Exception excecao) {
            // Any failure, including a malformed MBean name or an error from the remote call, is
            // rethrown as an unchecked exception with this message key.
            throw new LantevikRuntimeException("msg.erro.recuperar.cache", excecao);
        }
    }

	/**
     * Armazena um valor no cache
     * @param chave chave
     * @param valor valor (objeto serializavel para preservar integridade em cache distribuido)
	 */
    public void armazenar(final Serializable chave, final Serializable valor) {
        try {
             // Same three-argument form as "get": null first argument, then key and value, with
             // the signature array matching that order.
             JmxServer.getInstance().invoke(
            		 new ObjectName(NOME_COMPONENTE_CACHE), "put", new Object[] {null,
                            chave, valor},
                        new String[] {"java.lang.String", "java.lang.Object", "java.lang.Object"});
        } catch (Exception excecao) {
            throw new LantevikRuntimeException("msg.erro.colocar.cache", excecao);
        }
    }

    /**
     * Armazena um valor no cache
     * @param chave chave
     * @param valor valor (objeto serializavel para preservar integridade em cache distribuido)
     * @param tempoVida tempo maximo em que o elemento esta disponivel no cache
	 */
    public void armazenar(final Serializable chave, final Serializable valor, final long tempoVida) {
    	// Nao implementado!!!
	}
    
	/**
     * Remove um objeto do cache
     * @param chave chave
	 */
	public void remover(Serializable chave) {		
    	// Nao implementado!!!
	}
}
