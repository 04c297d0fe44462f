/*
 * A log4j appender that passes each event's message, as a string, to the shared LogComandosSql
 * log; it needs no layout, and closing it releases nothing.
 */
package br.com.lantevik.infraestrutura.log;

import br.com.welnedex.persistencia.log.LogComandosSql;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

public class SqlLogAppender extends AppenderSkeleton {

    @Override
    protected void append(LoggingEvent evento) {
        LogComandosSql.getInstance().log(evento.getMessage().toString());

    }

    public void close() {

    }

    public boolean requiresLayout() {
        return false;
    }

}
