/*
 * Resolves the URL of a messages file by invoking the getMensagens operation of the messages
 * deployer MBean through the shared JmxServer.
 */
package br.com.lantevik.infraestrutura.mensagens.jmx;

import br.com.lantevik.infraestrutura.jmx.JmxServer;
import br.com.lantevik.infraestrutura.mensagens.ServicoMensagens;

import java.net.URL;

import javax.management.ObjectName;

public class ServicoMensagensJmx implements ServicoMensagens {

    private static final String NOME_COMPONENTE_MENSAGENS = "jboss:service=MensagensDeployer";
    public URL recuperarUrlMensagens(String nomeRecurso) {
        try {
            URL urlMensagens = (URL) JmxServer.getInstance().invoke(new ObjectName(NOME_COMPONENTE_MENSAGENS),
                    "getMensagens", new Object[] { nomeRecurso }, new String[] { "java.lang.String" });
            return urlMensagens;

        } catch (Exception excecao) {
            // Any failure, including a result that is not a URL, becomes unchecked. A null result
            // is returned as is, and LantevikResourceBundle treats it as not found.
            throw new RuntimeException("Erro ao recuperar o arquivo de mensagens: " + nomeRecurso, excecao);
        }
    }

}
