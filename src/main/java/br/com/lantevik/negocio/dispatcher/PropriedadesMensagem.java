/*
 * Names the JMS message properties; the name ID_CLIENTE is the property key written on requests
 * and used in the reply selector.
 */
package br.com.lantevik.negocio.dispatcher;

public enum PropriedadesMensagem {

	ID_CLIENTE;
	
}
