package br.com.welnedex.io.entidades;

/**
 * Identificação de uma entidade não Externalizavel, que não deve ser exportada
 * via web services.
 */
public interface EntidadeNaoExternalizavel
{

}
