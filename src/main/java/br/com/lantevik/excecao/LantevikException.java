package br.com.lantevik.excecao;

import br.com.lantevik.util.MensagemUtil;

import java.util.List;
import java.util.MissingResourceException;

import javax.ejb.ApplicationException;

/**
 * Representa uma exceção com erro da aplicação
 *
 */
@ApplicationException(rollback = false)
public class LantevikException extends Exception implements IWelnedexException {

  private static final long serialVersionUID = 1L;
  /**
   * Each exception gets its own metadata object, so hosts recorded on one exception never show up
   * on another. This initializer runs after the super constructor, so the message is already
   * resolved by then.
   */
  private MetadadosException metadado = MetadadosException.build();

  /**
   * Representa um erro de negócio gerado por alguma aplicação.
   * 
   * @param chave
   *          A chave da mensagem do arquivo de internacionalização
   */
  public LantevikException(String chave) {
    // The message is resolved before Exception stores it. An unknown key, or any failure during
    // lookup, leaves the key itself as the message.
    super(recuperarMensagem(chave));
  }

  /**
   * Representa um erro de negócio gerado por alguma aplicação.
   * 
   * @param excecao
   *          A exceção que provocou o erro na aplicação
   */
  public LantevikException(Throwable excecao) {
    super(excecao);
  }

  /**
   * Representa um erro de negócio gerado por alguma aplicação.
   * 
   * @param chave
   *          A chave da mensagem do arquivo de internacionalização
   * @param excecao
   *          A exceção que provocou o erro na aplicação
   */
  public LantevikException(String chave, Throwable excecao) {
    super(recuperarMensagem(chave), excecao);
  }

  /**
   * Same as the (chave, parametros) constructor, with a cause added. It takes an explicit array,
   * so a Throwable placed last is treated as the cause, not as a message parameter.
   */
  public LantevikException(String chave, Object[] parametros, Throwable excecao) {
    super(recuperarMensagem(chave, parametros), excecao);
  }

  /**
   * Representa um erro de negócio gerado por alguma aplicação.
   * 
   * @param chave
   *          A chave da mensagem do arquivo de internacionalização
   * @param parametros
   *          Os parâmetros a serem adicionados na mensagem
   */
  public LantevikException(String chave, Object... parametros) {
    // A call with a single Throwable after the key matches the (String, Throwable) constructor
    // rather than this varargs one.
    super(recuperarMensagem(chave, parametros));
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
    // This lookup never throws. Every RuntimeException, including the two caught first, ends the
    // same way: the key is returned.
    try {
      String mensagem = MensagemUtil.getString(chave);
      return (mensagem == null) ? chave : mensagem;
    } catch (NullPointerException excecao) {
      return chave;
    } catch (MissingResourceException excecao) {
      return chave;
    } catch (RuntimeException runtime) {
      return chave;
    }
  }

  /**
   * Same fallback to the key, with parametros handed to MensagemUtil to be merged into the
   * message.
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

  /**
   * Open to subclasses for recording a specific address. A null address is stored as placeholder
   * text.
   */
  protected void addHost(String hostAddress) {
    this.metadado.addHost(hostAddress);
  }

  @Override
  public void addHost() {
    this.metadado.addHost();
  }

  @Override
  public List<String> getHosts() {
    // Returns the metadata's internal list, not a copy.
    return this.metadado.getHosts();
  }

  @Override
  public Exception getException() {
    return this;
  }
}
