package br.com.lantevik.infraestrutura.seguranca;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotação utilizada para marcar métodos em <code>Services</code> que estarão
 * acessíveis via outros sistemas externos ao mesmo. Por padrão todos os
 * <code>Services</code> estarão acessíveis apenas dentro do sistema, para
 * permitir acesso fora do mesmo é necessário utilizar esta anotação em seus
 * métodos.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AcessoExterno {

}
