package br.com.lantevik.infraestrutura.relatorios;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.FabricaServicosJmx;
import br.com.lantevik.infraestrutura.FabricaServicosPojo;
import br.com.lantevik.infraestrutura.hotdeploy.LantevikRepositorioHotDeployer;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

import java.net.URL;

/**
 * Repositório de templates de relatórios. Implementação Singleton guardar as
 * informações do Template do relatórios que podem ser reutilizadas durante a
 * execução dos módulos do LANTEVIK.
 *
 */
public final class RepositorioTemplatesRelatorios extends LantevikRepositorioHotDeployer {

    /** Identification Singleton */
    private static RepositorioTemplatesRelatorios singleton = null;

	/** Interface remota de serviço de templates de relatórios */
	private ServicoTemplatesRelatorios servicoTemplatesRelatorios;

    /**
     * Construtor private, implementaçãoo singleton.
     */
    private RepositorioTemplatesRelatorios() {
    }

    // Singleton: Método de Acesso

    /**
     * Retorna a instância do repositório de relatórios.
     *
     * @return Instância do repositório de relatórios.
     */
    public static RepositorioTemplatesRelatorios getInstance() {
        // Created on the first call; later calls return that same instance.
        if (singleton == null) {
            singleton = new RepositorioTemplatesRelatorios();
        }
        return singleton;
    }

    /**
     * Retorna a URL do template referente ao nome informado.
     *
     * @param pcNomeRelatorio
     *            Nome do template.
     * @return URL do template referente ao nome informado.
     */
    public URL recuperarTemplateRelatorio(String pcNomeRelatorio) {
        try {
            ItemDeploy item = recuperarItemDeployer(pcNomeRelatorio);
            // Only the URL is returned and no stream is opened, so nothing here needs closing. A
            // null item fails on getUrl.
            return item.getUrl();
        } catch (Exception excecao) {
            // Reuses the report message key, with the template name as its argument.
            throw new LantevikRuntimeException("msg.erro.recuperar.relatorio", new Object[] { pcNomeRelatorio }, excecao);
        }
    }

	/**
	 * Asks the current template service first. On null it retries once through the POJO service,
	 * then installs a JMX service, so the field holds the JMX service after any fallback. The
	 * retry result may still be null.
	 */
	@Override
	protected ItemDeploy recuperarItemDeployer(String pcNome) {
		ItemDeploy item = getServicoTemplatesRelatorios().recuperarTemplateRelatorio(pcNome);
		if (item == null) {
			// se executado em ambiente distribuido, pode falhar se não encontrar
			// o recurso. Nesse caso, conectamos novamente em modo POJO para tentar
			// recuperar o recurso. Ao final, voltamos para o servidor distribuido.
			setServicoTemplatesRelatorios(FabricaServicos.getInstance(FabricaServicosPojo.class).criarServicoTemplatesRelatorios());
			item = getServicoTemplatesRelatorios().recuperarTemplateRelatorio(pcNome);
			setServicoTemplatesRelatorios(FabricaServicos.getInstance(FabricaServicosJmx.class).criarServicoTemplatesRelatorios());
		}
		return item;
	}

	/**
	 * @return the servicoTemplatesRelatorios
	 */
	public ServicoTemplatesRelatorios getServicoTemplatesRelatorios() {
		if (servicoTemplatesRelatorios == null) {
			// Created lazily from the default factory on first use, or again after the setter
			// stored null.
			servicoTemplatesRelatorios = FabricaServicos.getInstance().criarServicoTemplatesRelatorios();
		}
		return servicoTemplatesRelatorios;
	}

	/**
	 * @param servicoTemplatesRelatorios the servicoTemplatesRelatorios to set
	 */
	public void setServicoTemplatesRelatorios(ServicoTemplatesRelatorios servicoTemplatesRelatorios) {
		this.servicoTemplatesRelatorios = servicoTemplatesRelatorios;
	}


}
