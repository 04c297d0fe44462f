/*
 * Builds an InformacoesUsuario from a login string, taking the cooperativa and pac codes from the
 * login's tail through PADRAO. The Principal overload ignores its argument and returns
 * InformacoesUsuario.getInstance().
 */
package br.com.lantevik.util;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.contexto.InformacoesUsuario;

import java.security.Principal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UsuarioUtil {
    /**
     * The whole login must match, ending in four digits, an underscore and two digits; for
     * "abc1234_05" group 2 is "1234" and group 3 is "05".
     */
    private static final Pattern PADRAO = Pattern.compile("(.*)(\\d{4})_(\\d{2})");

    private UsuarioUtil() {}

    /**
     * @deprecated Utilize o método {@link UsuarioUtil#recuperarInformacoesUsuario(String)}
     */
    @Deprecated
    public static InformacoesUsuario recuperarInformacoesUsuario(Principal principal) {
        return InformacoesUsuario.getInstance();
    }

    public static InformacoesUsuario recuperarInformacoesUsuario(String login) {
        InformacoesUsuario informacoes = new InformacoesUsuario();

        informacoes.setLogin(login);
        // A null login returns an object holding only the null login, with no exception.
        if (login != null) {
            Matcher matcher = PADRAO.matcher(login);
            if (matcher.matches()) {
                informacoes.setCooperativa(matcher.group(2));
                informacoes.setPac(matcher.group(3));
            } else {
                throw new LantevikRuntimeException("msg.erro.login.padrao.invalido", new Object[] { login });
            }
        }

        return informacoes;
    }
}
