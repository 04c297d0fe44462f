/*
 * Eight constants whose declaration order fixes ordinal() and values(); reordering changes both.
 */
package br.com.lantevik.negocio.enums;

public enum Periodo {

	DIARIO, SEMANAL, QUINZENAL, MENSAL, BIMESTRAL, TRIMESTRAL, SEMESTRAL, ANUAL;

}
