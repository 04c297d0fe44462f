package br.com.lantevik.infraestrutura.hotdeploy;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe base para todos os repositorios do sistema
 */
public abstract class LantevikRepositorioHotDeployer {
	/**
	 * Default refresh interval in milliseconds (10 seconds).
	 */
	private static final long TIMEOUT_PADRAO = 10000;
	private Map<String, Long> temposAtualizacao = new HashMap<String, Long>();
	private Map<String, ItemRepositorio> itens = new HashMap<String, ItemRepositorio>();
	
	/** Timeout para atualização do objeto do cache deployer */
	private Long tempoLimite = TIMEOUT_PADRAO;

	/**
	 * Verifica se o item da cache na jvm esta desatualizado com base no tempo
	 * 
	 * @param nome
	 *            nome do layout
	 * @return true caso deva ser recuperado novamente
	 */
	protected boolean itemDesatualizado(final String nome) {
		// Stale when never fetched or when more than tempoLimite ms have passed; exactly 10000 ms
		// elapsed still counts as current.
		boolean recuperarItem = false;
		// Obtem timeout do layout
		final Long tempoAtualizacao = temposAtualizacao.get(nome);
		// Verifica a necessidade de recuperacao
		if (tempoAtualizacao == null
				|| System.currentTimeMillis() - tempoAtualizacao > tempoLimite) {
			recuperarItem = true;
		}
		return recuperarItem;
	}

	/**
	 * Recupera item atualizado conforme o timeout
	 * 
	 * @param nome
	 *            nome do layout
	 * @return item do repositorio, recuperado novamente caso esteja
	 *         desatualizado
	 */
	protected ItemRepositorio recuperarItem(final String nome) {
		ItemRepositorio item = null;
		
		// Verifica a necessidade de recuperacao
		if (itemDesatualizado(nome)) {
			// Recupera objeto de layouts do servico
			final ItemDeploy itemDeploy = recuperarItemDeployer(nome);
			// The result is wrapped and stored even when it is null, and the timestamp below
			// delays the next fetch by the same interval. If recuperarItemDeployer throws, neither
			// map changes.
			itens.put(nome, new ItemRepositorio(itemDeploy));
			temposAtualizacao.put(nome, System.currentTimeMillis());
		}
		
		// Retorna o layout local
		item = itens.get(nome);
		return item;
	}	
	
	/**
	 * Recupera o item deploy de acordo com o nome mencionado
	 * @param nome nome do deploy
	 * @return item de deploy
	 */
	protected abstract ItemDeploy recuperarItemDeployer(String nome);
}
