/*
 * Contract for exceptions that expose themselves and record host addresses.
 */
package br.com.lantevik.excecao;

import java.util.List;

public interface IWelnedexException {

  public Exception getException();

  public void addHost();

  public List<String> getHosts();
}
