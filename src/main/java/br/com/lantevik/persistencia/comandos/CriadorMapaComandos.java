/*
 * Builds, from a SAX parse, a map from command name to Comando. A query element sets the current
 * name and clears the paging and ordering state. A paginacao element creates paging that later
 * paged commands of the same query receive. Each command element creates and registers a Comando
 * right away. Its text, its ordenacao sections and its projecao text are then filled into that
 * same object. Text is always credited to the most recently opened element, because endElement
 * never resets that state.
 */
package br.com.lantevik.persistencia.comandos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Implementação de DefaultHandler para criação de mapa de comandos através de
 * documento SAX.
 */
public class CriadorMapaComandos extends DefaultHandler {

  /**
   * Created afresh in startDocument; a second command with the same generated name overwrites the
   * first.
   */
  private Map<String, Comando> mapaComandos;

  /**
   * The same Paginacao instance is handed to every paged command of the current query, not a copy.
   */
  private Paginacao paginacao;

  private Comando comandoSendoCriado;

  private Ordenacao ordenacaoSendoCriada;

  /** guarda a identificação do elemento em processamento do documento. */
  private String elementoSendoProcessado;

  private String querySendoProcessada;

  @Override
  public void startDocument() {
    this.mapaComandos = new HashMap<String, Comando>();
  }

  @Override
  public void startElement(final String uri, final String localName, final String qName, final Attributes atts) {
    // Updated on every start tag and never cleared, so text after a nested closing tag is still
    // attributed to that nested element.
    this.elementoSendoProcessado = qName;
    if (this.elementoSendoProcessado.equalsIgnoreCase("query")) {
      this.querySendoProcessada = atts.getValue("name");
      this.paginacao = null;
      this.ordenacaoSendoCriada = null;
    } else if (this.elementoSendoProcessado.equalsIgnoreCase("command")) {
      this.comandoSendoCriado = new Comando();
      // Boolean.valueOf(null) is false, so paging is attached only when paginar is "true" (any
      // case) and a paginacao element came earlier in the same query.
      if ((this.paginacao != null) && (Boolean.valueOf(atts.getValue("paginar")))) {
        this.comandoSendoCriado.setPaginacao(this.paginacao);
      }
      // Registered before its text arrives; the characters callbacks then mutate this same object
      // in the map.
      this.mapaComandos.put(this.gerarNomeQuery(atts.getValue("parametros")), this.comandoSendoCriado);
    } else if (this.elementoSendoProcessado.equalsIgnoreCase("paginacao")) {
      this.configurarPaginacao(atts);
    } else if (this.elementoSendoProcessado.equalsIgnoreCase("ordenacoes")) {
      // Requires a command to have been started earlier in the document, otherwise
      // comandoSendoCriado is null here.
      this.comandoSendoCriado.setOrdenacoes(new ArrayList<Ordenacao>());
    } else if (this.elementoSendoProcessado.equalsIgnoreCase("ordenacao")) {
      this.ordenacaoSendoCriada = new Ordenacao();
      // Requires an ordenacoes element on the current command first, since that is what creates
      // the list.
      this.comandoSendoCriado.getOrdenacoes().add(this.ordenacaoSendoCriada);
      this.configurarOrdenacao(atts);
    }
  }

  private String gerarNomeQuery(final String paramOuNull) {
    // For query "x" with parametros "a,b" the key is "x?a,b"; without the attribute it is just
    // "x".
    return this.querySendoProcessada + (paramOuNull != null ? "?" + paramOuNull : "");
  }

  private void configurarPaginacao(final Attributes atts) {
    this.paginacao = new Paginacao();
    this.paginacao.setAscendente(Boolean.valueOf(atts.getValue("ascendente")));
    this.paginacao.setColunaCodigo(atts.getValue("colunaCodigo"));
    this.paginacao.setColunaDescricao(atts.getValue("colunaDescricao"));
    this.paginacao.setNumeroOcorrenciasPorPagina(atts.getValue("numeroOcorrenciasPorPagina"));
    this.paginacao.setPrimeiraCondicao(Boolean.valueOf(atts.getValue("primeiraCondicao")));
    this.paginacao.setHint(atts.getValue("hint"));
    this.paginacao.setHintAuxiliar(atts.getValue("hintAuxiliar"));
  }

  private void configurarOrdenacao(final Attributes atts) {
    this.ordenacaoSendoCriada.setChave(atts.getValue("chave"));
    this.ordenacaoSendoCriada.setOrdenacaoDefault(Boolean.valueOf(atts.getValue("default")));
  }

  @Override
  public void endElement(final String uri, final String localName, final String qName) {
  }

  @Override
  public void characters(final char[] ch, final int start, final int length) {
    // SAX may deliver one text node in several chunks, so every branch appends rather than
    // replaces.
    if (this.elementoSendoProcessado.equalsIgnoreCase("command")) {
      if (length != 0) {
        String sqlLido = new String(ch, start, length);
        // getSql returns "" when unset, so the first chunk starts from empty text.
        this.comandoSendoCriado.setSql(this.comandoSendoCriado.getSql() + sqlLido);
      }
    } else if (this.elementoSendoProcessado.equalsIgnoreCase("ordenacao")) {
      if (length != 0) {
        String ordenacaoLida = new String(ch, start, length);
        // getTrecho returns "" when unset, so the first chunk needs no null check.
        this.ordenacaoSendoCriada.setTrecho(this.ordenacaoSendoCriada.getTrecho() + ordenacaoLida);
      }
    } else if (this.elementoSendoProcessado.equalsIgnoreCase("projecao")) {
      if (length != 0) {
    	String projecaoLida = new String(ch, start, length);
  
    	// Unlike the SQL and the ordering fragment, the projection has no empty default, so it is
    	// seeded here.
    	if (comandoSendoCriado.getProjecao() == null) {
    	  comandoSendoCriado.setProjecao("");
    	}
  
    	comandoSendoCriado.setProjecao(comandoSendoCriado.getProjecao() + projecaoLida);
      }
    }
  }

  @Override
  public void endDocument() {
  }

  @Override
  public void startPrefixMapping(final String prefix, final String uri) {
  }

  @Override
  public void endPrefixMapping(final String prefix) {
  }

  @Override
  public void ignorableWhitespace(final char[] ch, final int start, final int length) {
  }

  @Override
  public void processingInstruction(final String target, final String data) {
  }

  @Override
  public void setDocumentLocator(final Locator locator) {
  }

  @Override
  public void skippedEntity(final String name) {
  }

  /**
   * Null until startDocument runs, unless a map was set beforehand.
   */
  public Map<String, Comando> getMapaComandos() {
    return this.mapaComandos;
  }

  public void setMapaComandos(final Map<String, Comando> mapaComandos) {
    this.mapaComandos = mapaComandos;
  }
}
