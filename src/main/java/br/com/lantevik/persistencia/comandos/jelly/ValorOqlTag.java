package br.com.lantevik.persistencia.comandos.jelly;

import br.com.lantevik.persistencia.comandos.Comando;
import br.com.lantevik.util.DataUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.jelly.JellyTagException;
import org.apache.commons.jelly.TagSupport;
import org.apache.commons.jelly.XMLOutput;
import org.apache.commons.jelly.expression.Expression;
import org.xml.sax.SAXException;

/**
 * Writes a named ":parametroN" placeholder and registers the value, converted first when tipo is
 * given.
 */
public class ValorOqlTag extends TagSupport {
	//pra comparaçao de String no tipo 'likeDireita'.
	public static final String TIPO_STRING_LIKE_DIREITA = "LikeDireita";
	//pra comparaçao de String no tipo 'likeDireitaEsquerda'.
	public static final String TIPO_STRING_LIKE_DIREITA_ESQUERDA = "LikeDireitaEsquerda";
	//converter BigDecimal.
	public static final String TIPO_BIGDECIMAL = "BigDecimal";
	//converter BigInteger.
	public static final String TIPO_BIGINTEGER = "BigInteger";
	//converter Integer.
	public static final String TIPO_INTEIRO = "Integer";
	//converter Byte.
	public static final String TIPO_BYTE = "Byte";
	//converte Long.
	public static final String TIPO_LONG = "Long";
	//converte Double.
	public static final String TIPO_DOUBLE = "Double";
	//converte Short.
	public static final String TIPO_SHORT = "Short";
	//converte Date.
	public static final String TIPO_DATE = "Date";
	//utilizado para converter a data para o formato DateTime do oracle.
	public static final String TIPO_DATE_TIME = "DateTime";
	//utilizado para converter a data para o formato Date do oracle.
	public static final String TIPO_DATE_SQL = "DateSQL";	
	//converte Boolean.
	public static final String TIPO_BOOLEAN = "Boolean";
	//converte Colecao.
	public static final String TIPO_COLECAO = "Colecao";
	
	//variaveis
	private Expression valor;
	private String tipo;
	
	/**
	 * Executa a TAG.
	 */
	@Override
	public void doTag(XMLOutput output) throws JellyTagException {
		try {
			// avalia a expressão do valor no contexto da tag.
			Object objeto = this.valor.evaluate(getContext());
			Comando comando = null;

			comando = (Comando) context.getVariable("comando");
			// N is the number of parameters already held. With two stored, this writes
			// ":parametro2". That name must match the "parametro" + index binding in LantevikDao.
			output.write(":parametro" + comando.getParametros().size());

			//trata a conversao do valor do parametro.
			if (getTipo() != null && objeto != null) {
				objeto = converter(objeto);
				comando.setObject(objeto);
			} else {
				comando.setObject(objeto);
			}

		} catch (SAXException excecao) {
			throw new JellyTagException(excecao);
		}

	}
	
	/**
	 * Converte o valor atribuido ao parametro, de acordo com os
	 * dados passados pela TAG. Utilizar sempre a constante da classe para
	 * indicar o tipo: TIPO_*;
	 * 
	 * @param valor valor a ser convertido.
	 * @return valor convertido para o tipo indicado.
	 */
	protected Object converter(Object valor) {
		// Tipo is matched case-sensitively. An unknown tipo, including TIPO_COLECAO, returns the
		// value unchanged. Numeric types parse toString(), so a non-numeric value throws
		// NumberFormatException.
		if (this.getTipo().equals(TIPO_STRING_LIKE_DIREITA)) {
			// "abc" becomes "abc%" (prefix match); the next branch gives "%abc%".
			return valor.toString() + "%";
		} else if (this.getTipo().equals(TIPO_STRING_LIKE_DIREITA_ESQUERDA)) {
			return "%" + valor.toString() + "%";
		} else if (this.getTipo().equals(TIPO_BIGDECIMAL)) {
			return new BigDecimal(valor.toString());
		} else if (this.getTipo().equals(TIPO_BIGINTEGER)) {
			return new BigInteger(valor.toString());
		} else if (this.getTipo().equals(TIPO_INTEIRO)) {
			return Integer.valueOf(valor.toString());
		} else if (this.getTipo().equals(TIPO_LONG)) {
			return Long.valueOf(valor.toString());
		} else if (this.getTipo().equals(TIPO_BYTE)) {
			return Byte.valueOf(valor.toString());
		} else if (this.getTipo().equals(TIPO_DOUBLE)) {
			return Double.valueOf(valor.toString());
		} else if (this.getTipo().equals(TIPO_SHORT)) {
			return Short.valueOf(valor.toString());
		} else if (this.getTipo().equals(TIPO_DATE)) {
			// The date branches cast, so a value that is not a java.util.Date throws
			// ClassCastException.
			return (Date) valor;
		} else if (this.getTipo().equals(TIPO_DATE_TIME)) {
			return new Timestamp(((Date) valor).getTime());
		} else if (this.getTipo().equals(TIPO_DATE_SQL)) {
			// This yields a String in yyyy-MM-dd form, not a Date object.
			return DataUtil.converterDateToString((Date) valor, "yyyy-MM-dd");
		} else if (this.getTipo().equals(TIPO_BOOLEAN)) {
			return getValorBoolean(valor);
		}
		return valor;

	}

	 /*
     * Getter
     */
	public Expression getValor() {
		return valor;
	}
	
	/*
     * Setter
     */
	public void setValor(Expression valor) {
		this.valor = valor;
	}

	/*
     * Getter
     */
	public String getTipo() {
		return tipo;
	}
	/*
     * Setter
     */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	/**
	 * Converte o valor informado para Boolean.
	 * 
	 * @param valor Objeto que será convertido para boolean.
	 */
	private Object getValorBoolean(Object valor) {
		
		// Integral numbers are true when nonzero. A String is true only for "true", ignoring case.
		if (valor instanceof Boolean) {
			return (Boolean) valor;
		} else if (valor instanceof Byte) {
			return ((Byte) valor).byteValue() != 0;
		} else if (valor instanceof Short) {
			return ((Short) valor).shortValue() != 0;
		} else if (valor instanceof Integer) {
			return  ((Integer) valor).intValue() != 0;
		} else if (valor instanceof Long) {
			return ((Long) valor).longValue() != 0L;
		} else if (valor instanceof String) {
			return Boolean.valueOf((String)valor);
		}
		
		// Any other type, such as Double or BigDecimal, becomes false rather than failing.
		return Boolean.FALSE;
		
	}


}
