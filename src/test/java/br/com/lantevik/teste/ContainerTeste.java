/*
 * Prepares a bean the way an EJB container would. First, every @PersistenceContext field in the
 * bean's class and superclasses receives the given EntityManager. Then a @PostConstruct method is
 * invoked.
 */
package br.com.lantevik.teste;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.annotation.PostConstruct;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * A parte do container EJB: injeta o EntityManager nos campos com @PersistenceContext e chama o
 * método @PostConstruct.
 */
public final class ContainerTeste {

	private ContainerTeste() {
	}

	public static <T> T iniciar(T bean, EntityManager entityManager) throws Exception {
		for (Class<?> classe = bean.getClass(); classe != null; classe = classe.getSuperclass()) {
			for (Field campo : classe.getDeclaredFields()) {
				if (campo.isAnnotationPresent(PersistenceContext.class)) {
					campo.setAccessible(true);
					campo.set(bean, entityManager);
				}
			}
		}
		// Injection finishes before any init method runs. The search goes from the bean's own
		// class upward and returns after the first annotated method it invokes, so a superclass's
		// @PostConstruct is skipped when a subclass declares one.
		for (Class<?> classe = bean.getClass(); classe != null; classe = classe.getSuperclass()) {
			for (Method metodo : classe.getDeclaredMethods()) {
				if (metodo.isAnnotationPresent(PostConstruct.class)) {
					metodo.setAccessible(true);
					metodo.invoke(bean);
					return bean;
				}
			}
		}
		return bean;
	}
}
