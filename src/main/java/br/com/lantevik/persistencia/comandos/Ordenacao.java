/*
 * Holds one selectable ORDER BY alternative for a command: its key, whether it is the default, and
 * its SQL fragment. Comando.getOrdenacao looks one up by key, or by the default flag when the key
 * is null.
 */
package br.com.lantevik.persistencia.comandos;

/**
 * Representa a configuração de uma ordenação de dados de uma sql.
 * 
 */
public class Ordenacao {

  private boolean ordenacaoDefault = false;

  private String chave;

  private String trecho;

  public String getChave() {
    return this.chave;
  }

  public void setChave(final String chave) {
    this.chave = chave;
  }

  public boolean isOrdenacaoDefault() {
    return this.ordenacaoDefault;
  }

  public void setOrdenacaoDefault(final boolean ordenacaoDefault) {
    this.ordenacaoDefault = ordenacaoDefault;
  }

  public String getTrecho() {
    // Null reads as empty, which lets the SAX handler append text chunks.
    if (this.trecho == null) {
      return "";
    }
    return this.trecho;
  }

  public void setTrecho(final String trecho) {
    this.trecho = trecho;
  }

}
