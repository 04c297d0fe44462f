/*
 * Jelly tag that evaluates its valor expression, writes a positional '?' into the output and hands
 * the raw, unconverted value to the Comando found in the context variable 'comando'.
 */
package br.com.lantevik.persistencia.comandos.jelly;

import br.com.lantevik.persistencia.comandos.Comando;

import org.apache.commons.jelly.JellyTagException;
import org.apache.commons.jelly.TagSupport;
import org.apache.commons.jelly.XMLOutput;
import org.apache.commons.jelly.expression.Expression;
import org.xml.sax.SAXException;

public class ValorTag extends TagSupport {
	
	
	//variaveis
	private Expression valor;
	
	/**
	 * Executa a TAG.
	 */
	@Override
	public void doTag(XMLOutput output) throws JellyTagException {
		try {
			// avalia a expressão do valor no contexto da tag.
			Object objeto = this.valor.evaluate(getContext());
			Comando comando = null;
			// Each run writes exactly one placeholder and passes exactly one value, so
			// placeholders and values stay in step, in script order.
			output.write("?");
			comando = (Comando) context.getVariable("comando");
			comando.setObject(objeto);
			
		} catch (SAXException excecao) {
			throw new JellyTagException(excecao);
		}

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


}
