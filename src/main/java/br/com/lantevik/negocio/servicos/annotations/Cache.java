/*
 * Runtime-retained method annotation, readable by reflection, with three required elements: an
 * entry name, a long timeout and a boolean flag.
 */
package br.com.lantevik.negocio.servicos.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacao utilizada para cache.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cache {

	String nomeEntrada();

	long timeout();

	boolean unicoCooperativa();

}
