package br.com.lantevik.util;

import com.ibm.icu.text.Normalizer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Classe utilitária
 */
public class StringUtil {

	private static final String TRANSFORMATION = "DES";
	private static final String VIRGULA = ",";

	private static final Pattern patternTexto = Pattern.compile("[a-z]",
			Pattern.CASE_INSENSITIVE);
	
	private static final Pattern patternVariaveisAmbiente = Pattern.compile("\\$\\{(.*?)\\}");

	/**
	 * Criptografa uma String, utilizando uma senha.
	 * 
	 * @param texto - Texto a ser ciptografado
	 * @param senha - Senha utilizada na criptografia
	 * @return texto criptografado
	 * @throws Exception 
	 */
	public static String criptografar(String texto, String senha) throws Exception {

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);

		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(senha.getBytes(),
				TRANSFORMATION));

		return new String(Base64.encodeBase64(cipher.doFinal(texto
				.getBytes("UTF-8"))));
	}

	/**
	 * Decriptografa uma String, utilizando uma senha.
	 * 
	 * @param texto - Texto a ser decriptografado
	 * @param senha - Senha utilizada na descriptografia
	 * @return texto decriptografado
	 * @throws Exception
	 */
	public static String decriptografar(String texto, String senha) throws Exception {

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);

		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(senha.getBytes(),
				TRANSFORMATION));

		return new String(cipher.doFinal(Base64.decodeBase64(texto.getBytes())));
	}

	public static String gerarHashMD5(byte[] data) {

		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			byte messageDigest[] = digest.digest();
			return new String(Base64.encodeBase64(messageDigest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(
					"Não foi possível encontrar o algorítimo MD5", e);
		}

	}

	/**
	 * Verifica se o texto contém ao menos um caracter de A-Z
	 * 
	 * @param texto
	 * @return
	 */
	public static Boolean isCampoTexto(String texto) {
		if (isNotBlank(texto)) {
			return patternTexto.matcher(texto).find();
		}
		return Boolean.FALSE;

	}

	/**
	 * Verifica se a string contem virgula
	 * 
	 * @param texto
	 * @return
	 */
	public static Boolean isCampoVirgulado(String texto) {
		if (isNotBlank(texto)) {
			return texto.contains(VIRGULA);
		}
		return Boolean.FALSE;
	}

	/**
	 * Substitui os caracteres especiais/acentos da String informada
	 * 
	 * @param texto
	 * @return texto sem acentos
	 */
	public static String substituirCaracteresEspeciais(String texto) {
		String substituido = Normalizer.normalize(texto, Normalizer.NFD);

		Pattern pattern = Pattern
				.compile("\\p{InCombiningDiacriticalMarks}+");

		return pattern.matcher(substituido).replaceAll("");
	}

	/**
	 * Substitui as variáveis de ambiente contidas nas chaves da string informada
	 * 
	 * @param texto
	 * @return texto com variáveis de ambiente substituídas
	 */
	public static String substituirVariaveisAmbiente(String texto) {
		
		String substituido = texto;

		Matcher variavelDefinida = patternVariaveisAmbiente.matcher(substituido);
		
		List<String> variaveis = new ArrayList<String>();
		
		while (variavelDefinida.find()) {
		      variaveis.add(variavelDefinida.group(1));
		}
		
		for (String propriedade : variaveis) {
			String valor = System.getProperty(propriedade, "");
			
			substituido = substituido.replaceAll("\\$\\{" + propriedade + "\\}", Matcher.quoteReplacement(valor));
		}
		
		return substituido;
		
	}

	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (Character.isWhitespace(str.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	private StringUtil() {
	}

}
