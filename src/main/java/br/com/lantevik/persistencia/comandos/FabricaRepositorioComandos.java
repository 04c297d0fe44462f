package br.com.lantevik.persistencia.comandos;

import br.com.lantevik.persistencia.excecao.PersistenciaException;

/**
 * Fábrica do repositório de comandos SQL.
 * 
 */

public final class FabricaRepositorioComandos {
  
  private static final String NOME_REPOSITORIO_PADRAO = "br.com.lantevik.persistencia.comandos.RepositorioComandosArquivoXml";    

  // Nome da propriedade do repositório de comandos
  public static final String PROPRIEDADE_TIPO_REPOSITORIO_COMANDOS = "repositorio_comandos";

  
  private FabricaRepositorioComandos() {
    
  }
  
  /**
   * Devolve uma instância do repositório de comandos.
   * 
   * Procura na system property repositorio_comandos o nome da classe que será retornada. 
   * A classe padrão é
   *  "br.com.lantevik.persistencia.comandos.RepositorioComandosArquivoXml".
   * 
   * @return uma instância do repositório de comandos
   * @throws PersistenciaException caso o nome do repositório informado não corresponda a uma classe válida ou caso ele não possa ser instanciado.
   */
  public static RepositorioComandos getRepositorioComandos() {
    // Builds a new instance on every call. The class needs an accessible no-argument constructor.
    try {
      String nomeClasseRepositorioComandos = recuperarNomeRepositorioComandos();
      Class<?> classeRepositorioComandos = Class.forName(nomeClasseRepositorioComandos);
      // A class that is not a RepositorioComandos fails here with an uncaught ClassCastException.
      return (RepositorioComandos) classeRepositorioComandos.newInstance();
    } catch (ClassNotFoundException e) {
      throw new PersistenciaException("msg.erro.tipo.repositorio.inexistente", e);
    } catch (InstantiationException e) {
      throw new PersistenciaException("msg.erro.instanciar.repositorio", e);
    } catch (IllegalAccessException e) {
      throw new PersistenciaException("msg.erro.instanciar.repositorio", e);
    } catch (NullPointerException e){
      throw new PersistenciaException("msg.erro.tipo.repositorio.nao.informado", e);
    }    
  }
  
  /**
   * Recupera o nome da classe configurada na system property ou devolve o nome da classe padrão.
   * 
   * @return O nome da classe que se vai instanciar como repositório de comandos
   */
  private static String recuperarNomeRepositorioComandos() {
    String propriedadeNomeRepositorio = System.getProperty(PROPRIEDADE_TIPO_REPOSITORIO_COMANDOS);
    // Falls back to the XML-file repository when the system property is absent.
    return (propriedadeNomeRepositorio != null) ? propriedadeNomeRepositorio : NOME_REPOSITORIO_PADRAO;
  }
  
  
  
}
