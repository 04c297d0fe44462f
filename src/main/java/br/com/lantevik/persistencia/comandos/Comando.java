package br.com.lantevik.persistencia.comandos;

import br.com.lantevik.persistencia.excecao.PersistenciaException;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;
import br.com.welnedex.persistencia.log.LogComandosSql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * Comando DQL ('selects') ou DML ('inserts', 'updates', 'deletes').
 * 
 */
public class Comando {

  /**
   * Logger used only to record the chained cause of a failed batch.
   */
  private static final WelnedexLoggerPadrao logger = WelnedexLoggerPadrao.getInstance(Comando.class);
  /**
   * Passed as the SQL type to setNull for every null parameter, whatever the column type.
   */
  private static final int TIPO_NULO = -1;
  private List<Ordenacao> ordenacoes;
  private Paginacao paginacao;
  private List<Object> parametros;
  /**
   * Package-visible so Contexto can write the rendered SQL here. Holds the text actually sent to
   * the database, which may differ from sql.
   */
  String sqlEmUso;
  /**
   * Kept between executions and reused while no collection parameters exist and the same connection
   * is given.
   */
  PreparedStatement statement;
  private String sql;
  private String projecao;
  private boolean haColecoes;
  private Contexto contexto = null;
  private Integer queryTimeout = null;
  /**
   * Índice JDBC do primeiro parâmetro da condição de paginação; zero quando não há.
   */
  private int posicaoPaginacao = 0;

  /**
   * Created lazily. On that first call the command registers itself as the script variable
   * "comando".
   */
  protected Contexto getContexto() {
    if (this.contexto == null) {
      this.contexto = criarContexto();
      this.contexto.adicionarVariavel("comando", this);
    }
    return this.contexto;
  }
  
  protected Contexto criarContexto() {
    return new Contexto();
  }
  
  protected void setContexto(final Contexto contexto) {
    this.contexto = contexto;
  }
  
  public void adicionarVariavel(String nome, Object valor) {
    getContexto().adicionarVariavel(nome,valor);
  }
  
  public void configurar() {
    getContexto().configurarComando(this);
  }

  /**
   * Constrói um novo comando a partir de outro existente.
   * 
   * @param original
   *          o original
   */
  public Comando(final Comando original) {
    // Paging is cloned so each copy can page on its own. The ordering list is shared by reference.
    // Parameters, context and timeout are not copied.
    this();
    this.setSql(original.getSql());
    this.setProjecao(original.getProjecao());
    try {
      if (original.getPaginacao() != null) {
        this.setPaginacao((Paginacao) original.getPaginacao().clone());
      }
      this.setOrdenacoes(original.getOrdenacoes());
    } catch (CloneNotSupportedException e) {
      throw new PersistenciaException(e);
    }
  }

  /**
   * Construtor padrão.
   */
  public Comando() {
    super();
  }

  public void configurarPaginacao(final String dependencias) {
    if (this.getPaginacao() != null) {
      this.getPaginacao().configurar(dependencias);
    }
  }

  /**
   * Cria e retorna uma query JPA a partir deste comando, via JPQL (Java
   * Persistence Query Language).
   * 
   * @param entityManager
   *          the entity manager
   * 
   * @return query associada ao comando
   */
  public Query criarQuery(final EntityManager entityManager) {
    Query query = null;
    int indice = 0;
    // Collections must be written into the query text before naming, because that step removes
    // them from the parameter list.
    if (this.haColecoes) {
      this.configurarClausulasColecoesJta();
    }
    query = entityManager.createQuery(this.getSqlEmUso());
    for (Object parametro : this.getParametros()) {
      // Names are zero-based and follow list order after removal: for [5, list, "x"] with the list
      // inlined, 5 is parametro0 and "x" is parametro1.
      query.setParameter("parametro" + indice++, parametro);
    }
    return query;
  }

  /**
   * Cria e retorna uma query SQL nativa a partir deste comando.
   * 
   * @param entityManager
   *          the entity manager
   * 
   * @return query associada ao comando
   */
  public Query criarNativeQuery(final EntityManager entityManager) {
    Query query = null;
    int indice = 0;
    if (this.haColecoes) {
      this.configurarClausulasColecoesJta();
    }
    query = entityManager.createNativeQuery(this.getSqlEmUso());
    for (Object parametro : this.getParametros()) {
      // Native queries use one-based positional parameters, so the index is incremented before
      // use.
      indice++;
      query.setParameter(indice, parametro);
    }
    return query;
  }

  public int executarAtualizacao(final Connection conexao) {
    try {
      int linhasAfetadas = 0;
      this.statement = this.criarPreparedStatement(conexao); //pega prepared...
      this.setTimeout();
      LogComandosSql.getInstance().log(this.sqlEmUso);
      linhasAfetadas = this.statement.executeUpdate(); //executa a atualizacao
      // Restores sqlEmUso to the raw sql so paging or IN substitution is not applied twice on the
      // next run.
      this.reiniciarComando();

      return linhasAfetadas;
    } catch (SQLException e) {
      throw new PersistenciaException(e);
    }
  }

  /**
   * @param listaParametros 
   *          an array list of arrays (lote) with sql parameters.
   * @param conexao
   *          the connection.
   * 
   * @return an array with the number of lines affected. 
   */
  public int[] executarAtualizacaoEmLote(final Collection<Object[]> listaParametros, final Connection conexao) {
    try {
      // The statement is prepared once, with the parameters current before the loop, so
      // collections inside batch rows are not expanded into the SQL.
      this.statement = this.criarPreparedStatement(conexao); // prepared statement com a connection.
      this.setTimeout();
      LogComandosSql.getInstance().log(this.sqlEmUso); // log do sql
      for (Object[] array : listaParametros) { // pega cada array do lote.
        // Each row replaces the whole parameter list. After the loop the list holds the last row.
        this.parametros = new LinkedList<Object>(); // converte o array para lista.
        for (Object valor : array) {
          this.parametros.add(this.filtrarParametro(valor));
        }
        this.configurarStatement();
        this.statement.addBatch(); // função do jdbc. adiciona ao lote.
      } 
      
      int[] linhasAfetadas = this.statement.executeBatch(); // executa o lote.
      this.reiniciarComando();
      return linhasAfetadas;
    } catch (SQLException e) {
      // Per-item batch failures are chained on the exception. Only the first chained one is
      // logged.
      SQLException next = e.getNextException();
      if (next != null) {
        logger.erro(next, "Erro ao executar item do lote.");
      }
      throw new PersistenciaException(e);
    }
  }

  /**
   * Executa uma consulta e devolve um resultSet diretamente da base de dados.
   * 
   * @param conexao
   * 
   * @return a resultSet contendo os resultados.
   */
  public ResultSet executarConsulta(final Connection conexao) {
    return executarConsulta(conexao, null);
  }

  /**
   * Executa uma consulta e devolve um resultSet diretamente da base de dados.
   * 
   * @param conexao
   * 
   * @param fetchSize
   * 
   * @return a resultSet contendo os resultados.
   */
  public ResultSet executarConsulta(final Connection conexao, final Integer fetchSize) {
    try {
      ResultSet resultSet = null;
      this.statement = this.criarPreparedStatement(conexao);
      this.setTimeout();
      if (fetchSize != null) { // seta o fetchSize.
        statement.setFetchSize(fetchSize);
      }
      LogComandosSql.getInstance().log(this.sqlEmUso);
      // The ResultSet belongs to this.statement, so closing or re-preparing the statement closes
      // it under JDBC rules.
      resultSet = this.statement.executeQuery(); // resultado...
      this.reiniciarComando();
      return resultSet;
    } catch (SQLException e) {
      throw new PersistenciaException(e);
    }
  }

  /**
   * Executa uma stored procedure e devolve um resultSet diretamente da base de
   * dados.
   * 
   * @param conexao
   * 
   * @return a resultSet contendo os resultados.
   */
  public ResultSet executarStoredProcedure(final Connection conexao) {
    try {
      this.statement = this.criarCallableStatement(conexao);
      this.setTimeout();
      LogComandosSql.getInstance().log(this.sqlEmUso);
      this.statement.execute();
      this.reiniciarComando();
      return this.statement.getResultSet();
    } catch (SQLException e) {
      throw new PersistenciaException(e);
    }
  }

  /**
   * Returns true only when a statement existed and closed without error. A close failure is
   * swallowed and reported as false.
   */
  public boolean fechar() {
    try {
      if(this.statement == null) return false;
      this.statement.close();
      this.statement = null;
      return true;
    } catch (SQLException ex) {
    }
    return false;
  }

  /**
   * Recupera a ordenação por chave, ou a ordenação padrão caso seja passado
   * null.
   * 
   * @param chaveOrdenacao
   *          the chave ordenacao
   * 
   * @return the ordenacao
   */
  public Ordenacao getOrdenacao(final String chaveOrdenacao) {
    // A null key picks the first default ordering. Otherwise the first with an equal key is
    // returned. The result is null when nothing matches or there is no list.
    Ordenacao ordenacao = null;
    if (this.getOrdenacoes() != null) {
      for (Ordenacao ord : this.getOrdenacoes()) {
        if ((chaveOrdenacao == null) && (ord.isOrdenacaoDefault())) {
          ordenacao = ord;
          break;
        }
        if ((chaveOrdenacao != null) && (ord.getChave().equals(chaveOrdenacao))) {
          ordenacao = ord;
          break;
        }
      }
    }
    return ordenacao;
  }

  public List<Ordenacao> getOrdenacoes() {
    return this.ordenacoes;
  }

  public Paginacao getPaginacao() {
    return this.paginacao;
  }

  /**
   * Created on first use so callers can append without a null check.
   */
  public List<Object> getParametros() {
    if (this.parametros == null) {
      this.parametros = new LinkedList<Object>();
    }

    return this.parametros;
  }
  
  /**
   * Devolve o query timeout configurado para este comando.
   * 
   * @return um inteiro representando o query timeout para este comando
   */
  public Integer getQueryTimeout() {
    return this.queryTimeout;
  }

  public String getSql() {
    // Stores an empty string for null, so appending chunks never starts with "null".
    if (this.sql == null) {
      this.sql = "";
    }
    return this.sql;
  }

  public String getSqlEmUso() {
    return this.sqlEmUso;
  }

  /**
   * Associa um valor a uma variável (exemplo "stmt.setString("x");"), na
   * próxima posição livre.
   * 
   * @param valor
   *          the valor
   */
  public void setObject(final Object valor) {
    this.setObject(valor, this.getParametros().size());
  }

  /**
   * Associa um valor a uma variável (exemplo "stmt.setString("x");").
   * 
   * @param valor
   *          the valor
   * @param posicao
   *          posicao da variável na sql
   */
  public void setObject(final Object valor, final int posicao) {
    // A java.util.Date is stored as a Timestamp so the time of day is kept. A collection marks the
    // command for IN substitution.
    Object valorFiltrado = filtrarParametro(valor);
    if (valor instanceof Collection) {
      this.haColecoes = true;
    }
    // Positions are zero-based here. configurarStatement shifts them to JDBC's one-based indexes.
    // A position equal to the size appends.
    if (posicao == this.getParametros().size()) {
      this.getParametros().add(valorFiltrado);
    } else {
      // A larger position pads with nulls first. With size 2 and position 4, three nulls are added
      // and the value goes at index 4.
      garantirCapacidade(posicao);
      this.getParametros().set(posicao, valorFiltrado);
    }
  }

  public void setOrdenacoes(final List<Ordenacao> ordenacoes) {
    this.ordenacoes = ordenacoes;
  }

  public void setPaginacao(final Paginacao paginacao) {
    this.paginacao = paginacao;
  }

  /**
   * Configura o parâmetro determinado informando uma propriedade do objeto
   * informado.
   * 
   * @param source
   *          objeto do qual se vai recuperar a propriedade
   * @param nomePropriedade
   *          nomePropriedade
   * @param parametro
   *          the parametro
   */
  public void setPropriedade(final Object source, final String nomePropriedade, final int parametro) {
    try {
      Object valor = RecuperadorPropriedades.getValorPropriedade(source, nomePropriedade);
      this.setObject(valor, parametro);
    } catch (Exception excecao) {
      throw new PersistenciaException("erro.impossivel.configurar.propriedade", new Object[] { nomePropriedade }, excecao);
    }
  }

  /**
   * Configura os parâmetros sequencialmente conforme o array de nomes de
   * propriedade informado. Os parâmetros serão adicionados ao final da
   * lista já existente de parâmetros da query.
   * 
   * @param source
   *          objeto do qual se vai recuperar a propriedade
   * @param nomePropriedade
   *          the nome propriedade
   */
  public void setPropriedades(final Object source, final String[] nomePropriedade) {
    // Continues after the parameters already set.
    int tamanho = this.getParametros().size();
    this.setPropriedades(source, nomePropriedade, tamanho);
  }

  /**
   * Configura os parâmetros sequencialmente conforme o array de nomes de
   * propriedades informados e a posição inicial. Serão associados no
   * comando SQL da query da posição na query a partir do tamanho informado.
   * 
   * @param source
   *          objeto do qual se vai recuperar a propriedade
   * @param nomePropriedade
   *          the nome propriedade
   * @param parametro
   *          the parametro
   */
  public void setPropriedades(final Object source, final String[] nomePropriedade, final int parametro) {
    // Name i goes to position parametro + i.
    for (int i = 0; i < nomePropriedade.length; i++) {
      this.setPropriedade(source, nomePropriedade[i], parametro + i);
    }
  }
  
  /**
   * Configura um tempo em segundos de timeout para a execução desta query.
   * 
   * @param queryTimeout o tempo de query timeout em segundos
   */
  public void setQueryTimeout(Integer queryTimeout) {
    this.queryTimeout = queryTimeout;
  }

  /**
   * Changing the SQL drops all parameters and the collection flag. The prepared statement is not
   * touched.
   */
  public void setSql(final String sql) {
    this.sql = sql;
    this.sqlEmUso = sql;
    this.parametros = null;
    this.haColecoes = false;
  }

  @Override
  public String toString() {
    return this.sql;
  }

  /**
   * Configura in das coleções em sua respectiva notação.
   */
  private void configurarClausulasColecoes() {
    // Collections stay in the list. configurarStatement skips them when numbering placeholders.
    Iterator<Object> it = this.getParametros().iterator();
    while (it.hasNext()) {
      Object parametro = it.next();
      if (parametro instanceof Collection) {
        this.sqlEmUso = ClausulaIn.substituir(this.sqlEmUso, (Collection<?>) parametro);
      }
    }
  }

  /**
   * Configura in das coleções em sua respectiva notação.
   */
  private void configurarClausulasColecoesJta() {
    // A collection is removed only when substitution changed the text, so named parameters in
    // criarQuery count only values still bound.
    Iterator<Object> it = this.getParametros().iterator();
    while (it.hasNext()) {
      Object parametro = it.next();
      if (parametro instanceof Collection) {
        String sqlOriginal = this.sqlEmUso;
        this.sqlEmUso = ClausulaIn.substituir(this.sqlEmUso, (Collection<?>) parametro);
        if (!this.sqlEmUso.equals(sqlOriginal)) {
          it.remove();
        }
      }
    }
  }

  /**
   * Configura os parâmetros de paginação para querys SQLs.
   */
  private void configurarPaginacao() {
    // Runs after collection substitution, on the already expanded text. The paging values take the
    // placeholders that follow those written before the tag.
    int indiceTag = this.sqlEmUso.indexOf(Paginacao.TAG_PAGINACAO);
    this.posicaoPaginacao = (indiceTag < 0) ? 0 : this.sqlEmUso.substring(0, indiceTag).replaceAll("[^?]", "").length() + 1;
    this.sqlEmUso = this.paginacao.prepararConsulta(this.sqlEmUso);
  }

  /**
   * Associa os valores da condição de paginação quando o índice chega à posição da condição.
   */
  private int configurarParametrosPaginacao(int i) throws SQLException {
    if (i == this.posicaoPaginacao) {
      for (Object valor : this.paginacao.getParametros()) {
        this.statement.setObject(i++, valor);
      }
    }
    return i;
  }

  /**
   * Associa cada parâmetro ao respectivo comando SQL dessa query.
   */
  private void configurarStatement() throws SQLException {
    // incremente sempre que usar..
    int i = 1;
    Iterator<Object> it = null;

    // i counts only non-collection values: for [7, list, "a"], 7 binds to 1 and "a" binds to 2.
    for (it = this.getParametros().iterator(); it.hasNext();) {
      Object param = it.next();
      if (!(param instanceof Collection)) {
        i = this.configurarParametrosPaginacao(i);
        if (param == null) {
          this.statement.setNull(i++, TIPO_NULO);
        } else if (param instanceof String) {
          this.statement.setString(i++, (String) param);
        } else if (param instanceof Integer) {
          this.statement.setInt(i++, (Integer) param);
        } else if (param instanceof Long) {
          this.statement.setLong(i++, (Long) param);
        } else if (param instanceof Timestamp) {
          this.statement.setTimestamp(i++, (Timestamp) param);
        } else if (param instanceof Date) {
          java.sql.Date myDate = new java.sql.Date(((Date) param).getTime());
          this.statement.setDate(i++, myDate);
        } else if (param instanceof java.sql.Date) {
          this.statement.setDate(i++, (java.sql.Date) param);
        } else {
          this.statement.setObject(i++, param);
        }
      }
    }
    this.configurarParametrosPaginacao(i);
  }

  /**
   * Cria um CallableStatement.
   */
  private PreparedStatement criarCallableStatement(final Connection conexao) throws SQLException {
    // Re-prepared only when there is no open statement on this connection yet or collections may
    // have changed the text. Otherwise only the values are rebound.
    if ((this.statement == null) || (this.haColecoes) || this.statement.isClosed() || (this.statement.getConnection() != conexao)) {
      if (this.haColecoes) {
        this.configurarClausulasColecoes();
      }
      if (this.paginacao != null) {
        this.configurarPaginacao();
      }
      // The previous statement is closed before being replaced so it is not leaked.
      if (this.statement != null) {
        this.statement.close();
      }
      this.statement = conexao.prepareCall(this.sqlEmUso);
    }
  
    this.configurarStatement();
  
    return this.statement;
  }

  /**
   * Cria um PreparedStatement.
   */
  private PreparedStatement criarPreparedStatement(final Connection conexao) throws SQLException {
    if ((this.statement == null) || (this.haColecoes) || this.statement.isClosed() || (this.statement.getConnection() != conexao)) {
      if (this.haColecoes) {
        this.configurarClausulasColecoes();
      }
      if (this.paginacao != null) {
        this.configurarPaginacao();
      }
      if (this.statement != null) {
        this.statement.close();
      }
      this.statement = conexao.prepareStatement(this.sqlEmUso);
    }
  
    this.configurarStatement();
  
    return this.statement;
  }

  private Object filtrarParametro(final Object valor) {
	    Object valorFiltrado = valor;
	    if (valor instanceof Date) {
	      valorFiltrado = new Timestamp(((Date) valor).getTime());
	    }
	    return valorFiltrado;
	  }

  private void garantirCapacidade(final int indice) {
    int capacidadeCorrigida = (indice - this.getParametros().size()) + 1;
    if (capacidadeCorrigida > 0) {
      this.getParametros().addAll(Collections.nCopies(capacidadeCorrigida, null));
    }
  }

  /**
   * Called only after a successful execution.
   */
  private void reiniciarComando() {
    this.sqlEmUso = this.sql;
  }

  /**
   * Applied only when both the statement and a timeout, in seconds, are set.
   */
  private void setTimeout() throws SQLException {
    if (statement != null && queryTimeout != null) {
      statement.setQueryTimeout(queryTimeout);
    }
  }
  
  public String getProjecao() {
    return projecao;
  }

  public void setProjecao(final String projecao) {
    this.projecao = projecao;
  }
}
