package br.com.welnedex.infraestrutura.email;

import br.com.lantevik.excecao.LantevikException;

import java.util.Date;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Responsável por criar uma nova sessão de envio de email.
 */
public abstract class EmailAbstract {

	private String nomeJndiSessaoEmail = null;
	
	public abstract String getNomeJNDISessionPadrao();
	
	public EmailAbstract() {
		// This constructor calls an abstract method while the object is still being built, so the
		// subclass override runs before the subclass's own field initializers. It must return the
		// JNDI name without relying on subclass instance fields.
		this.nomeJndiSessaoEmail = getNomeJNDISessionPadrao();
	}
	
	/**
	 * Construtor que recebe o nome JNDI da sessão de e-mail.
	 */
	public EmailAbstract(final String nomeJndiSessaoEmail) {
		this.nomeJndiSessaoEmail = nomeJndiSessaoEmail;
	}

	/**
	 * Envia um e-mail para os destinatários informados com o assunto e mensagem
	 * definidos.
	 * 
	 * @param destinatarios
	 *            Lista de destinatários
	 * @param assunto
	 *            Assunto
	 * @param texto
	 *            Mensagem
	 * @throws LantevikException
	 *             LantevikException
	 */
	public void enviar(final String destinatarios[], final String assunto, final String texto) throws LantevikException {
		Session sessao = null;
		Context contexto = null;
		try {
			// Efetuando o lookup da sessão de e-mail.
			contexto = new InitialContext();
			// The session is looked up again on every send, using the JNDI name fixed at
			// construction.
			sessao = (Session) contexto.lookup(nomeJndiSessaoEmail);
			contexto.close();

			final InternetAddress[] listaDestinatarios = criarListaDestinatarios(destinatarios);

			final MimeMessage message = new MimeMessage(sessao);
			// With no argument, the sender address comes from the session's configuration, not
			// from this class.
			message.setFrom();
			message.setRecipients(Message.RecipientType.TO, listaDestinatarios);
			message.setSubject(assunto);
			message.setSentDate(new Date());
			message.setText(texto);

			Transport.send(message);
		} catch (final NamingException excecao) {
			throw new LantevikException("Erro ao recuperar a sessão de envio de e-mails.", excecao);
		} catch (final AddressException excecao) {
			// AddressException is a subclass of MessagingException, so this catch must stay before
			// the broader one. A malformed destination ends up here and nothing is sent.
			throw new LantevikException("Erro ao configurar a lista de destinatários.", excecao);
		} catch (final MessagingException excecao) {
			throw new LantevikException("Erro ao enviar o e-mail.", excecao);
		}
	}

	/**
	 * Cria uma lista de destinatários para os emails baseando-se no array de
	 * strings especificado.
	 * 
	 * @param destinatarios
	 *            - destinatarios
	 * @return lista de destinatarios
	 * @throws AddressException
	 *             AddressException
	 */
	protected InternetAddress[] criarListaDestinatarios(final String destinatarios[]) throws AddressException {
		// A null array throws NullPointerException, and an empty array gives an empty TO list. One
		// malformed entry aborts the whole list.
		final InternetAddress[] listaDestinatarios = new InternetAddress[destinatarios.length];
		for (int i = 0; i < destinatarios.length; i++) {
			listaDestinatarios[i] = new InternetAddress(destinatarios[i]);
		}
		return listaDestinatarios;
	}
}
