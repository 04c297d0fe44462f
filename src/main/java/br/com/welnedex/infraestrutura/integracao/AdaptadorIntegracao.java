package br.com.welnedex.infraestrutura.integracao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Metadado utilizado para identificar adaptadores de integração e aspecta-lo
 * conforme as configurações dadas no mesmo. 
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.TYPE)
public @interface AdaptadorIntegracao {

	public abstract String nomeSistema();

	/**
	 * The default, the interface itself, means no handler. The proxy instantiates only classes
	 * other than this interface.
	 */
	public abstract Class<? extends TratadorErroIntegracao> tratadorErro() default TratadorErroIntegracao.class;
}
