package br.com.lantevik.teste;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Guarda os eventos que o log4j entrega às categorias capturadas, até que o teste as libere.
 */
public class LogTeste extends AppenderSkeleton {

	public final List<LoggingEvent> eventos = new ArrayList<LoggingEvent>();

	private final List<Logger> categorias = new ArrayList<Logger>();

	public LogTeste capturar(String categoria, Level nivel) {
		Logger logger = Logger.getLogger(categoria);
		logger.addAppender(this);
		logger.setLevel(nivel);
		categorias.add(logger);
		return this;
	}

	public void liberar() {
		for (Logger logger : categorias) {
			logger.removeAppender(this);
			logger.setLevel(null);
		}
		categorias.clear();
	}

	public List<String> mensagens() {
		List<String> mensagens = new ArrayList<String>();
		for (LoggingEvent evento : eventos) {
			mensagens.add(evento.getRenderedMessage());
		}
		return mensagens;
	}

	@Override
	protected void append(LoggingEvent evento) {
		// O MDC é da thread: a cópia guarda o valor do momento do log.
		evento.getMDCCopy();
		eventos.add(evento);
	}

	public void close() {
	}

	public boolean requiresLayout() {
		return false;
	}
}
