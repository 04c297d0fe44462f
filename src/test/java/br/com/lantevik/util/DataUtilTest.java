/*
 * Checks DataUtil's period boundaries, inclusive intervals, elapsed time, conversions and weekday
 * tests against fixed dates. The default time zone is pinned to America/Sao_Paulo for the whole
 * class and restored afterwards, so parsing and day arithmetic don't depend on the machine.
 * Helpers parse with the dd/MM/yyyy HH:mm:ss pattern and render only the day.
 */
package br.com.lantevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.enums.Periodo;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Períodos, intervalos, tempo decorrido, conversões e dias da semana.
 */
public class DataUtilTest {

	private static final String FORMATO = "dd/MM/yyyy HH:mm:ss";

	private static TimeZone fusoOriginal;

	@BeforeClass
	public static void fixarFuso() {
		fusoOriginal = TimeZone.getDefault();
		// This default is JVM-wide and affects every class in the run, hence the restore in
		// restaurarFuso.
		TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
	}

	@AfterClass
	public static void restaurarFuso() {
		TimeZone.setDefault(fusoOriginal);
	}

	private static Date data(String texto) {
		return DataUtil.converterStringToDate(texto, FORMATO);
	}

	private static String dia(Date data) {
		return DataUtil.toStringBr(data);
	}

	@Test
	public void periodosDeUmaDataDeReferencia() {
		// 20 February 2024 is a Tuesday in a leap year, so February ends on the 29th and the year
		// has 366 days.
		Date terca = data("20/02/2024 10:30:00");
		// Each row is period, first day, last day and day count with both ends included. The week
		// runs Sunday 18 to Saturday 24 (7 days) and the second fortnight 16 to 29 (14). Two
		// months give 31+29 = 60 days, a quarter 31+29+31 = 91, and the half-year
		// 31+29+31+30+31+30 = 182.
		Object[][] esperados = {
				{ Periodo.DIARIO, "20/02/2024", "20/02/2024", 1L },
				{ Periodo.SEMANAL, "18/02/2024", "24/02/2024", 7L },
				{ Periodo.QUINZENAL, "16/02/2024", "29/02/2024", 14L },
				{ Periodo.MENSAL, "01/02/2024", "29/02/2024", 29L },
				{ Periodo.BIMESTRAL, "01/01/2024", "29/02/2024", 60L },
				{ Periodo.TRIMESTRAL, "01/01/2024", "31/03/2024", 91L },
				{ Periodo.SEMESTRAL, "01/01/2024", "30/06/2024", 182L },
				{ Periodo.ANUAL, "01/01/2024", "31/12/2024", 366L } };
		for (Object[] esperado : esperados) {
			Periodo periodo = (Periodo) esperado[0];
			assertEquals(periodo.name(), esperado[1], dia(DataUtil.obterInicioPeriodo(periodo, terca)));
			assertEquals(periodo.name(), esperado[2], dia(DataUtil.obterFinalPeriodo(periodo, terca)));
			// The period name is the assertion message, so a failure names the row.
			assertEquals(periodo.name(), esperado[3], DataUtil.calcularDiasPeriodo(periodo, terca));
		}
		// The 15th belongs to the first fortnight, which runs 1 to 15, not to the one starting on
		// the 16th.
		assertEquals("01/02/2024", dia(DataUtil.obterInicioPeriodo(Periodo.QUINZENAL, data("15/02/2024 00:00:00"))));
		assertEquals("15/02/2024", dia(DataUtil.obterFinalPeriodo(Periodo.QUINZENAL, data("15/02/2024 00:00:00"))));
		// August lies in the second half-year, which starts on 1 July.
		assertEquals("01/07/2024", dia(DataUtil.obterInicioPeriodo(Periodo.SEMESTRAL, data("01/08/2024 00:00:00"))));
	}

	@Test
	public void finalDoPeriodoNaoPassaDoUltimoDiaDoMes() {
		// From 31 May, the two-month, quarter and half-year periods must all end on 30 June 2023
		// rather than rolling into July. That gives 61 (May and June), 91 (April to June) and 181
		// (January to June, 31+28+31+30+31+30) days.
		Date ultimoDiaDeMaio = data("31/05/2023 10:00:00");
		Object[][] esperados = { { Periodo.BIMESTRAL, 61L }, { Periodo.TRIMESTRAL, 91L }, { Periodo.SEMESTRAL, 181L } };
		for (Object[] esperado : esperados) {
			Periodo periodo = (Periodo) esperado[0];
			assertEquals(periodo.name(), "30/06/2023", dia(DataUtil.obterFinalPeriodo(periodo, ultimoDiaDeMaio)));
			assertEquals(periodo.name(), esperado[1], DataUtil.calcularDiasPeriodo(periodo, ultimoDiaDeMaio));
		}
	}

	@Test
	public void intervalosIncluemODiaInteiroDasPontas() {
		// Only the calendar day of each bound matters: the 15:00 start still admits midnight on
		// the 10th, and the 08:00 end admits 23:59:59 on the 12th.
		Date inicio = data("10/03/2024 15:00:00");
		Date fim = data("12/03/2024 08:00:00");
		assertTrue(DataUtil.estaNoIntervalo(inicio, fim, data("10/03/2024 00:00:00")));
		assertTrue(DataUtil.estaNoIntervalo(inicio, fim, data("12/03/2024 23:59:59")));
		assertFalse(DataUtil.estaNoIntervalo(inicio, fim, data("09/03/2024 23:59:59")));
		assertFalse(DataUtil.estaNoIntervalo(inicio, fim, data("13/03/2024 00:00:00")));
		// Counts include both ends and accept either order: later date first still gives 3 for the
		// 10th to the 12th, and 1 to 30 November gives 30.
		assertEquals(3, DataUtil.calcularDiasEntreDatas(data("12/03/2024 15:00:00"), inicio));
		assertEquals(30, DataUtil.calcularDiasEntreDatas(data("01/11/2018 10:00:00"), data("30/11/2018 10:00:00")));
	}

	@Test
	public void tempoDecorridoEmQualquerOrdem() throws Exception {
		Date inicio = data("10/03/2024 08:00:00");
		Date fim = data("11/03/2024 09:02:03");
		// 08:00 on the 10th to 09:02:03 on the 11th is 24 h plus 1:02:03, written 25:02:03. Hours
		// do not wrap at 24, and swapping the arguments gives the same text.
		assertEquals("25:02:03", DataUtil.calcularTempoDecorrido(inicio, fim));
		assertEquals("25:02:03", DataUtil.calcularTempoDecorrido(fim, inicio));
		// An HH:mm:ss duration is added: 08:00:00 + 01:02:03 = 09:02:03.
		assertEquals("10/03/2024 09:02:03", DataUtil.converterDateToString(DataUtil.incrementarHora(inicio, "01:02:03")));
		// Two days plus 5 ms after the epoch count as 2 days, so leftover milliseconds do not
		// round up.
		assertEquals(Integer.valueOf(2), DataUtil.calcularDiasPeriodoUTC(0L, 2L * 24 * 60 * 60 * 1000 + 5));
	}

	@Test
	public void conversoesEAjustes() {
		Date data = data("05/01/2024 13:14:15");
		assertEquals("2024-01-05", DataUtil.converterDateToString(data, "yyyy-MM-dd"));
		assertEquals("05/01/2024 08:30:00", DataUtil.converterDateToString(DataUtil.configurarHora(data, "08:30:00")));
		// Subtracting 3 days from the 5th gives 2 January; adding one month keeps the day and
		// time.
		assertEquals("02/01/2024 13:14:15", DataUtil.converterDateToString(DataUtil.decrementarData(data, Calendar.DAY_OF_MONTH, 3)));
		assertEquals("05/02/2024 13:14:15", DataUtil.converterDateToString(DataUtil.incrementarData(data, Calendar.MONTH, 1)));
		assertEquals(5, DataUtil.getDia(data));
		// Month numbers follow Calendar, where January is 0.
		assertEquals(Calendar.JANUARY, DataUtil.getMes(data));
		assertTrue(DataUtil.ehAnoBissexto(2024));
		// 1900 is divisible by 100 but not by 400, so it is not a leap year.
		assertFalse(DataUtil.ehAnoBissexto(1900));
		assertTrue(DataUtil.isDataValida("05/01/2024", "dd/MM/yyyy"));
		// Day 00 is rejected, and so is 5/1/2024 for not matching the two-digit dd/MM/yyyy.
		assertFalse(DataUtil.isDataValida("00/01/2024", "dd/MM/yyyy"));
		assertFalse(DataUtil.isDataValida("5/1/2024", "dd/MM/yyyy"));
		try {
			// Dashes don't match the pattern; the ParseException arrives as the cause of a
			// LantevikRuntimeException.
			DataUtil.converterStringToDate("31-12-2024", FORMATO);
			fail();
		} catch (LantevikRuntimeException excecao) {
			assertTrue(excecao.getCause() instanceof java.text.ParseException);
		}
	}

	@Test
	public void diasDaSemana() {
		// 20 February 2024 is a Tuesday; the 24th and 25th are Saturday and Sunday and do not
		// count.
		assertTrue(DataUtil.isDiaDaSemana(data("20/02/2024 10:00:00")));
		assertFalse(DataUtil.isDiaDaSemana(data("24/02/2024 10:00:00")));
		assertFalse(DataUtil.isDiaDaSemana(data("25/02/2024 10:00:00")));
	}
}
