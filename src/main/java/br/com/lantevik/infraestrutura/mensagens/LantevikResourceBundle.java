/*
 * A resource bundle whose entries come from a properties file located by name through a
 * ServicoMensagens. Setting the file name loads it at once, and switching to a different locale
 * reloads it. Lookups go to the loaded PropertyResourceBundle, and a null result lets
 * ResourceBundle fall back to the parent, which is the corporate bundle by default. Loading first
 * asks the default service from FabricaServicos, and uses the class-loader POJO service only when
 * that finds no URL.
 */
package br.com.lantevik.infraestrutura.mensagens;

import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.FabricaServicosPojo;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

public class LantevikResourceBundle extends ResourceBundle {

    /**
     * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private static final int TIMEOUT_PADRAO = 30 * 60 * 1000;
    private IWelnedexLogger logger = WelnedexLoggerPadrao.getInstance(this.getClass());
    private String nomeArquivo;
    private long timeout = TIMEOUT_PADRAO;
    private PropertyResourceBundle resourceBundle;
    private Locale locale = Locale.getDefault();

    public LantevikResourceBundle() {
        super();
    }

    /**
     * Cria o resource bundle informando o nome do arquivo de mensagens e
     * usando o resource bundle corporativo como pai
     */
    public LantevikResourceBundle(String nomeArquivo) {
        this(nomeArquivo, CorporativoResourceBundle.getInstance());
    }

    /**
     *Cria o resource bundle informando o nome do arquivo de mensagens e o
     * resource bundle pai
     */
    public LantevikResourceBundle(String nomeArquivo, ResourceBundle resourceBundlePai) {
        this();
        setNomeArquivo(nomeArquivo);
        // With a null parent, lookups end at this bundle, as they do for the corporate bundle,
        // which passes null.
        if (resourceBundlePai != null) {
            setParent(resourceBundlePai);
        }
    }

    @Override
    public final Enumeration<String> getKeys() {
        // Empty until a file is loaded; only this file's keys are returned, not the parent's.
        Enumeration<String> retorno = new Vector<String>().elements();
        if (resourceBundle != null) {
            retorno = resourceBundle.getKeys();
        }
        return retorno;
    }

    @Override
    public synchronized Locale getLocale() {
        return locale;
    }

    /**
     * @return O logger utilizado para gerar a saida de strings geradas pela
     * classe.
     */
    public IWelnedexLogger getLogger() {
        return logger;
    }

    /**
     *Recupera o nome do arquivo de mensagens com o locale.
     */
    public final synchronized String getNomeArquivo() {
        String nomeArquivoAtual = nomeArquivo;
        if (locale != null) {
            // Appends the locale, so "msgs" with pt_BR gives "msgs_pt_BR". This name only feeds
            // log and error text; loading uses the bare name.
            nomeArquivoAtual += "_" + locale.toString();
        }
        return nomeArquivoAtual;
    }

    /**
     * Obtém o tempo em milisegundos de atualização da resource bundle.
     */
    public final long getTimeout() {
        return timeout;
    }

    private URL getUrlArquivo(ServicoMensagens servico) {
        String idInstituicao = "";

        String[] patterns = {String.valueOf(locale), idInstituicao, String.valueOf(locale) + "_" + idInstituicao};
        URL url = servico.recuperarUrlMensagens(nomeArquivo);
        // Tries the bare name first, then retries after removing "_" plus each pattern. Because
        // idInstituicao is empty, the second pattern removes every underscore, and the third
        // removes "_pt_BR_" for pt_BR. A name with no underscores, such as
        // framework.lantevik.properties, is simply asked for again unchanged.
        for (int p = 0; (url == null) && (p < patterns.length);) {
            String tmpName = nomeArquivo.replaceAll("_" +patterns[p++], "");
            url= servico.recuperarUrlMensagens(tmpName);
        }
        return url;
    }

    protected final Object handleGetObject(String key) {
        if (resourceBundle != null) {
            return resourceBundle.handleGetObject(key);
        }
        return null;
    }

    private synchronized void iniciarResourceBundle() {
        try {
            if (nomeArquivo != null) {
                getLogger().debug("Iniciando resource bundle: " + getNomeArquivo());
                // A RuntimeException from the service, such as the one the JMX service throws, is
                // not caught below, so it propagates without the POJO service being tried.
                ServicoMensagens servico = FabricaServicos.getInstance().criarServicoMensagens();
                URL url = getUrlArquivo(servico);
                if (url != null) {
                    try (InputStream entrada = url.openStream()) {
                        resourceBundle = new PropertyResourceBundle(entrada);
                    }
                } else {
                    // Only a null URL from the default service leads to this class-loader
                    // fallback.
                    servico = FabricaServicos.getInstance(FabricaServicosPojo.class).criarServicoMensagens();
                    url = getUrlArquivo(servico);
                    if (url != null) {
                        try (InputStream entrada = url.openStream()) {
                            resourceBundle = new PropertyResourceBundle(entrada);
                        }
                    } else {
                        // Unlike the IOException path below, this path keeps nomeArquivo, and any
                        // entries loaded earlier stay in place.
                        throw new RuntimeException("Resource Bundle Não Encontrada:" + getNomeArquivo());
                    }
                }

            }

        } catch (IOException excecao) {
            WelnedexLoggerPadrao.getInstance(this.getClass()).erro(excecao, "Erro ao iniciar o resource bundle: " + nomeArquivo);
            // Clearing the name makes later setLocale calls skip loading until setNomeArquivo is
            // called again; entries loaded earlier remain.
            nomeArquivo = null;
            throw new RuntimeException(excecao);
        }
    }

    /**
     * Indica o locale desta resource bundle
     */
    public final synchronized void setLocale(Locale locale) {
        getLogger().debug("Tentando definir locale: " + String.valueOf(locale));
        // Reloads only when both locales are non-null and their strings differ, so a null locale
        // or the same locale leaves the bundle untouched.
        if (this.locale != null && locale != null && !this.locale.toString().equals(locale.toString())) {
            getLogger().debug("Definindo o locale: " + locale.toString());
            this.locale = locale;
            iniciarResourceBundle();
        }
    }

    /**
     *Nome do arquivo de mensagens
     */
    public final synchronized void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
        // Loads immediately, so a file that cannot be found throws from here and from the
        // constructors that call this.
        iniciarResourceBundle();
    }

    /**
     * Define o tempo em milisegundos de atualização da resource bundle.
     */
    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
