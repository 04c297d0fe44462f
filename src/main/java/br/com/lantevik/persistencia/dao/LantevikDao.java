package br.com.lantevik.persistencia.dao;

import br.com.lantevik.infraestrutura.conexao.LantevikDataSource;
import br.com.lantevik.infraestrutura.conexao.CorporativoDataSource;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.persistencia.annotations.OrdenacaoPadrao;
import br.com.lantevik.persistencia.comandos.ClausulaIn;
import br.com.lantevik.persistencia.comandos.ColecaoComandos;
import br.com.lantevik.persistencia.comandos.Comando;
import br.com.lantevik.persistencia.comandos.Ordenacao;
import br.com.lantevik.persistencia.comandos.RepositorioComandosArquivoXml;
import br.com.lantevik.persistencia.excecao.PersistenciaException;
import br.com.lantevik.persistencia.proxy.EntityManagerProxy;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * Classe chave para o funcionamento com o banco de dados.
 */
public abstract class LantevikDao {
	
    /**
     * Only setEntityManager assigns this, always through an EntityManagerProxy. It stays null
     * until then, and every query method needs it.
     */
    private EntityManager entityManager;
    private String nomeColecaoComandos;
    private String arquivoQueries;
    private String nomeDatasource;
    
    /**
     * Construtor padrão.
     */
    public LantevikDao() {
        // No queries file is set: the command repository keeps its own file.
        this("jdbc/LantevikDS", null, null);
    }

    /**
     * Construtor que recebe como parâmetro
     * o nome do datasource a ser utilizado pela classe.
     * 
     * @param nomeDatasource nome do datasource do banco de dados.
     * @param arquivoQueries caminho do arquivo xml de queries.
     * @param nomeColecaoComandos nome da coleção de comandos.
     */
    public LantevikDao(String nomeDatasource, String arquivoQueries, String nomeColecaoComandos) {
    	this.nomeDatasource = nomeDatasource;
    	this.arquivoQueries = arquivoQueries;
    	this.nomeColecaoComandos = nomeColecaoComandos;
    }

    protected IWelnedexLogger getLogger () {
		return WelnedexLoggerPadrao.getInstance(this.getClass());
	}

    /**
     * Geração de um log de depuração
     * @param mensagem Mensagem do log
     */
    public void debug(String mensagem) {
        WelnedexLoggerPadrao.getInstance(this.getClass()).debug(mensagem);
    }

    /**
     * Geração de um log de depuração que permite realizar concatenação de Strings
     * Este método visa facilitar a concatenação das Strings evitando a criação de
     * vários objetos no Heap. Onde toda Arrays será passada como parâmetro ao invés
     * de Strings separadas 
     * 
     * @param mensagens Lista de mensagens do log do tipo String
     */
    public void debug(String... mensagens) {
        WelnedexLoggerPadrao.getInstance(this.getClass()).debug(mensagens);
    }

    public String getArquivoQueries() {
		return arquivoQueries;
	}
	
    public EntityManager getEntityManager() {
		return entityManager;
	}

	public String getNomeColecaoComandos() {
		return nomeColecaoComandos;
	}

	public String getNomeDatasource() {
		return nomeDatasource;
	}
    /**
     * Lista as entidades da classe informada, esta consulta será ordenada utilizando a
     * configuração contida na classe pela anotação OrdenacaoPadrao
     * 	
     * @param classe classe da entidade.
     * @return lista de entidades encontradas.
     */
	public <T> List<T> listar(Class<T> classe) {
		// The query text is built from the class name and its OrdenacaoPadrao annotation.
		Query query = getEntityManager().createQuery(criarConsultaListagem(classe));
		return query.getResultList();
	}
	
    public <T> ConsultaDto<T> pesquisar(Class<T> classe, ConsultaDto<T> criterios, String nomePesquisa) {
		return pesquisar(classe, criterios, nomePesquisa, null);
	}
    
    /**
	 * Pesquisa utilizando um comando ConsultaDto e DTO como parâmetro.
	 * 
	 * @param nomePesquisa nome do comando de pesquisa a ser utilizado.
	 * @param criterios Objeto com os critérios a serem utilizados como
	 * parâmetro na pesquisa.
	 * @return ConsultaDto retorna a mesma ConsultaDto enviada como critérios de pesquisa com
	 * os valores para listagem preenchidos
	 */
	public <T> ConsultaDto<T> pesquisar(
			Class<T> classe, 
			ConsultaDto<T> criterios, 
			String nomePesquisa,
			String nomePesquisaNumeroRegistros) {
		// The list query runs first and the count query second. Each obtains and configures the
		// command on its own.
		List<T> lista = pesquisarLista(classe, criterios, nomePesquisa);
		Long numeroRegistros = null;
		
		// Reusing the search command prepends "select count(*)", so that command's SQL must begin
		// at its from clause. A dedicated count command gets the projection and the requested
		// ordering appended, like a list query.
		if (nomePesquisaNumeroRegistros == null) {
			numeroRegistros = pesquisarNumeroRegistros(criterios, nomePesquisa, true);
		} else {
			numeroRegistros = pesquisarNumeroRegistros(criterios, nomePesquisaNumeroRegistros, false);
		}
		
		// The count is narrowed to int here.
		criterios.setTotalRegistros(numeroRegistros.intValue());
		criterios.setResultado(lista);
		return criterios;
	}
	
	/**
	 * Método genérico de pesquisa de entidade. Devolve a entidade encontrada com
	 * base nos critérios
	 * 
	 * @param classe
	 *            classe entidade
	 * @param criterios
	 *            objeto com os critérios a serem utilizados como parâmetro na
	 *            pesquisa
	 * @param nomePesquisa
	 *            nome do comando de pesquisa a ser utilizado.
	 * @return Object a entidade procurada.
	 */
	@SuppressWarnings("unchecked")
	public <T> T pesquisarEntidade(Class<T> classe, Object criterios,
			String nomePesquisa) {
		T retorno = null;
		
		try {
			Query query = criarComandoPesquisaEntidade(criterios, nomePesquisa);
			// No row gives null. More than one row still throws from getSingleResult.
			retorno = (T) query.getSingleResult();
		} catch (NoResultException ex) {
			retorno = null;
		}
		
		return retorno;
	}
	/**
	 * Pesquisa utilizando um comando ConsultaDto e DTO como parâmetro.
	 * 
	 * retorna apenas as listas sem informar o numero total de registros encontrados
	 * nas consultas
	 * 
	 * @param nomePesquisa nome do comando de pesquisa a ser utilizado.
	 * @param criterios Objeto com os critérios a serem utilizados como
	 * parâmetro na pesquisa.
	 * @return lista com os registros encontrados. Nâo contem informações de paginação.
	 */
	public <T> List<T> pesquisarLista(Class<T> classe, ConsultaDto criterios, String nomePesquisa) {
		Query query = criarComandoPesquisa(
							criterios, 
							nomePesquisa, 
							false /* pesquisarNumeroRegistros - Indica que neste método será retornado a lista de registros encontrados com base na consulta */);
		// Paging applies only with a page and a positive page size. Pages are zero-based: page 2
		// with size 20 starts at row 40.
		if (criterios.getPagina() != null) {			
			
			if ((criterios.getTamanhoPagina() != null) && (criterios.getTamanhoPagina() > 0)) { 				
				query.setFirstResult(criterios.getPagina() * criterios.getTamanhoPagina());
				query.setMaxResults(criterios.getTamanhoPagina());
			}
		}			
		return query.getResultList();
	}
	
	/**
	 * Pesquisa lista de com base nos critérios informados.
	 * 
	 * @param classe classe entidade
	 * @param criterios entidade com critérios de pesquisa.
	 * @param nomePesquisa nome do comando de pesquisa.
	 * @return lista com registros encontrados .
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> pesquisarListaEntidade(Class<T> classe, Object criterios, String nomePesquisa) {
		Query query = criarComandoPesquisaEntidade(criterios, nomePesquisa);
		return query.getResultList();
	}
		
	/**
	 * Pesquisa o número de registros existentes em determinado critério
	 * utilizando uma pesquisa conhecida como parâmetro.
	 * 
	 * 
	 * @param nomePesquisa       nome do comando de pesquisa a ser utilizado.
	 * @param criterios          Objeto com os critérios a serem utilizados como
	 *                           parâmetro na pesquisa.
	 * @param fazerSubSelect     Faz com que a consulta sql da sequencia count(*) sql
	 *                           			
	 * @return Total de registros encontrados
	 */
	public Long pesquisarNumeroRegistros(ConsultaDto criterios, String nomePesquisa, boolean fazerSubSelect) {
		Query query = criarComandoPesquisa(
				criterios, 
				nomePesquisa, 
				fazerSubSelect);
		// The count query must return at least one row holding a Long; an empty list throws here.
		return (Long) query.getResultList().get(0);
	}
	
	/**
	 * Modifica a instância da entidade associada a esse Dao com base em um EntityManager.
	 * 
	 * @param newEntityManager Novo parâmetro do Container de Persistencia.
	 */
	public void setEntityManager(EntityManager newEntityManager) {
		// Envolve o EntityManager em um proxy, caso ainda não seja um.
		if (!(newEntityManager instanceof EntityManagerProxy)) {
			this.entityManager = new EntityManagerProxy(newEntityManager);
		} else {
			this.entityManager = newEntityManager;
		}
	}
	
	/**
	 * Cria e retorna uma Query equivalente ao comando indicado.
	 * 
	 * @param comando
	 *            Comando cuja query será baseada.
	 * @return Uma query usando os parâmetros do comando indicado
	 */
	protected Query criarQuery(Comando comando) {
		Query query = comando.criarQuery(getEntityManager());

		int indice = 0;
		// Parameters bind as parametro0, parametro1 and so on, in insertion order, matching the
		// ":parametroN" names written by ValorOqlTag.
		for (Object parametro : comando.getParametros()) {			
			query.setParameter("parametro" + indice++, parametro);
		}

		return query;
	}
	
	/**
	 * Estabelece uma conexão com o DataSource padrão
	 * 
	 * @return Uma instância de uma conexão que pode ser usada para comandos
	 *         diretos no banco de dados
	 */
	protected Connection estabelecerConexao() {
		try {
			getLogger().info("Datasource para conexão: " + nomeDatasource);
			// Each call builds a new data source from the system properties. The caller must close
			// the returned connection, for example with fecharConexao.
			LantevikDataSource dataSource =
				new LantevikDataSource(nomeDatasource, System.getProperties());
			return dataSource.getConnection();
		}catch (Exception excecao) {
			throw new PersistenciaException(excecao);
		}
	}
	
	/**
	 * Estabelece uma conexão com o DataSource da cooperativa indicada
	 * 
	 * @param numCooperativa o numero da cooperativa
	 * @return Uma instância de uma conexão que pode ser usada para comandos
	 *         diretos no banco de dados
	 */
	protected Connection estabelecerConexao(Integer numCooperativa) {
		try {
			CorporativoDataSource dataSource =
				new CorporativoDataSource("jdbc/LantevikDS" + numCooperativa, System.getProperties());
			return dataSource.getConnection();
		} catch (Exception excecao) {
			throw new PersistenciaException(excecao);
		}
	}

	/**
	 * Fecha a conexão da instância do comando indicado se ela estiver aberta 
	 * @param comando comando a ser fechado.
	 */
	protected void fecharComando(Comando comando) {
		if (comando != null) {
			// Unlike fecharConexao and fecharStatement, an exception from fechar reaches the
			// caller.
			comando.fechar();
		}
	}

	/**
	 * Fecha a conexão indicada se ela estiver aberta - Pode ser usada no bloco finally do try/catch pois ela checa se a conx. tem valor
	 * e trata a exceção para que não seja lançada para o chamador 
	 * @param conx conexão a ser fechada.
	 */
	protected void fecharConexao(Connection conx) {
		if (conx != null) {
			try {
				conx.close();
			} catch (Exception excecao) {
				// Close failures are only logged, so this is usable inside a finally block.
				WelnedexLoggerPadrao.getInstance(this.getClass()).erro(excecao, excecao.getMessage());
			}
		}
	}
	
	/**
	 * Fecha a statement indicado se ele estiver aberto - 
	 * Pode ser usada no bloco finally do try/catch pois ela checa se o stmt tem
	 * valor e trata a exceção para que não seja lançada para o chamador
	 * 
	 * @param stmt
	 *            objeto do tipo Statement a ser fechado
	 */
	protected void fecharStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (Exception excecao) {
				WelnedexLoggerPadrao.getInstance(this.getClass()).erro(excecao, excecao.getMessage());
			}
		}
	}
	
	/**
	 * Obtem a ColecaoComandos usada por este Dao. Caso ainda não possua
	 * repositório, ele será carregado a partir do arquivo de queries configurado.
	 * 
	 * @return Uma instância do repositório com os comandos
	 */
	protected ColecaoComandos getColecaoComandos() {
		
		//Obtem uma instancia da coleção de comandos.
		ColecaoComandos colecao = ColecaoComandos.getInstance(this.nomeColecaoComandos);
		
		// Once the collection holds a repository, this DAO's arquivoQueries is never applied to
		// it.
		if (colecao.getRepositorio() == null) {
			
			// Inicializa e configura o repositorio de comandos.
			RepositorioComandosArquivoXml repositorio = new RepositorioComandosArquivoXml();		
			if (arquivoQueries != null) {
				repositorio.setCaminhoRecursoArquivoComandos(arquivoQueries);
			}
			
			//Configura o repositorio na coleção
			colecao.setRepositorio(repositorio);
		}	
		
		return colecao;
	}

	/**
	 * Obtem uma instância do Comando identificado com o nome passado.
	 * 
	 * @param nomeComando
	 *            nome do comando a ser pesquisado
	 * @return Instancia de um comando equivalente ao nome passado
	 */
	protected Comando getComando(String nomeComando) {
		return getColecaoComandos().getComando(nomeComando);
	}

	
	protected Comando getComando( String nomeConsulta, Object bean, String[] propriedades) {
		return getColecaoComandos().getComando(nomeConsulta, bean, propriedades);
	}
	
	/**
	 * Cria um comando de pesquisa.
	 * 
	 * @param criterios DTO  com os critérios a serem utilizados como
	 *            parâmetro na pesquisa
	 * @param nomePesquisa nome do comando de pesquisa
	 * @param pesquisarNumeroRegistros Indica se a consulta sql deve ser modificada para count(*)
	 * @return Query para pesquisa de entidade de acordo com os critérios informados.
	 */
	private Query criarComandoPesquisa(ConsultaDto criterios, String nomePesquisa, boolean pesquisarNumeroRegistros) {
		Query query = null;
		Comando comando = getComando(nomePesquisa);
		int indice = 0;    
		String sql = null;
    
		// Adiciona a lista de parâmetros
		comando.adicionarVariavel("criterios", criterios);
		comando.configurar();
    
		sql = comando.getSqlEmUso();
		
		if (pesquisarNumeroRegistros) {
			// The count form ignores projection and ordering.
			sql = "select count(*) " + sql;
		} else {
			// getOrdenacao may return null, in which case no order clause is appended.
			Ordenacao ordenacao = comando.getOrdenacao(criterios.getOrdenacao());
			
			if(comando.getProjecao() != null){
			  sql = comando.getProjecao() + " " + sql;
			}
			if (ordenacao != null){
				// A single direction from isOrdemCrescente applies to the whole ordering fragment.
				sql += " "+ordenacao.getTrecho()+" " + (criterios.isOrdemCrescente() ? "asc" : "desc");
			}
		}		
		
		// Substitui o operador in
		for (Iterator<Object> itParametros = comando.getParametros().iterator(); itParametros.hasNext();) {
			Object parametro = itParametros.next();
		    
			if (parametro instanceof Collection) {
				String sqlAntigo = sql;
				sql = ClausulaIn.substituir(sql, (Collection)parametro);
		        
				// Caso a substituição tenha ocorrido então não adiciona o parâmetro
				if (!sqlAntigo.equals(sql)) {
					itParametros.remove();
				}
			}
		}
		query = getEntityManager().createQuery(sql);
		for (Object parametro : comando.getParametros()) {
			query.setParameter("parametro" + indice++, parametro);
		}

		return query;
	}	
	
	/**
	 * Cria a query com base no nome do comando de 
	 * pesquisa e em um criterio DTO.
	 * 
	 * @param criterios entidade com critérios de pesquisa.
	 * @param nomePesquisa nome do comando de pesquisa.
	 * @return query para o comando de pesquisa.
	 */
	private Query criarComandoPesquisaEntidade(Object criterios, String nomePesquisa) {
		Comando comando = getComando(nomePesquisa);
		comando.adicionarVariavel("criterios", criterios);
		comando.configurar();
		return criarQuery(comando);
	}
	
	/**
	 * Cria a consulta de listagem para a classe entidade passada
	 * como parâmetro, essa consulta será ordenada com base
	 * no padrão contido na classe.
	 * 
	 * @param classe classe entidade
	 * @return string com consulta para listagem.
	 */
	private String criarConsultaListagem(Class classe) {
		StringBuilder builder = new StringBuilder();
        // Column names are inserted verbatim, so they must be valid against the alias "entidade".
        // colunas {"a","b"} with descendente yields " from pkg.X entidade  order by a desc ,b desc
        // ".
        OrdenacaoPadrao ordenacaoPadrao = (OrdenacaoPadrao)classe.getAnnotation(OrdenacaoPadrao.class);

        builder.append(" from ");
        builder.append(classe.getCanonicalName());
        builder.append(" entidade ");

        if (ordenacaoPadrao != null && ordenacaoPadrao.colunas().length > 0) {
        	builder.append(" order by ");
        	
        	for (int i = 0; i < ordenacaoPadrao.colunas().length; i++) {
        		builder.append(i > 0 ? "," : "");
        		builder.append(ordenacaoPadrao.colunas()[i]);
        		// The same direction applies to every column.
        		builder.append(ordenacaoPadrao.descendente() ? " desc " : " asc ");
        	}
        }
        
        return builder.toString();
	}
}
