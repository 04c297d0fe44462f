/*
 * Minimal InvocationContext for calling an interceptor directly: proceed runs the supplied
 * Callable in place of the business method. getMethod returns the Method given at construction, or
 * null with the one-argument constructor. getContextData exposes a map kept for this context's
 * life. Target, timer and constructor are null, parameters are an empty array, and setParameters
 * ignores its argument.
 */
package br.com.lantevik.teste;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.interceptor.InvocationContext;

/**
 * O que o container EJB entrega a um interceptor: proceed executa a chamada do método de negócio.
 */
public class ContextoInvocacaoTeste implements InvocationContext {

	private final Method metodo;

	private final Callable<Object> chamada;

	private final Map<String, Object> dados = new HashMap<String, Object>();

	public ContextoInvocacaoTeste(Callable<Object> chamada) {
		this(null, chamada);
	}

	public ContextoInvocacaoTeste(Method metodo, Callable<Object> chamada) {
		this.metodo = metodo;
		this.chamada = chamada;
	}

	public Object proceed() throws Exception {
		return chamada.call();
	}

	public Object getTarget() {
		return null;
	}

	public Object getTimer() {
		return null;
	}

	public Method getMethod() {
		return metodo;
	}

	public Constructor<?> getConstructor() {
		return null;
	}

	public Object[] getParameters() {
		return new Object[0];
	}

	public void setParameters(Object[] parametros) {
	}

	public Map<String, Object> getContextData() {
		return dados;
	}
}
