package br.com.lantevik.persistencia.comandos;

import java.util.HashMap;
import java.util.Map;

/**
 * Coleção nomeada de comandos SQL, carregados de um repositório de comandos.
 * 
 */
public final class ColecaoComandos {

  /**
   * Uma instância por nome de coleção; o nome nulo também é aceito.
   */
  private static final Map<String, ColecaoComandos> INSTANCIAS = new HashMap<String, ColecaoComandos>();

  private RepositorioComandos repositorio;

  /**
   * Mapa de comandos lido do repositório, lido novamente quando o repositório fica desatualizado.
   */
  private Map<?, ?> comandos;

  private ColecaoComandos() {
  }

  /**
   * Recupera a coleção de comandos com o nome informado, criando-a na primeira chamada.
   * 
   * @param nome
   *          nome da coleção
   * @return a coleção de comandos
   */
  public static synchronized ColecaoComandos getInstance(final String nome) {
    ColecaoComandos colecao = INSTANCIAS.get(nome);
    if (colecao == null) {
      colecao = new ColecaoComandos();
      INSTANCIAS.put(nome, colecao);
    }
    return colecao;
  }

  public RepositorioComandos getRepositorio() {
    return this.repositorio;
  }

  public synchronized void setRepositorio(final RepositorioComandos repositorio) {
    this.repositorio = repositorio;
    this.comandos = null;
  }

  /**
   * Recupera uma cópia do comando com o nome informado; cada chamada configura seus próprios parâmetros.
   * 
   * @param nome
   *          nome do comando
   * @return uma nova cópia do comando, ou nulo se não existir
   */
  public Comando getComando(final String nome) {
    Comando original = (Comando) getComandos().get(nome);
    return (original == null) ? null : new Comando(original);
  }

  /**
   * Recupera uma cópia do comando com as propriedades do bean como parâmetros.
   * 
   * @param nome
   *          nome do comando
   * @param bean
   *          objeto que contém as propriedades
   * @param propriedades
   *          nomes das propriedades
   * @return uma nova cópia do comando, ou nulo se não existir
   */
  public Comando getComando(final String nome, final Object bean, final String[] propriedades) {
    Comando comando = getComando(nome);
    if (comando != null) {
      comando.setPropriedades(bean, propriedades);
    }
    return comando;
  }

  private synchronized Map<?, ?> getComandos() {
    if (this.comandos == null || !this.repositorio.isAtualizado()) {
      this.comandos = this.repositorio.getComandos();
    }
    return this.comandos;
  }
}
