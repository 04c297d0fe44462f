package br.com.lantevik.infraestrutura.relatorios;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.FabricaServicosJmx;
import br.com.lantevik.infraestrutura.FabricaServicosPojo;
import br.com.lantevik.infraestrutura.hotdeploy.LantevikRepositorioHotDeployer;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

import java.io.InputStream;
import java.io.Serializable;

/**
 * Repositório de relatórios. Implementação Singleton guardar as informações do
 * Template do relatórios que podem ser reutilizadas durante a execução dos
 * módulos do LANTEVIK.
 *
 *
 */
public final class RepositorioRelatorios extends LantevikRepositorioHotDeployer implements InputStreamRepository, Serializable {

	private static final long serialVersionUID = -6582041714348401106L;

	// Singleton: Instance
    /** Identification Singleton */
    private static RepositorioRelatorios singleton = null;

	/** Interface remota de serviço de relatórios */
	private transient ServicoRelatorios servicoRelatorios;


    /**
     * Construtor private, implementaçãoo singleton.
     */
    private RepositorioRelatorios() {
    }

    // Singleton: Método de Acesso

    /**
     * Retorna a instância do repositório de relatórios.
     *
     * @return Instância do repositório de relatórios.
     */
    public static RepositorioRelatorios getInstance() {
        // Created on the first call; later calls return that same instance.
        if (singleton == null) {
            singleton = new RepositorioRelatorios();
        }
        return singleton;
    }

    /**
     * Retorna o InputStream do relatório referente ao nome informado.
     *
     * @param pcNomeRelatorio
     *            Nome do relatório.
     * @return InputStream do relatório referente ao nome informado.
     */
    @Override
    public InputStream recuperarRelatorio(String pcNomeRelatorio) {
		try {
		    ItemDeploy item = recuperarItemDeployer(pcNomeRelatorio);
		    // The caller receives an open stream and must close it. A null item, even after the
		    // fallback, fails on getUrl and is reported below.
		    return item.getUrl().openStream();
		} catch (Exception excecao) {
		    // The message key takes the report name as its argument.
		    throw new LantevikRuntimeException("msg.erro.recuperar.relatorio", new Object[] { pcNomeRelatorio }, excecao);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see br.com.lantevik.infraestrutura.hotdeploy.LantevikRepositorioHotDeployer#recuperarItemDeployer(java.lang.String)
	 */
	@Override
	protected ItemDeploy recuperarItemDeployer(String pcNome) {
		ItemDeploy item = getServicoRelatorios().recuperarRelatorio(pcNome);
		// Null means not found by the current service. Retry once through the POJO service, then
		// install a JMX service, so after any fallback the field holds the JMX service. The retry
		// result may still be null.
		if (item == null) {
			// se executado em ambiente distribuido, pode falhar se não encontrar
			// o recurso. Nesse caso, conectamos novamente em modo POJO para tentar
			// recuperar o recurso. Ao final, voltamos para o servidor distribuido.
			setServicoRelatorios(FabricaServicos.getInstance(FabricaServicosPojo.class).criarServicoRelatorios());
			item = getServicoRelatorios().recuperarRelatorio(pcNome);
			setServicoRelatorios(FabricaServicos.getInstance(FabricaServicosJmx.class).criarServicoRelatorios());
		}
		return item;
	}

	/**
	 * @return the servicoRelatorios
	 */
	public ServicoRelatorios getServicoRelatorios() {
		// servicoRelatorios is transient, so after deserialization it is null and is recreated
		// here from the default factory. The same happens on first use or after the setter stored
		// null.
		if (servicoRelatorios == null) {
			servicoRelatorios = FabricaServicos.getInstance().criarServicoRelatorios();
		}
		return servicoRelatorios;
	}

	/**
	 * @param servicoRelatorios the servicoRelatorios to set
	 */
	public void setServicoRelatorios(ServicoRelatorios servicoRelatorios) {
		this.servicoRelatorios = servicoRelatorios;
	}
}
