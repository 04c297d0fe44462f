/*
 * Starts an in-process GreenMail SMTP server on a free port before each test and binds a JavaMail
 * Session that points at it under the name EmailAviso returns as its default. The tests then check
 * that enviar sends the subject, body and sender to every recipient. They also check that an
 * unbound JNDI name or a malformed address ends in a LantevikException that keeps the original
 * cause. The server is stopped after each test.
 */
package br.com.welnedex.infraestrutura.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import br.com.lantevik.excecao.LantevikException;

/**
 * Envio de e-mail pela sessão do servidor de aplicação.
 */
public class EmailTest {

	/** E-mail da aplicação. */
	public static class EmailAviso extends EmailAbstract {

		public EmailAviso() {
			super();
		}

		public EmailAviso(String nomeJndiSessaoEmail) {
			super(nomeJndiSessaoEmail);
		}

		/**
		 * The no-argument constructor is expected to use this name, so it must match the name
		 * bound in the setup.
		 */
		@Override
		public String getNomeJNDISessionPadrao() {
			return "mail/Lantevik";
		}
	}

	private GreenMail servidorSmtp;

	@Before
	public void iniciarServidorSmtp() throws Exception {
		// Port 0 with dynamicPort lets the server take a free port, so the real port is read back
		// from the server two lines below.
		servidorSmtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		servidorSmtp.start();
		Properties propriedades = new Properties();
		propriedades.setProperty("mail.smtp.host", "127.0.0.1");
		propriedades.setProperty("mail.smtp.port", String.valueOf(servidorSmtp.getSmtp().getPort()));
		// This sender is the one the first test expects on every message.
		propriedades.setProperty("mail.from", "sistema@lantevik.com.br");
		// rebind replaces the binding left by the previous test, which pointed at a server that
		// has since stopped.
		new InitialContext().rebind("mail/Lantevik", Session.getInstance(propriedades));
	}

	@After
	public void pararServidorSmtp() {
		servidorSmtp.stop();
	}

	@Test
	public void enviaParaOsDestinatarios() throws Exception {
		new EmailAviso().enviar(new String[] { "ana@lantevik.com.br", "bia@lantevik.com.br" }, "Aviso", "Seu extrato est\u00e1 pronto.");
		new EmailAviso("mail/Lantevik").enviar(new String[] { "caio@lantevik.com.br" }, "Outro aviso", "Texto");

		MimeMessage[] recebidas = servidorSmtp.getReceivedMessages();
		// GreenMail keeps one copy per recipient, so two recipients in the first send plus one in
		// the second give 3, while the header of the first copy still lists both recipients.
		assertEquals(3, recebidas.length);
		assertEquals("Aviso", recebidas[0].getSubject());
		assertEquals("Seu extrato est\u00e1 pronto.", String.valueOf(recebidas[0].getContent()).trim());
		assertEquals("sistema@lantevik.com.br", recebidas[0].getFrom()[0].toString());
		assertEquals(2, recebidas[0].getAllRecipients().length);
	}

	@Test
	public void sessaoInexistenteOuEnderecoInvalido() {
		try {
			// Nothing is bound under this name, so the lookup fails and its NamingException
			// becomes the cause.
			new EmailAviso("mail/Inexistente").enviar(new String[] { "ana@lantevik.com.br" }, "Aviso", "Texto");
			fail();
		} catch (LantevikException excecao) {
			assertEquals("Erro ao recuperar a sess\u00e3o de envio de e-mails.", excecao.getMessage());
			assertTrue(excecao.getCause() instanceof NamingException);
		}
		try {
			// Only the second address is malformed, yet the count below stays 0, so no message
			// goes out once any address fails to parse, including to the valid first address.
			new EmailAviso().enviar(new String[] { "ana@lantevik.com.br", "bia silva@@lantevik" }, "Aviso", "Texto");
			fail();
		} catch (LantevikException excecao) {
			assertEquals("Erro ao configurar a lista de destinat\u00e1rios.", excecao.getMessage());
			assertTrue(excecao.getCause() instanceof AddressException);
		}
		assertEquals(0, servidorSmtp.getReceivedMessages().length);
	}
}
