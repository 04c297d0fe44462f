package br.com.lantevik.infraestrutura.layouts;

import br.com.lantevik.infraestrutura.FabricaServicos;
import br.com.lantevik.infraestrutura.FabricaServicosJmx;
import br.com.lantevik.infraestrutura.FabricaServicosPojo;
import br.com.lantevik.infraestrutura.hotdeploy.LantevikRepositorioHotDeployer;
import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

/**
 * Repositorio de layouts
 */
public final class RepositorioLayouts extends LantevikRepositorioHotDeployer {
	private static RepositorioLayouts instance = null;

	/** Serviço de layouts */
	private ServicoLayouts servicoLayouts;

	/**
	 * Construtor
	 */
	private RepositorioLayouts() {
	}

	/**
	 * Singleton
	 * 
	 * @return repositorio de layouts
	 */
	public static RepositorioLayouts getInstance() {
		if (instance == null) {
			instance = new RepositorioLayouts();
		}
		return instance;
	}


	/**
	 * Recupera o layout de acordo com o nome mencionado
	 * 
	 * @param nomeLayout
	 *            nome do layout
	 * @return layout caso seja encontrado
	 */
	public ItemDeploy recuperarItemDeployer(final String nomeLayout) {
		// The first attempt uses whichever service is current, which starts as the default
		// factory's.
		ItemDeploy itemDeploy = getServicoLayouts().recuperarLayout(nomeLayout);

		// Caso nao encontrado, tenta pelo servico local e volta ao servico JMX
		if (itemDeploy == null) {
			// On a miss, the POJO service is tried. The JMX service is set afterwards in every
			// case, so after any miss this repository keeps using the JMX service, even if the
			// default factory produced a different one.
			setServicoLayouts(FabricaServicos.getInstance(
					FabricaServicosPojo.class).criarServicoLayouts());
			itemDeploy = getServicoLayouts().recuperarLayout(nomeLayout);
			setServicoLayouts(FabricaServicos.getInstance(
					FabricaServicosJmx.class).criarServicoLayouts());
		}
		return itemDeploy;
	}

	/**
	 * Acessor de servicoLayouts
	 * 
	 * @return Objeto do tipo servicoLayouts
	 */
	public ServicoLayouts getServicoLayouts() {
		// Created lazily from the default factory on first use, or again after the field has been
		// set to null.
		if (servicoLayouts == null) {
			servicoLayouts = FabricaServicos.getInstance().criarServicoLayouts();
		}
		return servicoLayouts;
	}

	/**
	 * Modificador de servicoLayouts
	 * 
	 * @param servicoLayouts
	 *            Atribuição para o atributo "servicoLayouts"
	 */
	public void setServicoLayouts(final ServicoLayouts servicoLayouts) {
		this.servicoLayouts = servicoLayouts;
	}
}
