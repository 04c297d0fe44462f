package br.com.lantevik.persistencia.comandos;

import br.com.lantevik.persistencia.excecao.PersistenciaException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public class Paginacao implements Cloneable {

	private static final int INDICE_CODIGO = 0;
	private static final int INDICE_DESCRICAO = 1;
	private static final int INDICE_ORIENTACAO = 2;
	
	public static final String TAG_HINT =			"<<HINT>>";
	public static final String TAG_PAGINACAO =		"<<PAGINACAO>>";

	private static final int NUMERO_INFORMACOES_PAGINACAO =	3;
	
	private static final String SEPARADOR_INFORMACOES_PAGINACAO = 						"@##@";

	public static final String PRIMEIRA_PAGINA =				"Primeira";	// Não precisa de informação do ultimo registro mostrado na tela.
	public static final String PAGINA_ANTERIOR =				"PaginaAnterior";
	public static final String PROXIMA_PAGINA =					"ProximaPagina";
	
	private String colunaDescricao;
	private String colunaCodigo;
	private String numeroOcorrenciasPorPagina;
	private boolean ascendente = true;
	
	private String descricao;	// Segundo parametro do parametro recebido por configurar.
	private String codigo;		// Primeiro parametro do parametro recebido por configurar.
	private boolean primeiraCondicao = false;
	private String orientacao = PRIMEIRA_PAGINA;
	
	private String hint;					// indices para ordenação.	
	private String hintAuxiliar;
	private String condicao = null;

	/**
	 * Construtor para paginar uma consulta ordenada em somente um atributo, não há necessária colunas para descricao e codigo.
	 * utilize o outro construtor para preencher as colunas e paginar uma consulta ordenada 
	 * em dois campos, sendo um campo de descricao e outro de código
	 */
	public Paginacao() {
		this(null, null, null);
	}
	
	/**
	 * Construtor para paginar uma consulta ordenada em duas colunas, sendo uma descricao e um código.
	 * 
	 * @param colunaCodigo
	 * @param colunaDescricao
	 * @param numeroOcorrenciasPorPagina
	 */
	public Paginacao(String colunaCodigo, String colunaDescricao, String numeroOcorrenciasPorPagina) {
		
		super();
		
		this.setColunaCodigo(colunaCodigo);
		this.setColunaDescricao(colunaDescricao);
		this.setNumeroOcorrenciasPorPagina(numeroOcorrenciasPorPagina);
		
	}
	
	public Object clone() throws java.lang.CloneNotSupportedException {

		return super.clone();		
	}

	/**
	 * Configura as características da paginacao definidas no xml de configuracao da consulta.
	 * 
	 * @param configuracao
	 */
	public void configurar( String configuracao ) {

		try {
			
			if ( configuracao != null && configuracao.length() != 0 ) {
							
				RE	expressaoInformacoes = new RE( SEPARADOR_INFORMACOES_PAGINACAO );
				String []informacoes;
				
				informacoes = expressaoInformacoes.split( configuracao );
				this.validarConfiguracaoConsulta(informacoes);	
			
				this.codigo = informacoes[ INDICE_CODIGO ];
				this.descricao = this.unescape(informacoes[ INDICE_DESCRICAO ]);
				this.orientacao = informacoes[ INDICE_ORIENTACAO ];
			
			} else {
				this.codigo = null;
				this.descricao = null;
				this.orientacao = PRIMEIRA_PAGINA;
			}
		} catch (RESyntaxException erro) {
			
			throw new PersistenciaException(erro);
		}
	}

	private String unescape( String valor ) {
	
		RE	expressaoEComercial = new RE( "&amp;" );
		RE	expressaoMenor = new RE( "&lt;" );
		RE	expressaoMaior = new RE( "&gt;" );
		RE	expressaoAspas = new RE( "&#034;" );
		RE	expressaoApostrofo = new RE( "&#039;" );
		
		String	tmpValor = expressaoEComercial.subst( valor, "&" );
		
		tmpValor = expressaoMenor.subst( tmpValor, "<" );		
		tmpValor = expressaoMaior.subst( tmpValor, ">" );
		tmpValor = expressaoAspas.subst( tmpValor, "\"" );
		tmpValor = expressaoApostrofo.subst( tmpValor, "'" );
		
		return tmpValor;
	}

	public String prepararConsulta( String consulta ) {

		try {
		  	String lcondicao = getCondicao();
			String lordenacao = null;
			RE	expressaoRegular = new RE( Paginacao.TAG_PAGINACAO );
			RE	expressaoOrdenacao = new RE( Paginacao.TAG_HINT );
			this.validarPreparacaoConsulta();

			if ( lcondicao == null )
				lcondicao = this.gerarCondicao();

			lordenacao = this.gerarHint(); 

			String	tmpConsulta = expressaoRegular.subst( consulta, lcondicao, 5 );
			tmpConsulta = expressaoOrdenacao.subst( tmpConsulta, lordenacao, 5 );

			if ( ( ( this.getOrientacao() == null || this.getOrientacao().equals(PROXIMA_PAGINA) || this.getOrientacao().equals(PRIMEIRA_PAGINA) ) 
					&& tmpConsulta.toUpperCase().lastIndexOf("ORDER BY") != -1 ) ) {
				
				tmpConsulta = tmpConsulta.substring( 0, tmpConsulta.toUpperCase().lastIndexOf("ORDER BY"));
			}

			return tmpConsulta;

		} catch (RESyntaxException erro){
			
			throw new PersistenciaException(erro);
		}
	}	

	private void validarConfiguracaoConsulta(String[] informacoes) {

		if (informacoes.length < NUMERO_INFORMACOES_PAGINACAO) {
			throw new PersistenciaException("msg.erro.configurar.componente.informacoes");
		}	

	}

	private void validarPreparacaoConsulta() {
		
		// Se a orientação de paginação não for para primeira pagina, exige-se que as colunas, codigo e descricao tenham sido preenchidas.
		// essas restricoes evitarão que o recurso de paginacao fique disponivel em consultas que não possuam a coluna de descricao.
		if ( !getOrientacao().equals( Paginacao.PRIMEIRA_PAGINA ) && 
				( getColunaCodigo() == null || getCodigo() == null
				  || getColunaDescricao() == null || getDescricao() == null)) {			
		    
			throw new PersistenciaException("msg.erro.informacoes.nao.preenchidas");
		}
	}
	
	private String gerarCondicao() {
		
		StringBuffer buffer = new StringBuffer();
		String operador = null;
		
		if	( this.isPrimeiraCondicao() ) {
			buffer.insert( buffer.length(), " WHERE " );
		} else {
			buffer.insert( buffer.length(), " AND " );			
		}
		
		if	( ( this.getOrientacao().equals(PROXIMA_PAGINA) && this.isAscendente() ) || 
			( this.getOrientacao().equals(PAGINA_ANTERIOR) && ! this.isAscendente() ) ) {

			operador = " > ";
			
		} else if ( ( getOrientacao().equals(PAGINA_ANTERIOR) && this.isAscendente() ) || 
			( getOrientacao().equals(PROXIMA_PAGINA) && ! this.isAscendente() ) ) {
			
			operador = " < ";		
			
		} else if ( getOrientacao().equals(PRIMEIRA_PAGINA) ) {
			// Em uma paginação para a 1ª página, só limitamos o número de ocorrências por página.
			buffer.append( " rownum <= " );
			buffer.append( this.getNumeroOcorrenciasPorPagina() );
						
			return buffer.toString();
		}
		
		if	( operador != null ) {
			buffer.insert( buffer.length(), "  ( " ); 
			buffer.insert( buffer.length(), "  ( " ); 
			buffer.insert( buffer.length(), this.getColunaDescricao() );
			buffer.insert( buffer.length(), " = ");
			buffer.insert( buffer.length(), "?" );
			buffer.insert( buffer.length(), " and " );
			buffer.insert( buffer.length(), this.getColunaCodigo() );
			buffer.insert( buffer.length(), operador );
			buffer.insert( buffer.length(), "?" );
			buffer.insert( buffer.length(), " ) or NLSSORT(" );
			buffer.insert( buffer.length(), this.getColunaDescricao() );
			buffer.insert( buffer.length(), ", 'NLS_SORT = punctuation') " );
			buffer.insert( buffer.length(), operador );
			buffer.insert( buffer.length(), "NLSSORT(?" );
			buffer.insert( buffer.length(), ", 'NLS_SORT = punctuation')" );
			buffer.append( " AND rownum <= " );
			buffer.append( this.getNumeroOcorrenciasPorPagina() );
			buffer.insert( buffer.length(), "  ) ");
		}
		
		return buffer.toString();
	}

	/**
	 * Valores dos parâmetros da condição gerada para a página anterior ou a próxima, na ordem em que
	 * aparecem: a descrição, o código e de novo a descrição. Vazio para a primeira página ou uma
	 * condição informada.
	 * 
	 * @return valores dos parâmetros da condição.
	 */
	public List<Object> getParametros() {
		if ( this.getCondicao() == null && ( PROXIMA_PAGINA.equals( this.getOrientacao() ) || PAGINA_ANTERIOR.equals( this.getOrientacao() ) ) ) {
			return Arrays.<Object>asList( this.getDescricao(), this.getCodigo(), this.getDescricao() );
		}
		return Collections.emptyList();
	}

	private String gerarHint() {

			String	lhint = " index";

			if ( ( this.getOrientacao().equals(Paginacao.PROXIMA_PAGINA) && this.isAscendente() )
				|| ( this.getOrientacao().equals(Paginacao.PAGINA_ANTERIOR) && ! this.isAscendente() )
				|| ( this.getOrientacao().equals( Paginacao.PRIMEIRA_PAGINA ) && this.isAscendente() ) ) {
				
				lhint = " index";

			} else if ( ( getOrientacao().equals(Paginacao.PAGINA_ANTERIOR) && this.isAscendente() )
				|| ( getOrientacao().equals(Paginacao.PROXIMA_PAGINA) && ! this.isAscendente() )
				|| ( getOrientacao().equals(Paginacao.PRIMEIRA_PAGINA) && ! this.isAscendente() ) ) {
				
				lhint = " index_desc";
			}

			lhint = "/*+ " + this.getHintAuxiliar() + " first_rows " + lhint + "(" + this.getHint() + ") */";

			return lhint;
	}

	/**
	 * Get/set Attributos
	 */

	public String getColunaCodigo() {
		return colunaCodigo;
	}

	public void setColunaCodigo(String colunaCodigo) {
		this.colunaCodigo = colunaCodigo;
	}

	public String getColunaDescricao() {
		return colunaDescricao;
	}

	public void setColunaDescricao(String colunaDescricao) {
		this.colunaDescricao = colunaDescricao;
	}

	public String getNumeroOcorrenciasPorPagina() {
		return numeroOcorrenciasPorPagina;
	}

	public void setNumeroOcorrenciasPorPagina(String numeroOcorrenciasPorPagina) {
		this.numeroOcorrenciasPorPagina = numeroOcorrenciasPorPagina;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public String getOrientacao() {
		return orientacao;
	}
	
	public boolean isAscendente() {
		return this.ascendente;
	}	

	public void setAscendente(boolean ascendente) {
		this.ascendente = ascendente;
	}	
	
	public void setPrimeiraCondicao( boolean primeiraCondicao ) {
		
		this.primeiraCondicao = primeiraCondicao;
	}

	public boolean isPrimeiraCondicao() {
		
		return this.primeiraCondicao;
	}

	public String getHint(){
		return this.hint;
	}
	public void setHint( String hint ) {
		this.hint = hint;
	}

	public String getCondicao() {
		return this.condicao;
	}

	public void setCondicao( String condicao ) {
		this.condicao = condicao;
	}

	public String getHintAuxiliar() {
		return this.hintAuxiliar == null ? "" : this.hintAuxiliar;
	}

	public void setHintAuxiliar( String hintAuxiliar ) {
		this.hintAuxiliar = hintAuxiliar;
	}	
}
