/*
 * Captures log4j events through LogTeste on two categories. It checks that
 * WelnedexLoggerPadrao.getInstance gives a log4j logger that writes under the application package
 * category. A system property naming WelnedexLoggerLogging switches it to java.util.logging, and
 * an unknown class name falls back to log4j. It also checks that the older LantevikLogger fills
 * the MDC with the server name and the institution id. The teardown clears both properties and the
 * user thread-local, so no test leaks state into the next.
 */
package br.com.welnedex.infraestrutura.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.com.lantevik.infraestrutura.log.LantevikLogger;
import br.com.lantevik.infraestrutura.log.SqlLogAppender;
import br.com.lantevik.negocio.contexto.InformacoesUsuario;
import br.com.lantevik.teste.LogTeste;

/**
 * Log pela categoria do pacote da aplicação, em log4j ou java.util.logging, e o MDC do logger antigo.
 */
public class LoggerTest {

	private final LogTeste appender = new LogTeste();

	@Before
	public void capturarLog4j() {
		// DEBUG on br.com.welnedex is why debug is enabled but trace is not, and why the trace
		// call below adds no event.
		appender.capturar("br.com.welnedex", Level.DEBUG).capturar("br.com.lantevik.corporativo", Level.INFO);
	}

	@After
	public void restaurar() {
		appender.liberar();
		System.clearProperty(WelnedexLoggerPadrao.VARIAVEL_AMBIENTE_LOGGER);
		System.clearProperty("jboss.bind.address");
		InformacoesUsuario.INSTANCIA.remove();
	}

	@Test
	public void categoriaDoPacoteDaAplicacaoNoLog4j() {
		WelnedexLoggerPadrao logger = WelnedexLoggerPadrao.getInstance(LoggerTest.class);
		assertTrue(logger instanceof WelnedexLoggerLog4j);
		assertTrue(logger.isDebugEnabled());
		assertFalse(logger.isTraceEnabled());

		// The arguments are joined with nothing between them ("saldo " + "consultado" gives "saldo
		// consultado"), and the event is logged under br.com.welnedex, not under LoggerTest's
		// class name.
		logger.info("saldo ", "consultado");
		// alerta is expected to log at WARN and to attach the exception.
		logger.alerta(new IllegalStateException("falha"), "limite");
		logger.trace("nao registrado");

		assertEquals(2, appender.eventos.size());
		LoggingEvent info = appender.eventos.get(0);
		assertEquals("br.com.welnedex", info.getLoggerName());
		assertEquals(Level.INFO, info.getLevel());
		assertEquals("saldo consultado", info.getMessage());
		assertEquals(Level.WARN, appender.eventos.get(1).getLevel());
		assertEquals("falha", appender.eventos.get(1).getThrowableInformation().getThrowable().getMessage());

		Logger comandos = Logger.getLogger("teste.comandos.sql");
		comandos.addAppender(new SqlLogAppender());
		// No assertion follows, so this only shows that logging through SqlLogAppender does not
		// throw.
		comandos.warn("select 1 from dual");
	}

	@Test
	public void propriedadeTrocaParaJavaUtilLogging() {
		final List<LogRecord> registros = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			public void publish(LogRecord registro) {
				registros.add(registro);
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// The handler is attached to the same category name the log4j test checks, and the finally
		// block removes it so it does not pile up across runs.
		java.util.logging.Logger.getLogger("br.com.welnedex").addHandler(handler);
		try {
			System.setProperty(WelnedexLoggerPadrao.VARIAVEL_AMBIENTE_LOGGER, WelnedexLoggerLogging.class.getName());
			WelnedexLoggerPadrao logger = WelnedexLoggerPadrao.getInstance(LoggerTest.class);
			assertTrue(logger instanceof WelnedexLoggerLogging);
			// erro is expected to map to SEVERE, with only the text as the record message.
			logger.erro(new IllegalStateException("falha"), "erro na consulta");
			assertEquals(1, registros.size());
			assertEquals(java.util.logging.Level.SEVERE, registros.get(0).getLevel());
			assertEquals("erro na consulta", registros.get(0).getMessage());

			// A class name that does not exist makes getInstance fall back to log4j instead of
			// throwing.
			System.setProperty(WelnedexLoggerPadrao.VARIAVEL_AMBIENTE_LOGGER, "br.com.welnedex.Inexistente");
			assertTrue(WelnedexLoggerPadrao.getInstance(LoggerTest.class) instanceof WelnedexLoggerLog4j);
		} finally {
			java.util.logging.Logger.getLogger("br.com.welnedex").removeHandler(handler);
		}
	}

	@Test
	public void loggerAntigoPreencheOMdc() {
		// This property is expected to reach the MDC as NOMESERVIDOR.
		System.setProperty("jboss.bind.address", "servidor01");
		// Logged with no user set, this first event is expected to carry "2" as IDINSTITUICAO. The
		// second event, logged after a user with "7" is set, carries "7".
		LantevikLogger.getInstance().info("sem usuario");
		InformacoesUsuario informacoes = new InformacoesUsuario();
		informacoes.setIdInstituicao("7");
		InformacoesUsuario.INSTANCIA.set(informacoes);
		LantevikLogger.getInstance().info("com usuario");

		assertEquals("servidor01", appender.eventos.get(0).getMDC("NOMESERVIDOR"));
		assertEquals("2", appender.eventos.get(0).getMDC("IDINSTITUICAO"));
		assertEquals("7", appender.eventos.get(1).getMDC("IDINSTITUICAO"));
	}
}
