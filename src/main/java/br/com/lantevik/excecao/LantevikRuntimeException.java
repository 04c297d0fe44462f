package br.com.lantevik.excecao;

import br.com.lantevik.negocio.contexto.Internacionalizacao;
import br.com.lantevik.util.MensagemUtil;

import java.util.List;
import java.util.MissingResourceException;

import javax.ejb.EJBException;

/**
 * Unchecked counterpart of LantevikException. Because it extends EJBException, an EJB container
 * treats it as a system exception, not an application exception.
 */
public class LantevikRuntimeException extends EJBException implements IWelnedexException {

  private static final long serialVersionUID = 1L;
  private MetadadosException metadado = MetadadosException.build();

  /**
   * Representa um erro gerado pela aplicação. A chave passada como parâmetro é interpretada e usada como mensagem da exceção.
   * 
   * @param mensagem
   *          A chave para a mensagem do arquivo de internacionalização
   */
  public LantevikRuntimeException(String mensagem) {
    // An unknown key falls back to the key itself as the message, as in LantevikException.
    super(recuperarMensagem(mensagem));
  }

  /**
   * Representa um erro gerado pela aplicação.
   * 
   * @param excecao
   *          A exceção que provocou o erro na aplicação
   */
  public LantevikRuntimeException(Exception excecao) {
    // EJBException accepts an Exception as cause, not a Throwable, so every cause-taking
    // constructor here is limited to Exception.
    super(excecao);
  }

  /**
   * Representa um erro gerado pela aplicação. A chave passada como parâmetro é interpretada e usada como mensagem da exceção.
   * 
   * @param mensagem
   *          A chave para a mensagem do arquivo de internacionalização
   * @param excecao
   *          A exceção que provocou o erro na aplicação
   */
  public LantevikRuntimeException(String mensagem, Exception excecao) {
    super(recuperarMensagem(mensagem), excecao);
  }

  /**
   * Representa um erro gerado pela aplicação. A chave passada como parâmetro é interpretada e usada como mensagem da exceção.
   * 
   * @param chave
   *          A chave para a mensagem do arquivo de internacionalização
   * @param parametros
   *          Um array com parâmetros a serem adicionados na mensagem do arquivo de internacionalização.
   */
  public LantevikRuntimeException(String chave, Object[] parametros) {
    // The cause is passed explicitly as null, using the same super constructor as the overload
    // that takes a cause.
    super(recuperarMensagem(chave, parametros), null);
  }

  /**
   * Representa um erro gerado pela aplicação. A chave passada como parâmetro é interpretada e usada como mensagem da exceção.
   * 
   * @param chave
   *          A chave para a mensagem do arquivo de internacionalização
   * @param parametros
   *          Um array com parâmetros a serem adicionados na mensagem do arquivo de internacionalização.
   * @param excecao
   *          A exceção que provocou o erro na aplicação
   */
  public LantevikRuntimeException(String chave, Object[] parametros, Exception excecao) {
    super(recuperarMensagem(chave, parametros), excecao);
  }

  /**
   * Recupera uma mensagem de um arquivo de internacionalização. Se a mensagem não puder ser recuperada, ou se a chave informada não
   * existir no arquivo de internacionalização, o método retorna o próprio texto passado como parâmetro.
   * 
   * @param chave
   *          - A chave para retorno da mensagem no arquivo de internacionalização.
   * 
   * @return A mensagem recuperada do arquivo de internacionalização, ou a própria <b>chave</b> caso algum erro ocorra na busca da
   *         mensagem.
   */
  protected static String recuperarMensagem(String chave) {
    // This single-key lookup reads the Internacionalizacao bundle directly, while the
    // parameterized overload goes through MensagemUtil. When there is no instance or no bundle,
    // mensagem stays null and the key is returned.
    try {
      String mensagem = null;
      if (Internacionalizacao.getInstance() != null && Internacionalizacao.getInstance().getResourceBundle() != null) {
        // ResourceBundle.getString throws MissingResourceException for an unknown key and
        // NullPointerException for a null key. Both are caught below and turned into the key.
        mensagem = Internacionalizacao.getInstance().getResourceBundle().getString(chave);
      }
      return (mensagem == null) ? chave : mensagem;
    } catch (MissingResourceException excecao) {
      return chave;
    } catch (RuntimeException runtime) {
      return chave;
    }
  }

  /**
   * Uses MensagemUtil, matching LantevikException, so parameterized messages resolve the same way
   * in both exception types.
   */
  protected static String recuperarMensagem(String chave, Object[] parametros) {
    try {
      String mensagem = MensagemUtil.getString(chave, parametros);
      return (mensagem == null) ? chave : mensagem;
    } catch (NullPointerException excecao) {
      return chave;
    } catch (MissingResourceException excecao) {
      return chave;
    } catch (RuntimeException runtime) {
      return chave;
    }
  }

  protected void addHost(String hostAddress) {
    this.metadado.addHost(hostAddress);
  }

  @Override
  public void addHost() {
    this.metadado.addHost();
  }

  @Override
  public List<String> getHosts() {
    // Returns the live list held by the metadata.
    return this.metadado.getHosts();
  }

  @Override
  public Exception getException() {
    return this;
  }
}
