/*
 * Injects DAOs into each field annotated with @Dao declared anywhere in the object's class
 * hierarchy. For every such field it reads the EntityManager from the field the annotation names,
 * gets the singleton factory of the annotation's factory class, and invokes the factory method
 * whose generic return type equals the field's generic type. The resulting DAO is registered in
 * ColecaoDaos, given the EntityManager, and written into the field. Any exception along the way is
 * rethrown as LantevikRuntimeException.
 */
package br.com.lantevik.negocio.servicos.dependencyinjection;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.contexto.ColecaoDaos;
import br.com.lantevik.persistencia.annotations.Dao;
import br.com.lantevik.persistencia.dao.LantevikDao;
import br.com.lantevik.persistencia.dao.LantevikDaoFactory;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.persistence.EntityManager;

/**
 * Implementação simples para a injeção de dependência dos DAOs
 * na aplicação através de anotações.
 * 
 * @see Dao
 */
public class InjecaoDependenciaDaos {

	public void executar(Object objeto) {
		WelnedexLoggerPadrao.getInstance(InjecaoDependenciaDaos.class).debug("Injetando os DAOs no EJB.");
		try {
			// Walks from the concrete class up to Object, so @Dao fields inherited from
			// superclasses are injected too.
			for (Class<?> classe = objeto.getClass(); classe != null; classe = classe.getSuperclass()) {
				Field[] campos = classe.getDeclaredFields();
				for (Field campo : campos) {
					Dao dao = campo.getAnnotation(Dao.class);
					if (dao != null) {
						// The EntityManager field is looked up at the class level of the @Dao field
						// and then in its superclasses.
						EntityManager entityManager = recuperarEntityManager(objeto, classe, dao.entityManager());
						injetarDao(objeto, campo, dao, entityManager);
					}
				}
			}
		} catch (Exception excecao) {
			throw new LantevikRuntimeException("msg.erro.injetar.daos", excecao);
		}
		WelnedexLoggerPadrao.getInstance(InjecaoDependenciaDaos.class).debug("DAOs injetados.");
	}

	/**
	 * The nearest class declaring a field with that name wins over same-named fields further up. A
	 * field that is not an EntityManager makes the cast throw ClassCastException, which the caller
	 * wraps.
	 */
	private EntityManager recuperarEntityManager(Object objeto, Class<?> classe, String nomeEntityManager)
			throws IllegalAccessException {
		for (Class<?> nivel = classe; nivel != null; nivel = nivel.getSuperclass()) {
			for (Field campo : nivel.getDeclaredFields()) {
				if (campo.getName().equals(nomeEntityManager)) {
					campo.setAccessible(true);
					return (EntityManager) campo.get(objeto);
				}
			}
		}
		// With no matching field the DAO receives null as its EntityManager.
		return null;
	}

	private void injetarDao(Object objeto, Field campo, Dao anotacao, EntityManager entityManager)
			throws IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		WelnedexLoggerPadrao.getInstance(InjecaoDependenciaDaos.class)
				.debug("Injetando o dao para o campo: ", campo.getName());

		LantevikDao dao = recuperarDao(anotacao, campo.getGenericType());
		// Registered under the field's declared type, before the field itself is set.
		ColecaoDaos.getInstance().adicionarDao(dao, campo.getType());
		dao.setEntityManager(entityManager);
		campo.setAccessible(true);
		campo.set(objeto, dao);
		WelnedexLoggerPadrao.getInstance(InjecaoDependenciaDaos.class)
				.debug("Dao injetado para o campo: ", campo.getName());
	}

	private LantevikDao recuperarDao(Dao anotacao, Type classeDao) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		LantevikDaoFactory fabrica = instanciarFabrica(anotacao);
		Method metodoCriacao = procurarMetodoCriacao(classeDao, fabrica);
		return (LantevikDao) metodoCriacao.invoke(fabrica);
	}

	private LantevikDaoFactory instanciarFabrica(Dao anotacao) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		// The factory class must expose a public static no-argument getInstance; invoke(null)
		// calls it statically.
		Method getInstance = anotacao.fabrica().getMethod("getInstance");
		return (LantevikDaoFactory) getInstance.invoke(null);
	}

	private Method procurarMetodoCriacao(Type classeDao, LantevikDaoFactory fabrica)
			throws NoSuchMethodException {
		Method metodoRetorno = null;
		Method[] metodos = fabrica.getClass().getMethods();
		for (Method metodo : metodos) {
			// The match uses exact equality of generic types, so a method returning FooDao does
			// not match a FooDao<Bar> field. With no match the result is null, and the invoke in
			// recuperarDao then throws NullPointerException.
			if (metodo.getGenericReturnType().equals(classeDao)) {
				metodoRetorno = metodo;
				break;
			}
		}
		return metodoRetorno;
	}
}
