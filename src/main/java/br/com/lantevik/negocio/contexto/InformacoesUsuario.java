/*
 * Holds the logged-in user's identification data for the current thread: login, cooperative, PAC,
 * institution and unit identifiers with their origin variants, domain, IP and a security Subject.
 * getInstance reads the thread-local slot and, when it is empty, asks the cross-container
 * authentication utility for the principal and copies its fields through the UsuarioLantevik
 * constructor. The remaining members are plain accessors, except that the IP can be filled only by
 * that constructor and the Subject and system id only through their setters.
 */
package br.com.lantevik.negocio.contexto;

import br.com.lantevik.infraestrutura.seguranca.UsuarioLantevik;
import br.com.welnedex.infraestrutura.container.FabricaCrossContainer;
import br.com.welnedex.infraestrutura.log.IWelnedexLogger;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import javax.security.auth.Subject;

/**
 * Classe singleton para recuperar e armazenar informações do usuario logado
 * 
 */
public class InformacoesUsuario {
	/**
	 * One slot per thread; nothing in this class calls set on it, so it holds only an object that
	 * other code placed there.
	 */
	public static ThreadLocal<InformacoesUsuario> INSTANCIA = new ThreadLocal<InformacoesUsuario>();
	/**
	 * Shared static logger that getInstance uses to trace instance creation and the principal it
	 * found.
	 */
	public static IWelnedexLogger logger = WelnedexLoggerPadrao.getInstance(InformacoesUsuario.class);

	private String login;
	private String cooperativa;
	private String cooperativaOrigem;
	private String pac;
	private String pacOrigem;
	private String idInstituicao;
	private String idInstituicaoOrigem;
	private String idUnidadeInstituicao;
	private String idUnidadeInstituicaoOrigem;
	private String dominio;
	/**
	 * Not copied from the principal; only setIdSistemaCooperativo fills it.
	 */
	private Integer idSistemaCooperativo;
	private String ipUsuario;
	/**
	 * Only setSubject fills it, and toString leaves it out.
	 */
	private Subject subject;

	public static InformacoesUsuario getInstance() {
		InformacoesUsuario informacoesUsuario = INSTANCIA.get();

		// While the slot is empty, each call fetches the principal again; for example, two calls
		// on a fresh thread query it twice and return two distinct objects, because the new object
		// is not stored in INSTANCIA.
		if (informacoesUsuario == null) {
			logger.debug("Criando nova instancia de informacoes usuario");
			UsuarioLantevik usuario = FabricaCrossContainer.getInstance().criarAutenticacaoUtil().recuperarPrincipal();
			logger.debug("Usuario recuperado do contexto: ", String.valueOf(usuario));
			// A null principal skips creation and falls through to the final read, which on this
			// path returns null.
			if (usuario != null) {
				informacoesUsuario = new InformacoesUsuario(usuario);
				return informacoesUsuario;
			}
		}

		// Reached when the slot already holds an object or when no principal was found.
		return INSTANCIA.get();
	}

	@Deprecated
	public InformacoesUsuario() {

	}

	/**
	 * Copies login, cooperative, PAC, domain, institution and unit identifiers with their origin
	 * variants, and the IP; idSistemaCooperativo and subject stay null. A null usuario throws
	 * NullPointerException on the first getter.
	 */
	@Deprecated
	public InformacoesUsuario(UsuarioLantevik usuario) {
		setLogin(usuario.getLogin());
		setCooperativa(usuario.getCooperativa());
		setCooperativaOrigem(usuario.getCooperativaOrigem());
		setPac(usuario.getPac());
		setPacOrigem(usuario.getPacOrigem());
		setDominio(usuario.getDominio());
		setIdInstituicao(usuario.getIdInstituicao());
		setIdInstituicaoOrigem(usuario.getIdInstituicaoOrigem());
		setIdUnidadeInstituicao(usuario.getIdUnidadeInstituicao());
		setIdUnidadeInstituicaoOrigem(usuario.getIdUnidadeInstituicaoOrigem());

		setIpUsuario(usuario.getIpUsuario());
	}

	/**
	 * @return the cooperativa
	 */
	public String getCooperativa() {
		return cooperativa;
	}

	/**
	 * @param cooperativa
	 *            the cooperativa to set
	 */
	public void setCooperativa(String cooperativa) {
		this.cooperativa = cooperativa;
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @param login
	 *            the login to set
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * @return the pac
	 */
	public String getPac() {
		return pac;
	}

	/**
	 * @param pac
	 *            the pac to set
	 */
	public void setPac(String pac) {
		this.pac = pac;
	}

	/**
	 * @return the idInstituicao
	 */
	public String getIdInstituicao() {
		return idInstituicao;
	}

	/**
	 * @param idInstituicao
	 *            the idInstituicao to set
	 */
	public void setIdInstituicao(String idInstituicao) {
		this.idInstituicao = idInstituicao;
	}

	/**
	 * @return the idUnidadeInstituicao
	 */
	public String getIdUnidadeInstituicao() {
		return idUnidadeInstituicao;
	}

	/**
	 * @param idUnidadeInstituicao
	 *            the idUnidadeInstituicao to set
	 */
	public void setIdUnidadeInstituicao(String idUnidadeInstituicao) {
		this.idUnidadeInstituicao = idUnidadeInstituicao;
	}

	/**
	 * @return the idSistemaCooperativo
	 */
	public Integer getIdSistemaCooperativo() {
		return idSistemaCooperativo;
	}

	/**
	 * @param idSistemaCooperativo
	 *            the idSistemaCooperativo to set
	 */
	public void setIdSistemaCooperativo(Integer idSistemaCooperativo) {
		this.idSistemaCooperativo = idSistemaCooperativo;
	}

	/**
	 * @return the dominio
	 */
	public String getDominio() {
		return dominio;
	}

	/**
	 * @param dominio
	 *            the dominio to set
	 */
	public void setDominio(String dominio) {
		this.dominio = dominio;
	}

	/**
	 * @return the ipUsuario
	 */
	public String getIpUsuario() {
		return ipUsuario;
	}
	
	/**
	 * Private, so the IP is set only by the UsuarioLantevik constructor and stays null for objects
	 * made with the no-argument one.
	 */
	private void setIpUsuario(String ipUsuario) {
		this.ipUsuario = ipUsuario;
	}

	/**
	 * Lists every field except subject.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("InformacoesUsuario [login=");
		builder.append(login);
		builder.append(", cooperativa=");
		builder.append(cooperativa);
		builder.append(", pac=");
		builder.append(pac);
		builder.append(", idInstituicao=");
		builder.append(idInstituicao);
		builder.append(", idUnidadeInstituicao=");
		builder.append(idUnidadeInstituicao);
		builder.append(", dominio=");
		builder.append(dominio);
		builder.append(", idSistemaCooperativo=");
		builder.append(idSistemaCooperativo);
		builder.append(", ipUsuario=");
		builder.append(ipUsuario);
		builder.append(", cooperativaOrigem=");
		builder.append(cooperativaOrigem);
		builder.append(", pacOrigem=");
		builder.append(pacOrigem);
		builder.append(", idInstituicaoOrigem=");
		builder.append(idInstituicaoOrigem);
		builder.append(", idUnidadeInstituicaoOrigem=");
		builder.append(idUnidadeInstituicaoOrigem);
		builder.append("]");
		return builder.toString();
	}

	public String getCooperativaOrigem() {
		return cooperativaOrigem;
	}

	public void setCooperativaOrigem(String cooperativaOrigem) {
		this.cooperativaOrigem = cooperativaOrigem;
	}

	public String getPacOrigem() {
		return pacOrigem;
	}

	public void setPacOrigem(String pacOrigem) {
		this.pacOrigem = pacOrigem;
	}

	public String getIdInstituicaoOrigem() {
		return idInstituicaoOrigem;
	}

	public void setIdInstituicaoOrigem(String idInstituicaoOrigem) {
		this.idInstituicaoOrigem = idInstituicaoOrigem;
	}

	public String getIdUnidadeInstituicaoOrigem() {
		return idUnidadeInstituicaoOrigem;
	}

	public void setIdUnidadeInstituicaoOrigem(String idUnidadeInstituicaoOrigem) {
		this.idUnidadeInstituicaoOrigem = idUnidadeInstituicaoOrigem;
	}

    public void setSubject(Subject subject) {
        this.subject = subject;
    }
    
    public Subject getSubject() {
        return subject;
    }
	
}
