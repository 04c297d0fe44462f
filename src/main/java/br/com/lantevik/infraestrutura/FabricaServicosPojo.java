/*
 * Service factory that FabricaServicos uses by default outside JBoss, or under JBoss versions
 * other than 4. Each creator builds its service on first call and stores it in a static field
 * shared by all factory objects; the cache is in-memory and every other kind is a
 * ServicoRecursosPojo.
 */
package br.com.lantevik.infraestrutura;

import br.com.lantevik.infraestrutura.cache.ServicoCache;
import br.com.lantevik.infraestrutura.cache.memoria.ServicoCacheMemoria;
import br.com.lantevik.infraestrutura.comandos.ServicoComandos;
import br.com.lantevik.infraestrutura.layouts.ServicoLayouts;
import br.com.lantevik.infraestrutura.mensagens.ServicoMensagens;
import br.com.lantevik.infraestrutura.pojo.ServicoRecursosPojo;
import br.com.lantevik.infraestrutura.propriedades.ServicoPropriedades;
import br.com.lantevik.infraestrutura.relatorios.ServicoRelatorios;
import br.com.lantevik.infraestrutura.relatorios.ServicoTemplatesRelatorios;

public class FabricaServicosPojo extends FabricaServicos {

  /**
   * Stays set once created and nothing here clears it, so the first instance is reused for all
   * later calls.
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
    if (servicoCache == null) {
      servicoCache = new ServicoCacheMemoria();
    }
    return servicoCache;
  }

  @Override
  public ServicoComandos criarServicoComandos() {
    if (servicoComandos == null) {
      // Each non-cache field gets its own ServicoRecursosPojo object; comandos, mensagens and the
      // rest are separate instances, not one shared object.
      servicoComandos = new ServicoRecursosPojo();
    }
    return servicoComandos;
  }

  @Override
  public ServicoMensagens criarServicoMensagens() {
    if (servicoMensagens == null) {
      servicoMensagens = new ServicoRecursosPojo();
    }
    return servicoMensagens;
  }

  @Override
  public ServicoPropriedades criarServicoPropriedades() {
    if (servicoPropriedades == null) {
      servicoPropriedades = new ServicoRecursosPojo();
    }
    return servicoPropriedades;
  }

  @Override
  public ServicoRelatorios criarServicoRelatorios() {
    if (servicoRelatorios == null) {
      servicoRelatorios = new ServicoRecursosPojo();
    }
    return servicoRelatorios;
  }

  @Override
  public ServicoTemplatesRelatorios criarServicoTemplatesRelatorios() {
    if (servicoTemplatesRelatorios == null) {
      servicoTemplatesRelatorios = new ServicoRecursosPojo();
    }
    return servicoTemplatesRelatorios;
  }

  @Override
  public ServicoLayouts criarServicoLayouts() {
    if (servicoLayouts == null) {
      // ServicoRecursosPojo is assigned to six different service types, so it must implement each
      // of those interfaces.
      servicoLayouts = new ServicoRecursosPojo();
    }
    return servicoLayouts;
  }
}
