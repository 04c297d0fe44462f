package br.com.lantevik.infraestrutura.comandos.jmx;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.comandos.ServicoComandos;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;
import br.com.lantevik.infraestrutura.jmx.JmxServer;

import javax.management.ObjectName;

/**
 * Servico de comandos de acesso remoto via JMX
*/
public class ServicoComandosJmx implements ServicoComandos {
    /** Nome do componente de comandos do hd deployer */
    private static final String NOME_COMPONENTE_COMANDOS =
        "jboss:service=ComandosDeployer";

    /**
     * Recupera um comando do servi√ßo de comandos 
     * @param nomeRecurso nome do recurso para recuperacao
     * @return item de deploy
     */
    public ItemDeploy recuperarComandos(String nomeRecurso) {
        try {
            // The MBean result is cast to ItemDeploy; a result of another type fails the cast and
            // is wrapped by the catch below.
            return (ItemDeploy) JmxServer.getInstance().invoke(new ObjectName(NOME_COMPONENTE_COMANDOS),
                "getComandos", new Object[] { nomeRecurso },
                new String[] { "java.lang.String" });
        } catch (Exception excecao) {
            // Any exception, including the cast failure, surfaces as an unchecked exception with
            // this message key.
            throw new LantevikRuntimeException("msg.erro.recuperar.objeto.comandos", excecao);
        }
    }
}
