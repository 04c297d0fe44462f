package br.com.lantevik.infraestrutura.mensagens;

/**
 * Resource bundle onde são armazenadas as mensagens comuns a todas as aplicacoes.
 */
public class CorporativoResourceBundle extends LantevikResourceBundle {

    public static final String MENSAGENS_LANTEVIK_PROPERTIES = "framework.lantevik.properties";
    public static CorporativoResourceBundle bundle = null;

    public CorporativoResourceBundle() {
        // The null parent is required: the one-argument constructor would call getInstance again
        // and recurse.
        super(MENSAGENS_LANTEVIK_PROPERTIES, null);
    }

    /**
     * Lazy creation. The file is loaded on first use.
     */
    public static CorporativoResourceBundle getInstance() {
        if (bundle == null) {
            bundle = new CorporativoResourceBundle();
        }
        return bundle;
    }

}
