/*
 * Fetches a layout by name by invoking the recuperarLayout operation of the layouts deployer MBean
 * through the shared JmxServer, and returns the ItemDeploy it yields.
 */
package br.com.lantevik.infraestrutura.layouts.jmx;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;
import br.com.lantevik.infraestrutura.jmx.JmxServer;
import br.com.lantevik.infraestrutura.layouts.ServicoLayouts;

import javax.management.ObjectName;

public class ServicoLayoutsJmx implements ServicoLayouts {

    private static final String NOME_COMPONENTE_LAYOUT = "jboss:service=LayoutsDeployer";
    public ItemDeploy recuperarLayout(String nomeLayout) {
        try {
            ItemDeploy item = (ItemDeploy) JmxServer.getInstance().invoke(new ObjectName(NOME_COMPONENTE_LAYOUT),
                    "recuperarLayout", new Object[] { nomeLayout }, new String[] { "java.lang.String" });

            return item;

        } catch (Exception excecao) {
            // Every failure is rethrown unchecked with the layout name as the message argument,
            // including a malformed object name, a failed invocation or a result that is not an
            // ItemDeploy.
            throw new LantevikRuntimeException("msg.erro.recuperar.layout", new Object[] { nomeLayout }, excecao);
        }
    }

}
