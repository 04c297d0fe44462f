/*
 * Looks up a properties deployment item by name through an operation on a JMX component. A null
 * result is returned unchanged, and RepositorioPropriedades then retries through the POJO service.
 */
package br.com.lantevik.infraestrutura.propriedades.jmx;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;
import br.com.lantevik.infraestrutura.jmx.JmxServer;
import br.com.lantevik.infraestrutura.propriedades.ServicoPropriedades;

import javax.management.ObjectName;

public class ServicoPropriedadesJmx implements ServicoPropriedades {

    private static final String NOME_COMPONENTE_PROPRIEDADES = "jboss:service=PropriedadesDeployer";

    public ServicoPropriedadesJmx() {
	}

	/* (non-Javadoc)
	 * @see br.com.lantevik.infraestrutura.propriedades.ServicoPropriedades#recuperarPropriedades(java.lang.String)
	 */
	@Override
	public ItemDeploy recuperarPropriedades(String pcNomePropriedades) {
		try {
        	// Failures here, such as a malformed object name or a result that is not an
        	// ItemDeploy, surface as a LantevikRuntimeException naming the file.
        	ItemDeploy item = (ItemDeploy) JmxServer.getInstance().invoke(new ObjectName(NOME_COMPONENTE_PROPRIEDADES),
        			"recuperarPropriedades",
                    new Object[] { pcNomePropriedades }, new String[] { "java.lang.String" });

			return item;
		} catch (Exception excecao) {
			throw new LantevikRuntimeException("Erro ao recuperar o arquivo de propriedades: " + pcNomePropriedades, excecao);
		}
	}
}
