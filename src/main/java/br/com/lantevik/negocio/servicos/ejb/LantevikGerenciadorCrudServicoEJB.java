package br.com.lantevik.negocio.servicos.ejb;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.negocio.servicos.LantevikGerenciadorCrudServico;
import br.com.lantevik.persistencia.dao.LantevikCrudDao;
import br.com.lantevik.persistencia.dao.LantevikCrudDaoIF;
import br.com.lantevik.persistencia.dao.LantevikDaoFactory;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Classe abstrata para criação de um EJB responsável por realizar um crud de qualquer tipo de
 * entidade. <br/>
 * Será criado um DAO utilizando a fábrica associada ao serviço. A conversão da entidade z é feita
 * buscando o DAO correspondente na {@link LantevikDaoFactory} associada.
 */
public abstract class LantevikGerenciadorCrudServicoEJB extends LantevikServicoEJB implements
		LantevikGerenciadorCrudServico {

	/**
	 * Each operation builds a new DAO through getDAO(); nothing is cached between calls.
	 */
	@Override
	public <T extends LantevikEntidade> T incluir(Class<T> classeEntidade, T objeto)
			throws LantevikException {
		return getDAO(classeEntidade).incluir(objeto);
	}

	@Override
	public <T extends LantevikEntidade> void excluir(Class<T> classeEntidade, Serializable chave)
			throws LantevikException {
		getDAO(classeEntidade).excluir(chave);
	}

	@Override
	public <T extends LantevikEntidade> void alterar(Class<T> classeEntidade, T objeto)
			throws LantevikException {
		getDAO(classeEntidade).alterar(objeto);
	}

	@Override
	public <T extends LantevikEntidade> List<T> listar(Class<T> classeEntidade)
			throws LantevikException {
		return getDAO(classeEntidade).listar();
	}

	@Override
	public <T extends LantevikEntidade> List<T> listar(Class<T> classeEntidade,
			ConsultaDto<T> criterios) throws LantevikException {
		return getDAO(classeEntidade).listar(criterios);
	}

	@Override
	public <T extends LantevikEntidade> ConsultaDto<T> pesquisar(Class<T> classeEntidade,
			ConsultaDto<T> criterios) throws LantevikException {
		return getDAO(classeEntidade).pesquisar(criterios);
	}

	@Override
	public <T extends LantevikEntidade> T obter(Class<T> classeEntidade, Serializable chave)
			throws LantevikException {
		return getDAO(classeEntidade).obter(chave);
	}

	/**
	 * DAO que será utilizado pelo EJB conforme a entidade utilizada no crud.
	 * 
	 * @param classeEntidade
	 * @return
	 */
	protected <T extends LantevikEntidade> LantevikCrudDaoIF<T> getDAO(Class<T> classeEntidade) {
		try {
			LantevikCrudDaoIF<T> dao = null;
			dao = recuperarDao(classeEntidade);
			((LantevikCrudDao) dao).setEntityManager(getEntityManager());
			return dao;
		} catch (final NoSuchMethodException excecao) {
			throw new LantevikRuntimeException(
					"não existe método para criação do DAO para a entidade.", excecao);
		} catch (final ClassNotFoundException excecao) {
			throw new LantevikRuntimeException("Classe do DAO não encontrada.", excecao);
		} catch (final Exception excecao) {
			throw new LantevikRuntimeException("Erro ao criar o DAO para a entidade.", excecao);
		}
	}

	/**
	 * Recupera o DAO utilizando a fabrica respectiva. A conversão da entidade z deve ser feita
	 * utilizando a fábrica associada ao serviço como o mapa.
	 * 
	 * @param classeEntidade
	 *            Classe da entidade.
	 * @return O DAO para a entidade definida.
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	protected <T extends LantevikEntidade> LantevikCrudDaoIF<T> recuperarDao(Class<T> classeEntidade)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException,
			ClassNotFoundException {

		LantevikDaoFactory fabrica = getDaoFactory();
		Method metodoCriacao = procurarMetodoCriacao(classeEntidade, fabrica);
		// If no creation method matched, metodoCriacao is null and invoke fails. getDAO reports
		// this as the generic error.
		return (LantevikCrudDaoIF<T>) metodoCriacao.invoke(fabrica);
	}

	/**
	 * Procura pelo método de criação na fabrica correspondente para o tipo de retorno definido.
	 * 
	 * @param classeEntidade
	 *            Classe genérica do tipo de retorno procurado.
	 * @param fabrica
	 *            Fábrica onde deve ser procurado o método.
	 * @return O método de criação correspondente.
	 * @throws NoSuchMethodException
	 *             Se o método não foi encontrado.
	 */
	@SuppressWarnings("unchecked")
	protected Method procurarMetodoCriacao(Class<?> classeEntidade, LantevikDaoFactory fabrica)
			throws NoSuchMethodException {
		Method metodoRetorno = null;
		Method[] metodos = fabrica.getClass().getMethods();

		for (Method metodo : metodos) {
			// Only public methods, inherited ones included, whose raw return type is a CRUD DAO
			// are considered.
			if (LantevikCrudDaoIF.class.isAssignableFrom(metodo.getReturnType())) {
				Type tipoRetorno = metodo.getGenericReturnType();
				Type tipoEntidade = recuperarTipoEntidade(tipoRetorno);
				// The match is by assignability, so a DAO for a subclass of the requested entity
				// also qualifies, but only while no DAO of the entity itself is found; that one
				// ends the search. Entity arguments that are type variables never match.
				if (tipoEntidade != null && tipoEntidade instanceof Class<?>
						&& classeEntidade.isAssignableFrom((Class<?>) tipoEntidade)) {
					if (classeEntidade.equals(tipoEntidade)) {
						metodoRetorno = metodo;
						break;
					}
					if (metodoRetorno == null) {
						metodoRetorno = metodo;
					}
				}
			}
		}
		return metodoRetorno;
	}

	/**
	 * Recupera o tipo da entidade para o DAO gerenciado pela Fabrica. Se trata de uma chamada
	 * recursiva a partir do tipo de retorno real para o método de criação. A recursão pode ser
	 * necessária conforme o nível de sub interfaces existentes e da conversão dos genéricos.
	 * 
	 * @param tipo
	 *            Tipo a partir do qual deve-se a partir do qual deve buscar o tipo da entidade.
	 * @return O tipo da entidade utilizada pela implementação da fabrica.
	 */
	protected Type recuperarTipoEntidade(Type tipo) {
		Type tipoEntidade = null;
		// For a plain class such as FooDao, whose interface extends LantevikCrudDaoIF<Foo>, the
		// interfaces are searched depth-first in declaration order. The superclass chain is not
		// searched.
		if (!(tipo instanceof ParameterizedType)) {
			// o tipo de retorno não é generico?
			for (Type tipoInterface : ((Class<?>) tipo).getGenericInterfaces()) {
				tipoEntidade = recuperarTipoEntidade(tipoInterface);
				if (tipoEntidade != null) {
					break;
				}
			}
		} else {
			// Takes the first type argument of the first parameterized interface reached, even if
			// that interface is not the CRUD one.
			tipoEntidade = ((ParameterizedType) tipo).getActualTypeArguments()[0];
		}
		return tipoEntidade;
	}

	/**
	 * Fabrica que irá criar os DAOs internamente para cada entidade no CRUD.
	 * 
	 * @return A fabrica.
	 */
	protected abstract LantevikDaoFactory getDaoFactory();

	/**
	 * Entity Manager que será utilizado pelos DAOs recuperados pela fabrica.
	 * 
	 * @return O entity manager.
	 */
	protected abstract EntityManager getEntityManager();
}
