/*
 * Groups several InvalidacaoCache values on one method, since InvalidacaoCache is not marked
 * Repeatable and cannot appear twice.
 */
package br.com.lantevik.negocio.servicos.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InvalidacoesCache {

	InvalidacaoCache[] invalidacoes();

}
