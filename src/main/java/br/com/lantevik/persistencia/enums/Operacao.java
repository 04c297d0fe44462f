/*
 * Persistence operations; the exception classes use them to choose message keys.
 */
package br.com.lantevik.persistencia.enums;

public enum Operacao{
	CONSULTA,
	LEITURA,
	INCLUSAO,
	ALTERACAO,
	EXCLUSAO;
}
