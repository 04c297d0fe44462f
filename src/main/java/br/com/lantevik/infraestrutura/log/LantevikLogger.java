/*
 * Writes messages to the log4j logger named br.com.lantevik.corporativo and tags them through the
 * log4j MDC. getInstance lazily builds one shared instance. On every call it also stores the JVM
 * bind address and the current user's institution id in the MDC, which log4j keeps per thread, so
 * values set on one thread are not seen on others. Debug and info calls check the level first,
 * while error calls always log and can append a stack trace.
 */
package br.com.lantevik.infraestrutura.log;

import br.com.lantevik.negocio.contexto.InformacoesUsuario;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

@Deprecated
public final class LantevikLogger {

    private static LantevikLogger singleton;
    private static final String ID_INSTITUICAO_WELNEDEX = "2";

    private static final String JBOSS_BIND_ADDRESS = "jboss.bind.address";
    private static final String NOME_SERVIDOR = "NOMESERVIDOR";
    private static final String ID_INSTITUICAO = "IDINSTITUICAO";

    private Logger logger;

    private LantevikLogger() {
        this.logger = Logger.getLogger("br.com.lantevik.corporativo");
    }

    public static LantevikLogger getInstance() {

        if (singleton == null) {
            singleton = new LantevikLogger();
        }

        // This runs on each call, not just at creation, because the institution id can differ per
        // user and the MDC belongs to the calling thread.
        preencherMDC();

        return singleton;
    }

    private static void preencherMDC() {

        String nomeServidor = System.getProperty(JBOSS_BIND_ADDRESS);

        if (nomeServidor == null) {
            nomeServidor = "";
        }

        MDC.put(NOME_SERVIDOR, nomeServidor);

        MDC.put(ID_INSTITUICAO, obterIdInstituicao());

    }

    private static String obterIdInstituicao() {

        InformacoesUsuario informacoesUsuario = InformacoesUsuario.getInstance();

        if (informacoesUsuario != null && informacoesUsuario.getIdInstituicao() != null) {
            return informacoesUsuario.getIdInstituicao();
        }

        // Used when there is no user context or when it carries no institution id.
        return ID_INSTITUICAO_WELNEDEX;
    }

    public void debug(String msg) {
        if (logger.isDebugEnabled()) {
            logger.debug(msg);
        }
    }

    /**
     * Parts are joined with no separator, so debug("a", "b") logs "ab", and the join is skipped
     * entirely when debug is off.
     */
    public void debug(String... msgs) {
        if (logger.isDebugEnabled()) {
            StringBuffer mensagem = new StringBuffer();
            for (int i = 0; i < msgs.length; i++) {
                mensagem.append(msgs[i]);
            }
            logger.debug(mensagem.toString());
        }
    }

    public void info(String msg) {
        if (logger.isInfoEnabled()) {
            logger.info(msg);
        }
    }

    public void info(String... msgs) {
        if (logger.isInfoEnabled()) {
            StringBuffer mensagem = new StringBuffer();
            for (int i = 0; i < msgs.length; i++) {
                mensagem.append(msgs[i]);
            }
            logger.info(mensagem.toString());
        }
    }

    public void erro(String msg) {
        logger.error(msg);
    }

    public void erro(String msg, Throwable throwable) {
        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        // The message is written right before the trace with no separator, so the first trace
        // line, which is the throwable's toString, continues the message's line.
        sWriter.write(msg);
        throwable.printStackTrace(pWriter);
        logger.error(sWriter.getBuffer().toString());
    }

    public void erro(Throwable throwable) {
        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        throwable.printStackTrace(pWriter);
        logger.error(sWriter.getBuffer().toString());
    }
}
