package br.com.lantevik.persistencia.dao;

import br.com.lantevik.persistencia.excecao.PersistenciaException;
import br.com.lantevik.util.PropriedadesUtil;

/**
 * Fabrica de criação de instancias Para emular o conceito de Abstract Factory e
 * Strategy.
 */
public abstract class LantevikDaoFactory {

	/**
	 * Método responsável por instanciar a fábrica de daos. A implementação da
	 * fábrica deve estar indicada no arquivo de propriedades através da chave
	 * classe.dao_factory.
	 * 
	 * @param propriedadesGerenciadorDao nome do arquivo de propriedades.
	 * @return instância da fábrica de daos configurada.
	 */
	@SuppressWarnings("rawtypes")
	public static LantevikDaoFactory instanciarFabrica(
			String propriedadesGerenciadorDao) {
		try {
			// The key classe.dao_factory must name a concrete subclass with an accessible
			// no-argument constructor.
			String nomeClasseDaoFactory = PropriedadesUtil.getString(
					"classe.dao_factory", propriedadesGerenciadorDao);

			Class classeDaoFactory = Class.forName(nomeClasseDaoFactory);
			// Only the three caught exceptions are wrapped. A class that is not a
			// LantevikDaoFactory throws ClassCastException unwrapped.
			return (LantevikDaoFactory) classeDaoFactory.newInstance();
		} catch (ClassNotFoundException excecao) {
			throw new PersistenciaException(
					"Classe da DaoFactory não encontrada.", excecao);
		} catch (InstantiationException excecao) {
			throw new PersistenciaException(
					"Não foi possível criar a DaoFactory não encontrada.", excecao);
		} catch (IllegalAccessException excecao) {
			throw new PersistenciaException(
					"Não foi possível criar a DaoFactory não encontrada.", excecao);
		}
	}

}
