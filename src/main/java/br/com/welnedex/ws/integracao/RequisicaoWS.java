package br.com.welnedex.ws.integracao;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Classe com informacoes do servico.
 */
@XmlRootElement()
public class RequisicaoWS extends TransporteWS
{
    /** Endpoint */
    private String endpoint;

    /** Id do usuario */
    private String idUsuario;

    /** Metodo */
    private String metodo;

    /** Numero da cooperativa */
    private Integer numCooperativa;

    /** Numero do PAC */
    private Integer numPac;

    /** Parametros do metodo */
    private String parametros;
    /**
     * @return the endpoint
     */
    public String getEndpoint()
    {
        return endpoint;
    }

    /**
     * @return the idUsuario
     */
    public String getIdUsuario()
    {
        return idUsuario;
    }

    /**
     * @return the metodo
     */
    public String getMetodo()
    {
        return metodo;
    }

    /**
     * @return the numCooperativa
     */
    @XmlElement(required = true)
    public Integer getNumCooperativa()
    {
        // Only numCooperativa is marked required in the schema. Neither the setter nor the getter
        // rejects null.
        return numCooperativa;
    }

    /**
     * @return the numPac
     */
    public Integer getNumPac()
    {
        return numPac;
    }
    
    /**
     * @return the parametros
     */
    public String getParametros()
    {
        return parametros;    
    }
    

    /**
     * @param endpoint the endpoint to set
     */
    public void setEndpoint(final String endpoint)
    {
        this.endpoint = endpoint;
    }

    /**
     * @param idUsuario the idUsuario to set
     */
    public void setIdUsuario(final String idUsuario)
    {
        this.idUsuario = idUsuario;
    }

    /**
     * @param metodo the metodo to set
     */
    public void setMetodo(final String metodo)
    {
        this.metodo = metodo;
    }

    /**
     * @param numCooperativa the numCooperativa to set
     */
    public void setNumCooperativa(final Integer numCooperativa)
    {
        // Integer wrappers let an absent element stay null instead of becoming zero.
        this.numCooperativa = numCooperativa;
    }

    /**
     * @param numPac the numPac to set
     */
    public void setNumPac(final Integer numPac)
    {
        this.numPac = numPac;
    }
    
    /**
     * Under default JAXB access, a property is bound only when it has both a public getter and a
     * setter. Without this setter, parametros would not be bound.
     */
    public void setParametros(String parametros)
    {
      this.parametros = parametros;  
    }
}
