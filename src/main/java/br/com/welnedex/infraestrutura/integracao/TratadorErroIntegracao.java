/*
 * Maps an integration failure to a replacement throwable; null keeps the original.
 */
package br.com.welnedex.infraestrutura.integracao;

public interface TratadorErroIntegracao {

	public Throwable tratarErro(Throwable t, String nomeSistema);
	
}
