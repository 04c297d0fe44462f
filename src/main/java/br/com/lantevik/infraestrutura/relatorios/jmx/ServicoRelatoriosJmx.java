/*
 * Looks up a report deployment item by name through a JMX component operation, returning null
 * unchanged so RepositorioRelatorios can retry through the POJO service.
 */
package br.com.lantevik.infraestrutura.relatorios.jmx;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;
import br.com.lantevik.infraestrutura.jmx.JmxServer;
import br.com.lantevik.infraestrutura.relatorios.ServicoRelatorios;

import javax.management.ObjectName;

public class ServicoRelatoriosJmx implements ServicoRelatorios {

	private static final String NOME_COMPONENTE_RELATORIOS = "jboss:service=RelatoriosDeployer";

	public ServicoRelatoriosJmx() {
	}

	/* (non-Javadoc)
	 * @see br.com.lantevik.infraestrutura.relatorios.ServicoRelatorios#recuperarRelatorio(java.lang.String)
	 */
	@Override
	public ItemDeploy recuperarRelatorio(String pcNomeRelatorio) {
		try {
        	// The signature array must list one java.lang.String to match the single name
        	// argument; any failure is rethrown under the message key msg.erro.recuperar.relatorio
        	// with the name as its argument.
        	ItemDeploy item = (ItemDeploy) JmxServer.getInstance().invoke(new ObjectName(NOME_COMPONENTE_RELATORIOS),
        			"recuperarRelatorio",
                    new Object[] { pcNomeRelatorio }, new String[] { "java.lang.String" });

			return item;
		} catch (Exception excecao) {
		    throw new LantevikRuntimeException("msg.erro.recuperar.relatorio", new Object[] { pcNomeRelatorio }, excecao);
		}
	}
}
