package br.com.lantevik.persistencia.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Ordenação padrão da listagem de uma entidade.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OrdenacaoPadrao {

	/**
	 * Colunas da ordenação, a partir do alias <code>entidade</code>.
	 */
	String[] colunas();

	/**
	 * Indica se a ordenação é descendente em todas as colunas.
	 */
	boolean descendente();

}
