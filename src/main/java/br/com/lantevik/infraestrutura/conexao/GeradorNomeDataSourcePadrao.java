package br.com.lantevik.infraestrutura.conexao;

import br.com.welnedex.infraestrutura.container.FabricaCrossContainer;

/**
 * Gerador padrão do nome do data source: o nome base ajustado ao ambiente de execução
 */
public class GeradorNomeDataSourcePadrao implements GeradorNomeDataSource {

	@Override
	public String recuperarNomeDataSource(final String nomeBase) {
		return FabricaCrossContainer.getInstance().criarServiceLocatorUtil().ajustarNomeJNDI(nomeBase);
	}
}
