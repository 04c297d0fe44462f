/*
 * Runtime-retained method annotation with two required elements, an entry name and a boolean,
 * matching Cache without its timeout.
 */
package br.com.lantevik.negocio.servicos.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacao utilizada para invalidacao de cache.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InvalidacaoCache {

	String nomeEntrada();

	boolean unicoCooperativa();
}
