/*
 * Date helpers that mostly work in the JVM default time zone and locale. They cover day counting,
 * elapsed-time text, setting the time of day, day bounds, string conversion, and start and end
 * dates for each Periodo value. Each method loads the input into a fresh Calendar, changes fields
 * and returns a new Date, so the argument is not modified. calcularDiasPeriodo combines
 * obterInicioPeriodo, obterFinalPeriodo and calcularDiasEntreDatas. The deprecated isDataValida
 * checks fields by position through getCampo and NumeroUtil.isNumero.
 */
package br.com.lantevik.util;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.enums.Periodo;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DataUtil {
	private static final int ULTIMO_MILISSEGUNDO_SEGUNDO = 999;
	private static final int ULTIMO_SEGUNDO_MINUTO = 59;
	private static final int ULTIMO_MINUTO_HORA = 59;
	private static final int ULTIMA_HORA_DIA = 23;
	private static final int HORAS_NO_DIA = 24;
	private static final int MINUTOS_NA_HORA = 60;
	private static final int SEGUNDOS_NO_MINUTO = 60;
	private static final int MILISSEGUNDOS_NO_SEGUNDO = 1000;

	private static final int LIMITE_QUINZENAL = 15;

	private DataUtil() {
		super();
	}

	// Conta os dias entre as datas incluindo ambas as extremidades, pela hora local de cada uma.
	public static long calcularDiasEntreDatas(final Date data1, final Date data2) {
		long diferenca = 0L;
		TimeZone fuso = TimeZone.getDefault();
		// The later date is taken first so the difference is never negative. Adding each date's
		// own zone offset turns both instants into local wall-clock time, so a daylight-saving
		// change between them does not shift the count by an hour.
		if (data2.after(data1)) {
			diferenca = data2.getTime() + fuso.getOffset(data2.getTime()) - data1.getTime() - fuso.getOffset(data1.getTime());
		} else {
			diferenca = data1.getTime() + fuso.getOffset(data1.getTime()) - data2.getTime() - fuso.getOffset(data2.getTime());
		}
		long horas = diferenca / MILISSEGUNDOS_NO_SEGUNDO / SEGUNDOS_NO_MINUTO / MINUTOS_NA_HORA;
		// Integer division drops partial days and the +1 counts both ends. For example, 01/01
		// 00:00 to 03/01 23:00 is 71 h, 71/24 = 2, giving 3. Equal dates give 1, and 01/01 23:00
		// to 02/01 01:00 is 2 h, which also gives 1.
		return horas / HORAS_NO_DIA + 1;
	}

	public static long calcularDiasPeriodo(final Periodo periodo, final Date dataReferencia) {
		Date inicio = obterInicioPeriodo(periodo, dataReferencia);
		Date fim = obterFinalPeriodo(periodo, dataReferencia);
		// Argument order does not matter because the difference is absolute. Start and end keep
		// the reference time of day, so the span is whole days; a 30-day month gives 29 + 1 = 30.
		// An unmatched periodo leaves both at the reference date and gives 1.
		return calcularDiasEntreDatas(fim, inicio);
	}

	public static Integer calcularDiasPeriodoUTC(final long milisInicio, final long milisFinal) throws LantevikException {
		Calendar inicio = criarCalendario(milisInicio, "GMT");
		Calendar fim = criarCalendario(milisFinal, "GMT");

		int milissegundosDia = MILISSEGUNDOS_NO_SEGUNDO * SEGUNDOS_NO_MINUTO * MINUTOS_NA_HORA * HORAS_NO_DIA;
		// getTimeInMillis returns the epoch milliseconds that were passed in, so the result is
		// (milisFinal - milisInicio) / 86,400,000, truncated toward zero and negative when the end
		// is earlier. For example, 36 h gives 1.
		return (int) ((fim.getTimeInMillis() - inicio.getTimeInMillis()) / milissegundosDia);
	}

	private static Calendar criarCalendario(final long mili, final String timezone) {
		// TimeZone.getTimeZone returns GMT for an id it does not recognise.
		Calendar calendario = Calendar.getInstance(TimeZone.getTimeZone(timezone));
		calendario.clear();
		calendario.setTimeInMillis(mili);
		return calendario;
	}

	/**
	 * Formats the absolute difference as hours:minutes:seconds, each padded to two digits. Hours
	 * do not wrap at 24, so 90,061,000 ms gives "25:01:01", and leftover milliseconds are dropped.
	 */
	public static String calcularTempoDecorrido(final Date data1, final Date data2) {
		long diferenca = 0L;
		if (data2.after(data1)) {
			diferenca = data2.getTime() - data1.getTime();
		} else {
			diferenca = data1.getTime() - data2.getTime();
		}
		long horas = diferenca / MILISSEGUNDOS_NO_SEGUNDO / SEGUNDOS_NO_MINUTO / MINUTOS_NA_HORA;
		long minutos = diferenca / MILISSEGUNDOS_NO_SEGUNDO / SEGUNDOS_NO_MINUTO % MINUTOS_NA_HORA;
		final long segundos = diferenca / MILISSEGUNDOS_NO_SEGUNDO % SEGUNDOS_NO_MINUTO;
		return MessageFormat.format("{0,number,#00}:{1,number,#00}:{2,number,#00}", horas, minutos, segundos);
	}

	/**
	 * Reads up to three colon-separated parts as hour, minute and second, and parts that are
	 * absent keep the values already in data. Milliseconds are never touched. "14" changes only
	 * the hour. An empty string splits to one empty part and fails in parseInt. The calendar is
	 * lenient, so "25" rolls to 01:00 on the next day.
	 */
	public static Date configurarHora(final Date data, final String hora) {
		Calendar calendar = GregorianCalendar.getInstance();
		String[] tempo = hora.split(":");

		calendar.setTime(data);

		if (tempo.length > 0) {
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tempo[0]));
		}
		if (tempo.length > 1) {
			calendar.set(Calendar.MINUTE, Integer.parseInt(tempo[1]));
		}
		if (tempo.length > 2) {
			calendar.set(Calendar.SECOND, Integer.parseInt(tempo[2]));
		}

		return calendar.getTime();
	}

	/**
	 * Midnight at the start of the same local day, used as the inclusive lower bound in
	 * estaNoIntervalo.
	 */
	public static Date configurarPrimeiraDataIntervalo(final Date data) {
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(data);

		calendario.set(Calendar.HOUR_OF_DAY, 0);
		calendario.set(Calendar.MINUTE, 0);
		calendario.set(Calendar.SECOND, 0);
		calendario.set(Calendar.MILLISECOND, 0);

		return calendario.getTime();
	}

	/**
	 * The last millisecond of the same local day, 23:59:59.999, used as the inclusive upper bound.
	 */
	public static Date configurarSegundaDataIntervalo(final Date data) {
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(data);

		calendario.set(Calendar.HOUR_OF_DAY, ULTIMA_HORA_DIA);
		calendario.set(Calendar.MINUTE, ULTIMO_MINUTO_HORA);
		calendario.set(Calendar.SECOND, ULTIMO_SEGUNDO_MINUTO);
		calendario.set(Calendar.MILLISECOND, ULTIMO_MILISSEGUNDO_SEGUNDO);

		return calendario.getTime();
	}

	/**
	 * Both ends are widened to whole days and then compared inclusively. For example, start 10/03
	 * 15:00 and end 12/03 08:00 accept any instant from 10/03 00:00:00.000 to 12/03 23:59:59.999.
	 */
	public static boolean estaNoIntervalo(final Date dataInicio, final Date dataFim, final Date data) {
		Date dataInicioConfigurada = configurarPrimeiraDataIntervalo(dataInicio);
		Date dataFimConfigurada = configurarSegundaDataIntervalo(dataFim);

		return (data.after(dataInicioConfigurada) || data.equals(dataInicioConfigurada))
				&& (data.before(dataFimConfigurada) || data.equals(dataFimConfigurada));
	}

	public static String converterDateToString(final Date data) {
		return converterDateToString(data, "dd/MM/yyyy HH:mm:ss");
	}

	public static String converterDateToString(final Date data, final String formato) {
		String dataRetornada = null;
		// A new SimpleDateFormat is built on each call because instances of that class hold
		// mutable state and cannot be shared safely across threads.
		DateFormat df = new SimpleDateFormat(formato);
		dataRetornada = df.format(data);
		return dataRetornada;
	}

	public static Date converterStringToDate(final String data, final String formato) {
		Date dataRetornada = null;
		try {
			DateFormat df = new SimpleDateFormat(formato);
			// DateFormat.parse is lenient and may stop before the end of the text, so trailing
			// characters after a valid prefix are accepted. A ParseException is rethrown
			// unchecked.
			dataRetornada = df.parse(data);
		} catch (ParseException e) {
			throw new LantevikRuntimeException(e);
		}
		return dataRetornada;
	}

	public static Date decrementarData(final Date data, final int escala, final int valor) {
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(data);
		// escala is a Calendar field constant. add clamps to the end of the month, so one month
		// before 31/03 becomes the last day of February.
		calendario.add(escala, -valor);

		return calendario.getTime();
	}

	public static boolean ehAnoBissexto(final int ano) {
		GregorianCalendar calendar = new GregorianCalendar();
		// Years before the default Gregorian cutover follow the Julian rule, so 1500 counts as a
		// leap year.
		return calendar.isLeapYear(ano);
	}

	public static Date incrementarData(final Date data, final int escala, final int valor) {
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(data);
		calendario.add(escala, valor);
		return calendario.getTime();
	}

	public static Date incrementarHora(final Date data, final String stringHora) {
		// Parses the text as a time on the epoch day in the default zone and reads the fields back
		// in the same zone, so they match the text. Lenient parsing turns "25:00:00" into 01:00 on
		// the next day, so only one hour is added.
		Date dataHora = converterStringToDate(stringHora, "HH:mm:ss");

		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(dataHora);
		int horas = calendar.get(Calendar.HOUR_OF_DAY);
		int minutos = calendar.get(Calendar.MINUTE);
		int segundos = calendar.get(Calendar.SECOND);

		// The parsed fields are added as a duration. "01:30:00" moves data forward by 1 h 30 min,
		// and overflow carries into the date.
		Date novaData = incrementarData(data, Calendar.HOUR_OF_DAY, horas);
		novaData = incrementarData(novaData, Calendar.MINUTE, minutos);
		return incrementarData(novaData, Calendar.SECOND, segundos);
	}

	public static Date obterDataAtual() {
		return new Date();
	}

	public static Date obterFinalPeriodo(final Periodo periodo, final Date dataReferencia) {

		Calendar calendario = new GregorianCalendar();
		calendario.setTime(dataReferencia);
		// Weeks run Sunday to Saturday whatever the locale's first day of the week. DAY_OF_WEEK is
		// 1 for Sunday and 7 for Saturday, so a Wednesday (4) moves forward 3 days. A null or
		// unmatched periodo returns the reference unchanged, and the time of day is always kept.
		if (Periodo.SEMANAL.equals(periodo)) {
			int dia = calendario.get(Calendar.DAY_OF_WEEK);
			calendario.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - dia);
		} else if (Periodo.QUINZENAL.equals(periodo)) {
			int dia = calendario.get(Calendar.DAY_OF_MONTH);
			if (dia <= LIMITE_QUINZENAL) {
				calendario.set(Calendar.DAY_OF_MONTH, LIMITE_QUINZENAL);
			} else {
				calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		} else if (Periodo.MENSAL.equals(periodo)) {
			calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else if (Periodo.BIMESTRAL.equals(periodo)) {
			int mes = calendario.get(Calendar.MONTH);
			// Months are zero-based and paired (Jan–Feb, Mar–Apr, ...), so an even month moves to
			// the next one: March (2) becomes April (3).
			mes += 1 - (mes % 2);
			// Setting the day to 1 first makes getActualMaximum resolve in the target month.
			// Without it, a reference of 31 January moved to February would resolve as 31 February
			// and roll into March.
			calendario.set(Calendar.DAY_OF_MONTH, 1);
			calendario.set(Calendar.MONTH, mes);
			calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else if (Periodo.TRIMESTRAL.equals(periodo)) {
			int mes = calendario.get(Calendar.MONTH);
			// Moves to the last month of the quarter: May (4) gives 4 + 2 - 1 = 5, June.
			mes += 2 - (mes % 3);
			calendario.set(Calendar.DAY_OF_MONTH, 1);
			calendario.set(Calendar.MONTH, mes);
			calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else if (Periodo.SEMESTRAL.equals(periodo)) {
			int mes = (calendario.get(Calendar.MONTH) <= Calendar.JUNE) ? Calendar.JUNE : Calendar.DECEMBER;
			calendario.set(Calendar.DAY_OF_MONTH, 1);
			calendario.set(Calendar.MONTH, mes);
			calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else if (Periodo.ANUAL.equals(periodo)) {
			// December always has 31 days, so the day need not be reset before the month changes.
			calendario.set(Calendar.MONTH, Calendar.DECEMBER);
			calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
		}

		return calendario.getTime();
	}

	public static Date obterInicioPeriodo(final Periodo periodo, final Date dataReferencia) {
		Calendar calendario = new GregorianCalendar();
		calendario.setTime(dataReferencia);
		if (Periodo.SEMANAL.equals(periodo)) {
			int dia = calendario.get(Calendar.DAY_OF_WEEK);
			// SUNDAY - dia is zero or negative, so the date moves back to the Sunday of the same
			// week; a Wednesday moves back 3 days.
			calendario.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - dia);
		} else if (Periodo.QUINZENAL.equals(periodo)) {
			// The first half starts on day 1 and the second on day 16, matching the end days of 15
			// and month-end in obterFinalPeriodo.
			int dia = (calendario.get(Calendar.DAY_OF_MONTH) <= LIMITE_QUINZENAL) ? 1 : LIMITE_QUINZENAL + 1;
			calendario.set(Calendar.DAY_OF_MONTH, dia);
		} else if (Periodo.MENSAL.equals(periodo)) {
			calendario.set(Calendar.DAY_OF_MONTH, 1);
		} else if (Periodo.BIMESTRAL.equals(periodo)) {
			int mes = calendario.get(Calendar.MONTH);
			// Moves back to the first month of the pair: April (3) becomes March (2).
			mes -= mes % 2;
			calendario.set(Calendar.DAY_OF_MONTH, 1);
			calendario.set(Calendar.MONTH, mes);
		} else if (Periodo.TRIMESTRAL.equals(periodo)) {
			int mes = calendario.get(Calendar.MONTH);
			// Moves back to the first month of the quarter: August (7) gives 7 - 1 = 6, July.
			mes -= mes % 3;
			calendario.set(Calendar.DAY_OF_MONTH, 1);
			calendario.set(Calendar.MONTH, mes);
		} else if (Periodo.SEMESTRAL.equals(periodo)) {
			int mes = (calendario.get(Calendar.MONTH) <= Calendar.JUNE) ? Calendar.JANUARY : Calendar.JULY;
			calendario.set(Calendar.DAY_OF_MONTH, 1);
			calendario.set(Calendar.MONTH, mes);
		} else if (Periodo.ANUAL.equals(periodo)) {
			calendario.set(Calendar.DAY_OF_MONTH, 1);
			calendario.set(Calendar.MONTH, Calendar.JANUARY);
		}
		return calendario.getTime();
	}

	public static int getDia(final Date data) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(data);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static int getMes(final Date data) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(data);
		// Zero-based, as in Calendar.MONTH: January is 0.
		return calendar.get(Calendar.MONTH);
	}

	public static boolean isDiaDaSemana(final Date data) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(data);

		// Only Saturday and Sunday count as non-weekdays; holidays are not considered.
		return cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY;
	}

	public static String toStringBr(final Date data) {
		SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yyyy");
		// A null date formats today's date.
		return formatador.format(data == null ? new Date() : data);
	}

	@Deprecated
	public static boolean isDataValida(final String data, final String formato) {
		boolean valida = false;

		// Each field is checked on its own with no month-length or leap-year check, so
		// "31/02/2024" with "dd/MM/yyyy" is valid. Text whose length differs from the pattern's is
		// rejected.
		if (data != null && formato != null && data.length() == formato.length()) {
			valida = isAnoValido(data, formato);
			valida = valida && isMesValido(data, formato);
			valida = valida && isDiaValido(data, formato);
		}

		return valida;
	}

	private static boolean isDiaValido(final String data, final String formato) {
		String dia = getCampo('d', formato, data);
		if (dia == null) {
			// Accepts either 'd' or 'D' as the day letter. A pattern with no day field counts as
			// valid.
			dia = getCampo('D', formato, data);
		}
		// isNumero runs first, so valueOf only sees digit strings.
		return dia == null || NumeroUtil.isNumero(dia) && Integer.valueOf(dia) > 0 && Integer.valueOf(dia) <= 31;
	}

	private static boolean isMesValido(final String data, final String formato) {
		String mes = getCampo('M', formato, data);
		return mes == null || NumeroUtil.isNumero(mes) && Integer.valueOf(mes) > 0 && Integer.valueOf(mes) <= 12;
	}

	private static boolean isAnoValido(final String data, final String formato) {
		String ano = getCampo('y', formato, data);
		if (ano == null) {
			ano = getCampo('Y', formato, data);
		}
		return ano == null || NumeroUtil.isNumero(ano) && Integer.valueOf(ano) > 0;
	}

	// Extrai da data o trecho que ocupa, no formato, as posicoes do caractere informado.
	private static String getCampo(final char caracter, final String formato, final String data) {
		int indiceInicio = formato.indexOf(caracter);
		int indiceFim = formato.lastIndexOf(caracter);

		String campoData = null;

		// At least two occurrences of the letter are needed, so a one-letter field such as 'M' in
		// "d/M/yyyy" yields null and counts as valid. With "dd/MM/yyyy" and 'M', the indices are 3
		// and 4 and substring(3, 5) is taken.
		if (indiceInicio >= 0 && indiceFim > indiceInicio) {
			campoData = data.substring(indiceInicio, indiceFim + 1);
		}

		return campoData;
	}
}
