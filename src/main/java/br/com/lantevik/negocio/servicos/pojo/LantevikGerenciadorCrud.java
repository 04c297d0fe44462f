package br.com.lantevik.negocio.servicos.pojo;

import br.com.lantevik.excecao.LantevikException;
import br.com.lantevik.negocio.dto.ConsultaDto;
import br.com.lantevik.negocio.entidades.LantevikEntidade;
import br.com.lantevik.negocio.servicos.LantevikCrudServico;
import br.com.lantevik.negocio.servicos.LantevikGerenciadorCrudServico;
import br.com.lantevik.negocio.servicos.locator.LantevikServiceLocator;

import java.io.Serializable;
import java.util.List;

/**
 * Cria serviços CRUD de uma entidade que repassam as chamadas ao gerenciador CRUD genérico da aplicação,
 * localizado com o nome {@value #NOME_GERENCIADOR_CRUD}.
 */
public class LantevikGerenciadorCrud {

	public static final String NOME_GERENCIADOR_CRUD = "LantevikGerenciadorCrudServico";

	/**
	 * Cria o serviço CRUD da entidade informada.
	 * 
	 * @param classeEntidade classe da entidade
	 * @param locator localizador do gerenciador CRUD genérico
	 * @return serviço CRUD da entidade
	 */
	public <T extends LantevikEntidade> LantevikCrudServico<T> criarLantevikCrudServico(final Class<T> classeEntidade,
			LantevikServiceLocator locator) {
		final LantevikGerenciadorCrudServico gerenciador = locator.localizarGerenciadorCrudServico();

		return new LantevikCrudServico<T>() {

			public T incluir(T entidade) throws LantevikException {
				return gerenciador.incluir(classeEntidade, entidade);
			}

			public void excluir(Serializable chave) throws LantevikException {
				gerenciador.excluir(classeEntidade, chave);
			}

			public void alterar(T entidade) throws LantevikException {
				gerenciador.alterar(classeEntidade, entidade);
			}

			public List<T> listar() throws LantevikException {
				return gerenciador.listar(classeEntidade);
			}

			public List<T> listar(ConsultaDto<T> filtro) throws LantevikException {
				return gerenciador.listar(classeEntidade, filtro);
			}

			public ConsultaDto<T> pesquisar(ConsultaDto<T> filtro) throws LantevikException {
				return gerenciador.pesquisar(classeEntidade, filtro);
			}

			public T obter(Serializable id) throws LantevikException {
				return gerenciador.obter(classeEntidade, id);
			}

			/**
			 * O gerenciador CRUD genérico não oferece verificação de disponibilidade.
			 */
			public void verificarDisponibilidade() {
			}
		};
	}
}
