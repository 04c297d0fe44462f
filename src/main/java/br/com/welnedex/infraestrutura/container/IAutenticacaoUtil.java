package br.com.welnedex.infraestrutura.container;

import br.com.lantevik.infraestrutura.seguranca.UsuarioLantevik;

import java.security.Principal;

import javax.ejb.SessionContext;
import javax.security.auth.Subject;

/**
 * The implementation is loaded by name through FabricaCrossContainer.criarAutenticacaoUtil. It
 * therefore needs an accessible no-argument constructor, and each call returns a new instance.
 */
public interface IAutenticacaoUtil {
	
	public static final int INDICE_SENHA = 2;
	/**
	 * Método utilizado para recuperar o principal que foi armazenado no contexto da sessão corrente.
	 * Esse método deve ser invocado dentro do contexto de uma sessão e não em rotinas batch
	 * 
	 * @param ctx - SessionContext
	 * @return Principal
	 */
	public Principal recuperarPrincipal(SessionContext ctx);
	
	/**
	 * Método utilizado para recuperar o Subject que foi armazenado no contexto da sessão corrente.
	 * 
	 * @return Subject da sessão corrente
	 */
	public Subject recuperarSubject();
	
	/**
	 * Recuperar o Principal que foi armazenado no contexto da sessão corrente.
	 * 
	 * @return Principal da sessão corrente
	 */
	public UsuarioLantevik recuperarPrincipal();
	
	/**
	 * Recupera as credenciais da autenticação do usuário
	 * 
	 * @param classPrincipal Classe do Principal esperado
	 * @return Principal do tipo informado
	 */
	public <T extends Principal> T recuperarPrincipal(Class<T> classPrincipal);
	
	/**
	 * Recebe um Principal e sua senha, autentica e o associa à sessão corrente. 
	 * Útil para sistemas batch que recebam essas informações como parâmetros. 
	 * O sistema associará à sessão corrente a autenticação.
	 * 
	 * @param usuario Usuario a ser autenticado
	 * @param senha Senha do usuario
	 */
	public void propagarInformacoesAutenticacao(Principal usuario, String senha);
	
	/**
	 * Adiciona as informações de segurança a um Subject
	 * 
	 * @param subject - Subject a ser incrementado
	 * @param usuario - Informações do usuário
	 * @param senha - Senha
	 */
	public void propagarInformacoesAutenticacao(Subject subject, UsuarioLantevik usuario, String[] senha);
	
	/**
	 * Utiliza o sistema de autenticação do container para autenticar o usuário informado. 
	 * 
	 * @param subject Subject a ser incrementado
	 * @param usuario Usuario a ser autenticado
	 * @param password Senha do usuario a ser autenticado
	 */
	public void propagarInformacoesAutenticacao(Subject subject, Principal usuario, String password);
	
	/**
	 * Método utilizado para limpar todas as credenciais previamente autenticadas.
	 * Pode ser invocado a partir de jobs que rodam no servidor para garantir que as mesmas credenciais não 
	 * sejam utilizadas em duas execuções do mesmo job.
	 */
	public void limparCredenciais();

}
