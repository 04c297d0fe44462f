/*
 * Serves six lookup interfaces by resolving names against the calling thread's context class
 * loader. The five item lookups, for commands, layouts, properties, reports and report templates,
 * wrap the URL in an ItemDeploy. The messages lookup returns the URL itself, which is null when
 * nothing is found.
 */
package br.com.lantevik.infraestrutura.pojo;

import br.com.lantevik.infraestrutura.comandos.ServicoComandos;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;
import br.com.lantevik.infraestrutura.layouts.ServicoLayouts;
import br.com.lantevik.infraestrutura.mensagens.ServicoMensagens;
import br.com.lantevik.infraestrutura.propriedades.ServicoPropriedades;
import br.com.lantevik.infraestrutura.relatorios.ServicoRelatorios;
import br.com.lantevik.infraestrutura.relatorios.ServicoTemplatesRelatorios;

import java.net.URL;
import java.util.Date;

/**
 * Classe responsável por buscar arquivos de recursos do classloader.
 */
public class ServicoRecursosPojo implements ServicoRelatorios, ServicoComandos, ServicoLayouts, ServicoMensagens,
        ServicoPropriedades, ServicoTemplatesRelatorios {

    public ItemDeploy recuperarComandos(String nomeComandos) {
        return getItemDeploy(nomeComandos);
    }

    public ItemDeploy recuperarLayout(String nomeLayout) {
        return getItemDeploy(nomeLayout);
    }

    public ItemDeploy recuperarPropriedades(String nomePropriedades) {
        return getItemDeploy(nomePropriedades);
    }

    public ItemDeploy recuperarRelatorio(String nomeRelatorio) {
        return getItemDeploy(nomeRelatorio);
    }

    public ItemDeploy recuperarTemplateRelatorio(String nomeTemplate) {
        return getItemDeploy(nomeTemplate);
    }

    public URL recuperarUrlMensagens(String nomeRecurso) {
        return getRecurso(nomeRecurso);
    }

    private ItemDeploy getItemDeploy(String nome) {
        // The ItemDeploy is built even when the resource is missing, with a null URL, and new
        // Date() stamps it with the time of the call.
        return new ItemDeploy(new Date(), nome, getRecurso(nome));
    }

    /**
     * Only one leading slash is stripped, so "/a/b.xml" becomes "a/b.xml" and "//x" becomes "/x".
     */
    private URL getRecurso(String recurso) {
        // Results depend on the calling thread's context class loader. getResource returns null
        // when nothing is found. The class loader takes no leading '/', as in "/xml-queries.xml".
        return Thread.currentThread().getContextClassLoader().getResource(recurso.replaceFirst("^/", ""));
    }

}
