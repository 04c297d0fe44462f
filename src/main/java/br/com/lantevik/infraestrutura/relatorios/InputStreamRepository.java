package br.com.lantevik.infraestrutura.relatorios;

import java.io.InputStream;

/**
 * A interface repositório é uma facilidade para carregar arquivos/relatórios a
 * partir de um gerenciador, possívelmente remoto, que assume os direitos de
 * gerenciamento, hot-deploy e outros serviços dos repositórios.
 *
 */
public interface InputStreamRepository {
    /**
     * Recupera o InputStream do relatório com o nome informado.
     *
     * @return InputStream do relatório com o nome informado.
     * @param pcNomeRelatorio
     *            Nome do relatório.
     */
    public abstract InputStream recuperarRelatorio(String pcNomeRelatorio);
}
