package br.com.lantevik.infraestrutura.mensagens;

import java.net.URL;

/**
 * Encapsula as operações com arquivos de mensagens.
 */
public interface ServicoMensagens {

    /**
     * Recupera a URL do arquivo de mensagens.
     */
    public URL recuperarUrlMensagens(String nomeRecurso);

}
