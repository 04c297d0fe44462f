package br.com.lantevik.infraestrutura;

import br.com.lantevik.infraestrutura.cache.ServicoCache;
import br.com.lantevik.infraestrutura.comandos.ServicoComandos;
import br.com.lantevik.infraestrutura.layouts.ServicoLayouts;
import br.com.lantevik.infraestrutura.mensagens.ServicoMensagens;
import br.com.lantevik.infraestrutura.propriedades.ServicoPropriedades;
import br.com.lantevik.infraestrutura.relatorios.ServicoRelatorios;
import br.com.lantevik.infraestrutura.relatorios.ServicoTemplatesRelatorios;

/**
 * Fábrica de serviços do sistema
 */
public abstract class FabricaServicos {

  /**
   * Inicializa uma fábrica utilizando a classe definida na propriedade <i>br.com.welnedex.fabricaservicos.class</i>. Se a
   * propriedade não existir, é usada a fábrica JMX quando executando no JBoss 4, ou a fábrica POJO nos demais casos.
   * 
   * @return Uma instância da fábrica de serviços
   */
  public static FabricaServicos getInstance() {
    // The POJO factory is the default. JMX is chosen only under JBoss when jboss.version is absent
    // or exactly "4". For example, "4" selects JMX, while "5" or "4.2" keep POJO.
    String classDefault = FabricaServicosPojo.class.getName();
    if (System.getProperty("jboss.server.name") != null) {
      if (System.getProperty("jboss.version", "4").equals("4")) {
        classDefault = FabricaServicosJmx.class.getName();
      }
    }
    // When br.com.welnedex.fabricaservicos.class is set, it always overrides the computed default.
    return getInstance(System.getProperty("br.com.welnedex.fabricaservicos.class", classDefault));
  }

  /**
   * Inicializa uma fábrica utilizando a classe definida como parâmetro.
   * 
   * @param clazz
   *          O nome da classe a ser utilizada na fábrica de serviços.
   * 
   * @return Uma instância da fábrica de serviços.
   * @throws RuntimeException
   *           se a classe não puder ser encontrada ou instanciada.
   */
  public static FabricaServicos getInstance(String clazz) {
    try {
      // The cast is unchecked. A class that does not extend FabricaServicos is not rejected here;
      // it fails with a ClassCastException when the new instance is returned.
      return getInstance((Class<FabricaServicos>) Class.forName(clazz));
    } catch (ClassNotFoundException e) {
      throw new RuntimeException("Erro ao instanciar a fábrica de serviços", e);
    }
  }

  /**
   * Inicializa uma fábrica utilizando a classe definida como parâmetro.
   * 
   * @param clazz
   *          A classe a ser utilizada na fábrica de serviços.
   * 
   * @return Uma instância da fábrica de serviços.
   * @throws RuntimeException
   *           se a classe não puder ser instanciada.
   */
  public static FabricaServicos getInstance(Class<? extends FabricaServicos> clazz) {
    try {
      // The class needs an accessible no-argument constructor. Each call creates a new factory
      // object, but the concrete factories keep their services in static fields, so all factory
      // instances share them.
      return clazz.newInstance();
    } catch (InstantiationException e) {
      throw new RuntimeException("Erro ao instanciar a fábrica de serviços", e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException("Erro ao instanciar a fábrica de serviços", e);
    }
  }

  /**
   * Cria um serviço de cache.
   * 
   * @return Uma instância do serviço de cache
   */
  public abstract ServicoCache criarServicoCache();

  /**
   * Cria um serviço de mensagens.
   * 
   * @return Uma instância do serviço de mensagens
   */
  public abstract ServicoMensagens criarServicoMensagens();

  /**
   * Cria um serviço de comandos.
   * 
   * @return Uma instância do serviço de comandos
   */
  public abstract ServicoComandos criarServicoComandos();

  /**
   * Cria um serviço de relatórios.
   * 
   * @return Uma instância do serviço de relatórios
   */
  public abstract ServicoRelatorios criarServicoRelatorios();

  /**
   * Cria um serviço de templates relacionados aos relatórios.
   * 
   * @return Uma instância do serviço de templates relacionados aos relatórios.
   */
  public abstract ServicoTemplatesRelatorios criarServicoTemplatesRelatorios();

  /**
   * Cria um serviço de propriedades.
   * 
   * @return Uma instância do serviço de propriedades.
   */
  public abstract ServicoPropriedades criarServicoPropriedades();

  /**
   * Cria um serviço de layouts.
   * 
   * @return Uma instância do serviço de layouts
   */
  public abstract ServicoLayouts criarServicoLayouts();

}
