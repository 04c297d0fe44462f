package br.com.lantevik.negocio.contexto;

import br.com.lantevik.persistencia.dao.LantevikDao;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Guarda as instáncias dos ultimos DAOs acessados, para que apenas uma
 * instáncia de cada DAO seja criada para a requisiçao
 */
public class ColecaoDaos {

	public static final ThreadLocal<ColecaoDaos> INSTANCIA = new ThreadLocal<ColecaoDaos>();

	private Map<String, LantevikDao> mapaDaos = new HashMap<String, LantevikDao>();

	/**
	 * Creates this thread's collection on first use and reuses it for the rest of that thread, so
	 * each thread sees only its own DAOs.
	 */
	public static ColecaoDaos getInstance() {
		ColecaoDaos colecao = INSTANCIA.get();

		if (colecao == null) {
			colecao = new ColecaoDaos();
			INSTANCIA.set(colecao);
		}

		return colecao;
	}

	/**
	 * Adiciona um novo dao a coleçao
	 * 
	 * @param dao
	 * @param tipo
	 */
	public void adicionarDao(LantevikDao dao, Type tipo) {
		// The key is the type's string form, and a second DAO for the same type replaces the
		// first; recuperarDao only finds it when the class's string form matches this one.
		this.mapaDaos.put(tipo.toString(), dao);
	}

	/**
	 * Recupera um dao da coleçao
	 * 
	 * @param classeDao
	 */
	public LantevikDao recuperarDao(Class classeDao) {

		return this.mapaDaos.get(classeDao.toString());
	}

}
