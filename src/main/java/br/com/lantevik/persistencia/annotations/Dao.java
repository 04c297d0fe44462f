package br.com.lantevik.persistencia.annotations;

import br.com.lantevik.persistencia.dao.LantevikDaoFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotação que marca um campo a receber o DAO criado pela fábrica indicada.
 * 
 * @see br.com.lantevik.negocio.servicos.dependencyinjection.InjecaoDependenciaDaos
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Dao {

	/**
	 * Fábrica de DAOs, com um método público estático <code>getInstance()</code>.
	 */
	Class<? extends LantevikDaoFactory> fabrica();

	/**
	 * Nome do campo da mesma classe que contém o EntityManager do DAO.
	 */
	String entityManager();

}
