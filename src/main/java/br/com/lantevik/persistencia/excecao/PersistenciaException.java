/*
 * Runtime exception for persistence failures: it passes a message key, optional parameters and the
 * cause to LantevikRuntimeException, and can also carry the Operacao in which the failure arose.
 */
package br.com.lantevik.persistencia.excecao;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.persistencia.enums.Operacao;

public class PersistenciaException extends LantevikRuntimeException{

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the last constructor or by setOperacao; every other constructor leaves it null.
     */
    private Operacao operacao;

    public PersistenciaException(String mensagem){
        super(mensagem);
    }

    public PersistenciaException(String mensagem, Object[] parametros){
        super(mensagem, parametros);
    }

    public PersistenciaException(String mensagem, Object[] parametros, Exception excecao){
        super(mensagem, parametros, excecao);
    }

    public PersistenciaException(Exception excecao){
        super(excecao);
    }

    public PersistenciaException(String mensagem, Exception excecao){
        super(mensagem, excecao);
    }

    /**
     * Used by the integrity and domain subclasses so callers can tell which operation failed.
     */
    public PersistenciaException(String mensagem, Exception excecao, Operacao operacao){
        super(mensagem, excecao);
        setOperacao(operacao);
    }

    public Operacao getOperacao(){
        return operacao;
    }

    public void setOperacao(Operacao operacao){
        this.operacao = operacao;
    }

}
