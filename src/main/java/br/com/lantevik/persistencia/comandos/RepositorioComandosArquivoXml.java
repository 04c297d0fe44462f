package br.com.lantevik.persistencia.comandos;

import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.FabricaServicosPojo;
import br.com.lantevik.infraestrutura.comandos.ServicoComandos;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;
import br.com.lantevik.persistencia.excecao.PersistenciaException;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.io.InputStream;
import java.util.Date;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Esta classe implementa um repositorio de comandos SQL que acessa um arquivo xml no caminho
 * definido pela propriedade de sistema abaixo ou, na sua falta, no caminho padrao.
 * 
 * Nome da property para o caminho do arquivo xml: repositorio_comandos.arquivo_xml
 *
 *
 */
public class RepositorioComandosArquivoXml implements RepositorioComandos {

	/**
	 * Nome da propriedade, contendo o caminho relativo ao classloader onde fica
	 * o arquivo XML com os comandos SQL de acesso a banco.
	 */
	public static final String NOME_PROPRIEDADE_ARQUIVO_XML = "repositorio_comandos.arquivo_xml";
	
	/**
	 * Local padrao de encontrar os comandos.
	 */
	public static final String CAMINHO_PADRAO_RECURSO_ARQUIVO_COMANDOS = "/xml-queries.xml";

	private static IWelnedexLogger logger = WelnedexLoggerPadrao.getInstance(RepositorioComandosArquivoXml.class); 
	
	/**
	 * Local do recurso dentro do classloader.
	 */
	private String caminhoRecursoArquivoComandos;
	
	/**
	 * Data de ultima atualização do arquivo.
	 */
	private Date ultimaAtualizacaoArquivo;

	/**
	 * Construtor.
	 * 
	 */
	public RepositorioComandosArquivoXml() {
		
		if (System.getProperty(NOME_PROPRIEDADE_ARQUIVO_XML) != null) {
			setCaminhoRecursoArquivoComandos(System.getProperty(NOME_PROPRIEDADE_ARQUIVO_XML));
		} else {	
			setCaminhoRecursoArquivoComandos(CAMINHO_PADRAO_RECURSO_ARQUIVO_COMANDOS);
		}
	}

	@Override
	public Comando getComando(String identificacao) {
		return (Comando) getComandos().get(identificacao);
	}
	
	@Override
	public Map getComandos() {
		return criarMapaComandos();
	}

	@Override
	public boolean isAtualizado() {
		ItemDeploy item = this.recuperarItemDeployComandos();
		
		return (ultimaAtualizacaoArquivo != null && (ultimaAtualizacaoArquivo.getTime() - item.getDataDeploy().getTime()) > 0) ? true : false;
	}
	
	private Map criarMapaComandos() {
		
		try {
			logger.debug("Cria\u00e7\u00e3o do mapa de comandos SQL. - In\u00edcio.");
			logger.debug("Caminho do arquivo XML:", this.getCaminhoRecursoArquivoComandos());

			CriadorMapaComandos criador = new CriadorMapaComandos();
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Impede a resolucao de entidades externas no XML de comandos
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
							
			SAXParser parser = factory.newSAXParser();
			
			ItemDeploy item = this.recuperarItemDeployComandos();
			logger.debug("Recuperando arquivo de:", item.getUrl().toString());
			

			try (InputStream entrada = item.getUrl().openStream()) {
				parser.parse(new InputSource(entrada), criador);
			}
			
			ultimaAtualizacaoArquivo = new Date();

			logger.debug("Cria\u00e7\u00e3o do mapa de comandos SQL. - Fim.");
			
			return criador.getMapaComandos();
			
		} catch (Exception excecao) {
			throw new PersistenciaException(excecao);
		}
	}
	
	private ItemDeploy recuperarItemDeployComandos(){
		FabricaServicos fabrica = FabricaServicos.getInstance();
		ServicoComandos servico = fabrica.criarServicoComandos();
		ItemDeploy itemDeploy = servico.recuperarComandos(this.getCaminhoRecursoArquivoComandos());
		if(itemDeploy==null){
			//Tentando um POJO.
			 fabrica = FabricaServicos.getInstance(FabricaServicosPojo.class);
			 servico = fabrica.criarServicoComandos();
			 itemDeploy = servico.recuperarComandos(this.getCaminhoRecursoArquivoComandos());
			 if(itemDeploy == null){
			     throw new RuntimeException("Arquivo de comandos n\u00e3o encontrado:" + this.getCaminhoRecursoArquivoComandos());
			 }
		}
		
		return itemDeploy;
	}

	/**
	 * Recupera o local do recurso dentro do classloader.
	 * 
	 * @return local do recurso.
	 */
	public String getCaminhoRecursoArquivoComandos() {
		return caminhoRecursoArquivoComandos;
	}

	/**
	 * Defini o local do recurso dentro do classloader
	 * 
	 * @param novoCaminhoRecursoArquivoComandos local do recurso.
	 */
	public void setCaminhoRecursoArquivoComandos(String novoCaminhoRecursoArquivoComandos) {
		this.caminhoRecursoArquivoComandos = novoCaminhoRecursoArquivoComandos;
	}
}
