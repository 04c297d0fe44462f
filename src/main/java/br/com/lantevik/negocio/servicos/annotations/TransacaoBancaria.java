package br.com.lantevik.negocio.servicos.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A anotação {@code TransacaoBancaria} representa uma transação de negócio. A
 * anotação deve ir acompanhada de uma descrição sobre a transação bancária
 * efetuada.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TransacaoBancaria {

	/**
	 * Neither element has a default, so every use must supply both id and descricao.
	 */
	String id();

	String descricao();

}
