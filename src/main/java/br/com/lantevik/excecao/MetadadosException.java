/*
 * Serializable per-exception record of host strings; each addHost call appends exactly one entry,
 * substituting a fixed placeholder when no address is given or resolvable.
 */
package br.com.lantevik.excecao;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class MetadadosException implements Serializable {
  private static final long serialVersionUID = 1L;
  private List<String> hosts = new ArrayList<String>();

  public static MetadadosException build() {
    return new MetadadosException();
  }

  public void addHost(String hostAddress) {
    if (hostAddress == null) {
      this.hosts.add("Host não informado.");
    } else {
      this.hosts.add(hostAddress);
    }
  }

  public void addHost() {
    try {
      // Appends the local machine's IP address text; an unresolvable local host adds the
      // placeholder instead.
      this.hosts.add(InetAddress.getLocalHost().getHostAddress());
    } catch (UnknownHostException e) {
      this.hosts.add("Host não informado.");
    }
  }

  public List<String> getHosts() {
    return this.hosts;
  }
}
