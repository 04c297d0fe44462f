/*
 * Stands in for the JMX beans an application server registers, answering only through invoke.
 * Operations get and put read and write an in-memory map keyed by the second parameter, imitating
 * a tree cache. Any other operation treats the first parameter as a file name inside pasta. It
 * returns null when the file is missing, the file's URL for getMensagens, and otherwise an
 * ItemDeploy with modification date, name and URL. Reading or writing a single attribute throws
 * AttributeNotFoundException.
 */
package br.com.lantevik.teste;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanException;
import javax.management.MBeanInfo;

import br.com.lantevik.infraestrutura.hotdeploy.ItemDeploy;

/**
 * O que o servidor de aplicação registra no JMX: um deployer que serve os arquivos de uma pasta
 * (null quando o arquivo não existe) e uma tree cache com get e put.
 */
public class DeployerTeste implements DynamicMBean {

	private final File pasta;

	private final Map<Object, Object> cache = new HashMap<Object, Object>();

	public DeployerTeste(File pasta) {
		this.pasta = pasta;
	}

	public Object invoke(String operacao, Object[] parametros, String[] assinatura) throws MBeanException {
		if ("get".equals(operacao)) {
			return cache.get(parametros[1]);
		}
		if ("put".equals(operacao)) {
			// Returns the previous value for the key, or null, as Map.put does.
			return cache.put(parametros[1], parametros[2]);
		}
		File arquivo = new File(pasta, (String) parametros[0]);
		if (!arquivo.exists()) {
			return null;
		}
		try {
			if ("getMensagens".equals(operacao)) {
				return arquivo.toURI().toURL();
			}
			return new ItemDeploy(new Date(arquivo.lastModified()), arquivo.getName(), arquivo.toURI().toURL());
		} catch (MalformedURLException excecao) {
			throw new MBeanException(excecao);
		}
	}

	public Object getAttribute(String atributo) throws AttributeNotFoundException {
		throw new AttributeNotFoundException(atributo);
	}

	public void setAttribute(Attribute atributo) throws AttributeNotFoundException {
		throw new AttributeNotFoundException(atributo.getName());
	}

	public AttributeList getAttributes(String[] atributos) {
		return new AttributeList();
	}

	public AttributeList setAttributes(AttributeList atributos) {
		return new AttributeList();
	}

	public MBeanInfo getMBeanInfo() {
		return new MBeanInfo(getClass().getName(), "deployer de teste", null, null, null, null);
	}
}
