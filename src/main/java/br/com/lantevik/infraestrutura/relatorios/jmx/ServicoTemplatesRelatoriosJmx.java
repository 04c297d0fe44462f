/*
 * Looks up a report template deployment item by name through a JMX component operation; a null
 * result reaches RepositorioTemplatesRelatorios, which retries through the POJO service.
 */
package br.com.lantevik.infraestrutura.relatorios.jmx;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;
import br.com.lantevik.infraestrutura.jmx.JmxServer;
import br.com.lantevik.infraestrutura.relatorios.ServicoTemplatesRelatorios;

import javax.management.ObjectName;

public class ServicoTemplatesRelatoriosJmx implements ServicoTemplatesRelatorios {

	private static final String NOME_COMPONENTE_TEMPLATES = "jboss:service=TemplatesRelatoriosDeployer";

	public ServicoTemplatesRelatoriosJmx() {
	}

	@Override
	public ItemDeploy recuperarTemplateRelatorio(String pcNomeTemplate) {
		try {
        	ItemDeploy item = (ItemDeploy) JmxServer.getInstance().invoke(new ObjectName(NOME_COMPONENTE_TEMPLATES),
        			"recuperarTemplateRelatorio",
                    new Object[] { pcNomeTemplate }, new String[] { "java.lang.String" });

			return item;
		} catch (Exception excecao) {
		    // Uses the report error key, so template failures are reported with the same message
		    // as report failures, carrying the template name.
		    throw new LantevikRuntimeException("msg.erro.recuperar.relatorio", new Object[] { pcNomeTemplate }, excecao);
		}
	}
}
