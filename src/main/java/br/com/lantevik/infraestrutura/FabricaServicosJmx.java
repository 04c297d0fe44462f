/*
 * Service factory whose creators each build their service on first call and keep it in a static
 * field, so every FabricaServicosJmx object hands out the same instances for as long as the class
 * stays loaded. FabricaServicos picks this class by default when running under JBoss with
 * jboss.version absent or equal to 4. The cache uses the in-memory implementation; the other six
 * service kinds use their Jmx implementations.
 */
package br.com.lantevik.infraestrutura;

import br.com.lantevik.infraestrutura.cache.ServicoCache;
import br.com.lantevik.infraestrutura.cache.memoria.ServicoCacheMemoria;
import br.com.lantevik.infraestrutura.comandos.ServicoComandos;
import br.com.lantevik.infraestrutura.comandos.jmx.ServicoComandosJmx;
import br.com.lantevik.infraestrutura.layouts.ServicoLayouts;
import br.com.lantevik.infraestrutura.layouts.jmx.ServicoLayoutsJmx;
import br.com.lantevik.infraestrutura.mensagens.ServicoMensagens;
import br.com.lantevik.infraestrutura.mensagens.jmx.ServicoMensagensJmx;
import br.com.lantevik.infraestrutura.propriedades.ServicoPropriedades;
import br.com.lantevik.infraestrutura.propriedades.jmx.ServicoPropriedadesJmx;
import br.com.lantevik.infraestrutura.relatorios.ServicoRelatorios;
import br.com.lantevik.infraestrutura.relatorios.ServicoTemplatesRelatorios;
import br.com.lantevik.infraestrutura.relatorios.jmx.ServicoRelatoriosJmx;
import br.com.lantevik.infraestrutura.relatorios.jmx.ServicoTemplatesRelatoriosJmx;

public class FabricaServicosJmx extends FabricaServicos {

  /**
   * Static rather than per-instance: a new factory from FabricaServicos.getInstance does not
   * create new services.
   */
  private static ServicoCache servicoCache;

  private static ServicoMensagens servicoMensagens;

  private static ServicoComandos servicoComandos;

  private static ServicoRelatorios servicoRelatorios;

  private static ServicoTemplatesRelatorios servicoTemplatesRelatorios;

  private static ServicoPropriedades servicoPropriedades;

  private static ServicoLayouts servicoLayouts;

  @Override
  public ServicoCache criarServicoCache() {
    // Null only before the first call; afterwards each creator returns the stored object
    // unchanged.
    if (servicoCache == null) {
      // Same in-memory cache class as FabricaServicosPojo, though each factory class keeps its own
      // stored instance.
      servicoCache = new ServicoCacheMemoria();
    }
    return servicoCache;
  }

  @Override
  public ServicoComandos criarServicoComandos() {
    if (servicoComandos == null) {
      servicoComandos = new ServicoComandosJmx();
    }
    return servicoComandos;
  }

  @Override
  public ServicoMensagens criarServicoMensagens() {
    if (servicoMensagens == null) {
      servicoMensagens = new ServicoMensagensJmx();
    }
    return servicoMensagens;
  }

  @Override
  public ServicoPropriedades criarServicoPropriedades() {
    if (servicoPropriedades == null) {
      servicoPropriedades = new ServicoPropriedadesJmx();
    }
    return servicoPropriedades;
  }

  @Override
  public ServicoRelatorios criarServicoRelatorios() {
    if (servicoRelatorios == null) {
      servicoRelatorios = new ServicoRelatoriosJmx();
    }
    return servicoRelatorios;
  }

  @Override
  public ServicoTemplatesRelatorios criarServicoTemplatesRelatorios() {
    if (servicoTemplatesRelatorios == null) {
      servicoTemplatesRelatorios = new ServicoTemplatesRelatoriosJmx();
    }
    return servicoTemplatesRelatorios;
  }

  @Override
  public ServicoLayouts criarServicoLayouts() {
    if (servicoLayouts == null) {
      // Layouts, like the other non-cache services, gets its Jmx implementation built with the
      // no-argument constructor.
      servicoLayouts = new ServicoLayoutsJmx();
    }
    return servicoLayouts;
  }
}
