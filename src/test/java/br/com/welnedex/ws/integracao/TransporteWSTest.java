/*
 * Checks that RetornoWS turns its data map into a JSON string that can be read back either as a
 * map or into a class's fields. It also checks that JAXB marshals RequisicaoWS into XML elements
 * named after its properties.
 */
package br.com.welnedex.ws.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXB;

import org.junit.Test;

/**
 * Objetos de transporte de WS: JSON dos dados e XML da requisição.
 */
public class TransporteWSTest {

	public static class Cliente {
		/**
		 * These fields have no accessors, and deserializar is expected to fill them from the JSON
		 * keys of the same name.
		 */
		String nome;
		String cooperativa;
	}

	@Test
	public void retornoSerializaOsDadosEmJsonELeDeVolta() {
		RetornoWS retorno = new RetornoWS();
		retorno.getDados().put("nome", "Maria");
		retorno.getDados().put("cooperativa", "3034");
		retorno.setErro(RetornoWS.TipoErro.NEGOCIO);

		// serializar returns a RetornoWS whose getRetorno holds the JSON; the NEGOCIO error type
		// is expected to come out as code "0".
		RetornoWS serializado = retorno.serializar();
		String json = serializado.getRetorno();

		assertEquals("0", serializado.getErro().getCodigo());
		Map<String, String> esperado = new HashMap<String, String>();
		esperado.put("nome", "Maria");
		esperado.put("cooperativa", "3034");
		assertEquals(esperado, RetornoWS.deserializarMapa(json));
		Cliente cliente = RetornoWS.deserializar(json, Cliente.class);
		assertEquals("Maria", cliente.nome);
		assertEquals("3034", cliente.cooperativa);
	}

	@Test
	public void requisicaoViraXml() {
		RequisicaoWS requisicao = new RequisicaoWS();
		requisicao.setMetodo("consultarSaldo");
		requisicao.setNumCooperativa(3034);
		requisicao.setParametros("{\"conta\":\"123\"}");

		StringWriter xml = new StringWriter();
		// JAXB.marshal takes the root element name from the class, which gives requisicaoWS.
		JAXB.marshal(requisicao, xml);

		// The XML is the failure message, so a failed run shows the whole document.
		assertTrue(xml.toString(), xml.toString().contains("<requisicaoWS>"));
		assertTrue(xml.toString().contains("<metodo>consultarSaldo</metodo>"));
		assertTrue(xml.toString().contains("<numCooperativa>3034</numCooperativa>"));
		// The double quotes are expected unescaped in the element text.
		assertTrue(xml.toString().contains("<parametros>{\"conta\":\"123\"}</parametros>"));
	}
}
