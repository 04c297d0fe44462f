/*
 * Jelly tag that evaluates its valor expression against the current context and writes a '?'
 * placeholder into the output being built. It then passes that value and its property name to the
 * Comando held in the context variable 'comando'. The comando must be set in the context before
 * the script runs.
 */
package br.com.lantevik.persistencia.comandos.jelly;

import br.com.lantevik.persistencia.comandos.Comando;

import org.apache.commons.jelly.JellyTagException;
import org.apache.commons.jelly.TagSupport;
import org.apache.commons.jelly.XMLOutput;
import org.apache.commons.jelly.expression.Expression;
import org.xml.sax.SAXException;

public class PropriedadeTag extends TagSupport {
	
	
	//variaveis
	private Expression valor;
	private String propriedade;
	
	/**
	 * Executa a TAG.
	 */
	@Override
	public void doTag(XMLOutput output) throws JellyTagException {
		try {
			// avalia a expressão do valor no contexto da tag.
			Object objeto = this.valor.evaluate(getContext());
			Comando comando = null;
			output.write("?");
			comando = (Comando) context.getVariable("comando");
			// The index given is the number of parameters the comando holds at this moment, so a
			// tag that follows two stored values passes 2. The order of tags in the script
			// therefore fixes the index.
			comando.setPropriedade(objeto, this.propriedade, comando.getParametros().size());
			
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

	public String getPropriedade() {
		return propriedade;
	}

	public void setPropriedade(String propriedade) {
		this.propriedade = propriedade;
	}


}
