/*
 * Carries a web-service result as a data map, a return string and an error kind with its code.
 * serializar turns the map into a new RetornoWS whose retorno holds the Gson JSON of that map, and
 * the static helpers read such JSON back into a typed object or a string map.
 */
package br.com.welnedex.ws.integracao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Representa o objeto de retorno de servicos WS.
 */
public class RetornoWS extends TransporteWS 
{
	
	@SuppressWarnings("unchecked")
    public static <T> T deserializar(final String serializado, final Type tipo)
    {
        return (T) new Gson().fromJson(serializado, tipo);
    }
    
    @SuppressWarnings("serial")
    public static Map<String, String> deserializarMapa(final String serializado)
    {
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type, which a
        // plain class literal cannot express.
        final Type tipoMapa = new TypeToken<Map<String, String>>() {}.getType();
        return deserializar(serializado, tipoMapa);
    }

    public enum TipoErro {
	NULL("0"), AMBIENTE("-1"), NEGOCIO("1");

	private String codigo;

	private TipoErro(final String codigo) {
	    this.codigo = codigo;
	}

	public String getCodigo()
	{
	    return codigo;
	}
    }

    private Map<String, Object> dados = new HashMap<String, Object>();

    private String retorno;

    /**
     * Starts as NULL, so a new return reports code "0" until setErro is called.
     */
    private TipoErro erro = TipoErro.NULL;

    /**
     * @return the dados
     */
    public Map<String, Object> getDados()
    {
        return dados;
    }

    /**
     * @return the erro
     */
    public TipoErro getErro()
    {
    	return erro;
    }

    /**
     * @return the retorno
     */
    public String getRetorno()
    {
    	return retorno;
    }

    public RetornoWS serializar()
    {
	final RetornoWS retornoWS = new RetornoWS();
	// Only dados is copied; the new object keeps its own default erro NULL and an empty dados map.
	retornoWS.setRetorno(new Gson().toJson(dados));

	return retornoWS;
    }

    /**
     * @param dados the dados to set
     */
    public void setDados(final Map<String, Object> dados)
    {
    	this.dados = dados;
    }

    /**
     * @param erro the erro to set
     */
    public void setErro(final TipoErro erro)
    {
    	this.erro = erro;
    }

    /**
     * @param retorno the retorno to set
     */
    public void setRetorno(final String retorno)
    {
    	this.retorno = retorno;
    }
}
