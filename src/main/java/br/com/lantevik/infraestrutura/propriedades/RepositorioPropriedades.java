package br.com.lantevik.infraestrutura.propriedades;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.FabricaServicosJmx;
import br.com.lantevik.infraestrutura.FabricaServicosPojo;
import br.com.lantevik.infraestrutura.hotdeploy.LantevikRepositorioHotDeployer;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;
import br.com.lantevik.infraestrutura.hotdeploy.ItemRepositorio;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Repositório de propriedades. Implementação Singleton guardar as informações
 * de propriedades que podem ser reutilizadas durante a execução dos módulos do
 * LANTEVIK.
 *
 */
public final class RepositorioPropriedades extends LantevikRepositorioHotDeployer {
    /** recupera mapa de propriedades */
    private Map<String, Properties> propriedades = new HashMap<String, Properties>();
    // Singleton: Instance
    /** Singleton */
    private static RepositorioPropriedades singleton = null;
    /** Interface remota de serviço de propriedades */
    private ServicoPropriedades servicoPropriedades;


    /**
     * Construtor private, implementação singleton.
     */
    private RepositorioPropriedades() {
    }

    // Singleton: Método de Acesso

    /**
     * Retorna a instância do repositório de propriedades.
     *
     * @return Instância do repositório de propriedades.
     */
    public static RepositorioPropriedades getInstance() {
        // Created on the first call; later calls return that same instance.
        if (singleton == null) {
            singleton = new RepositorioPropriedades();
        }
        return singleton;
    }

    /**
     * Retorna o objeto Properties referente ao nome informado.
     *
     * @param pcNomePropriedades
     *            Nome do arquivo de parâmetros.
     * @return Parâmetros referente ao nome informado.
     */
    public Properties recuperarPropriedades(String pcNomePropriedades) {
        Properties lpropriedades = propriedades.get(pcNomePropriedades);
        // A cached entry is reused only when present and not flagged by itemDesatualizado.
        // Otherwise the file is loaded again from its deploy URL.
        if (lpropriedades == null || itemDesatualizado(pcNomePropriedades)) {
            lpropriedades = instanciarPropriedades(pcNomePropriedades);
            propriedades.put(pcNomePropriedades, lpropriedades);
        }
        return lpropriedades;
    }

    /**
     * Método que recupera o parâmetro informado e encapsula em um objeto
     * Properties.
     *
     * @param pcNomePropriedades
     *            Nome do arquivo de parâmetros informado.
     * @return Parâmetros carregados.
     */
    private Properties instanciarPropriedades(String pcNomePropriedades) {
        try {
            Properties lpropriedades = new Properties();
            ItemRepositorio item = recuperarItem(pcNomePropriedades);
            // try-with-resources closes the stream even when load fails.
            try (InputStream entrada = item.getItemDeploy().getUrl().openStream()) {
                lpropriedades.load(entrada);
            }
            return lpropriedades;
        } catch (Exception excecao) {
            throw new LantevikRuntimeException("Erro ao recuperar o arquivo de propriedades: " + pcNomePropriedades,
                    excecao);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * br.com.lantevik.infraestrutura.hotdeploy.LantevikRepositorioHotDeployer#
     * recuperarItemDeployer(java.lang.String)
     */
    @Override
    protected ItemDeploy recuperarItemDeployer(String pcNome) {
        // A null result means the current service did not find the file. Only then is the fallback
        // tried.
        ItemDeploy item = getServicoPropriedades().recuperarPropriedades(pcNome);
        // Order matters: switch to the POJO service, retry once, then install a JMX service. After
        // any fallback the field holds the JMX service, whatever the default factory gave. The
        // retry result is returned even if still null.
        if (item == null) {
            // se executado em ambiente distribuido, pode falhar se não encontrar
            // o recurso. Nesse caso, conectamos novamente em modo POJO para tentar
            // recuperar o recurso. Ao final, voltamos para o servidor distribuido.
            setServicoPropriedades(FabricaServicos.getInstance(FabricaServicosPojo.class).criarServicoPropriedades());
            item = getServicoPropriedades().recuperarPropriedades(pcNome);
            setServicoPropriedades(FabricaServicos.getInstance(FabricaServicosJmx.class).criarServicoPropriedades());
        }
        return item;
    }

    /**
     * @return the servicoPropriedades
     */
    public ServicoPropriedades getServicoPropriedades() {
        // Created lazily from the default factory on first use, or again after the setter stored
        // null.
        if (servicoPropriedades == null) {
            servicoPropriedades = FabricaServicos.getInstance().criarServicoPropriedades();
        }
        return servicoPropriedades;
    }

    /**
     * @param servicoPropriedades
     *            the servicoPropriedades to set
     */
    public void setServicoPropriedades(ServicoPropriedades servicoPropriedades) {
        this.servicoPropriedades = servicoPropriedades;
    }
}
