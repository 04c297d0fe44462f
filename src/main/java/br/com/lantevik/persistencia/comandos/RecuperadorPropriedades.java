package br.com.lantevik.persistencia.comandos;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.beanutils.PropertyUtils;

public final class RecuperadorPropriedades {

	private static final int INDICE_STRING_INEXISTENTE = -1;
	private static final String SEPARADOR_PROPRIEDADES = ".";

	/**
	 * Construtor privado para evitar instantiacao da classe
	 */
	private RecuperadorPropriedades() {

	}

	public static Object getValorPropriedade(Object objeto, String propriedade) throws Exception {

		if (objeto == null || propriedade == null)
			return objeto;

		// Se o propriedade existir na classe, executar getProperty.
		if (propriedadeExiste(objeto, propriedade))
			return PropertyUtils.getProperty(objeto, propriedade);

		/*
		 * Se o objeto eh uma colecao, chamar o getPropriedade para cada elemento da colecao.
		 * O resultado serah uma nova colecao com todas valores.
		 */
		if (objeto instanceof Collection)
			return getColecaoPropriedades((Collection) objeto, propriedade);

		// Se a propriedade eh simples ou composta
		if (!propriedadeComposta(propriedade))
			return null;

		return decompor(objeto, propriedade);
	}

	private static boolean propriedadeExiste(Object objeto, String propriedade)
		throws IllegalAccessException, InvocationTargetException {

		try {
			return PropertyUtils.getPropertyType(objeto, propriedade) != null;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	private static Object getColecaoPropriedades(Collection colecao, String propriedade) throws Exception {
		Collection novaColecao = new ArrayList(colecao.size());
		for (Iterator iterator = colecao.iterator(); iterator.hasNext();) {
			merge(novaColecao, getValorPropriedade(iterator.next(), propriedade));
		}
		return novaColecao;
	}

	private static void merge(Collection colecao, Object objeto) {
		if (objeto instanceof Collection)
			colecao.addAll((Collection) objeto);
		else if (objeto != null)
			colecao.add(objeto);
	}

	private static boolean propriedadeComposta(String propriedade) {
		return propriedade.indexOf(SEPARADOR_PROPRIEDADES) != INDICE_STRING_INEXISTENTE;
	}

	private static Object decompor(Object objeto, String propriedade) throws Exception {

		int indice = propriedade.length();
		Object novoObjeto = null;
		String sub = null;

		// Procura, do maior para o menor, o prefixo da propriedade que existe no objeto
		while (novoObjeto == null && propriedade.lastIndexOf(SEPARADOR_PROPRIEDADES, indice) != INDICE_STRING_INEXISTENTE) {
			sub = propriedade.substring(0, indice);
			if (propriedadeExiste(objeto, sub)) {
				novoObjeto = getValorPropriedade(
					PropertyUtils.getProperty(objeto, sub), propriedade.substring(sub.length() + 1, propriedade.length()));
				indice = 0;
			} else {
				indice = propriedade.lastIndexOf(SEPARADOR_PROPRIEDADES, indice - 1);
			}
		}
		return novoObjeto;
	}
}
