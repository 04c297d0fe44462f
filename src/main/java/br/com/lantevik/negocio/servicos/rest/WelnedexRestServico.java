package br.com.lantevik.negocio.servicos.rest;

import br.com.lantevik.excecao.LantevikRuntimeException;
import br.com.lantevik.negocio.dto.RequisicaoRestDTO;
import br.com.lantevik.negocio.servicos.IWelnedexRestServico;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Serviço REST remoto: envia a requisição em JSON ao endereço <code>provider + path</code> e converte a resposta JSON.
 */
public class WelnedexRestServico implements IWelnedexRestServico
{
	private static final String MSG_ERRO_CONSUMIR = "msg.erro.consumir.servico.rest";
	private static final String MSG_ERRO_STATUS = "msg.erro.status.servico.rest";

	private String provider;

	private String path;

	/**
	 * @param provider Endereço base do serviço, por exemplo <code>http://servidor:8080</code>.
	 * @param path Caminho do serviço a partir do endereço base.
	 */
	public WelnedexRestServico(String provider, String path)
	{
		this.provider = provider;
		this.path = path;
	}

	/**
	 * Envia o DTO em JSON por POST e converte a resposta JSON para a classe informada.
	 *
	 * @throws LantevikRuntimeException caso o serviço responda com erro ou não possa ser acessado.
	 */
	@Override
	public Object consumir(RequisicaoRestDTO requisicaoDTO, Class<?> resposta)
	{
		String url = provider + path;
		try
		{
			HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
			conexao.setRequestMethod("POST");
			conexao.setDoOutput(true);
			conexao.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conexao.setRequestProperty("Accept", "application/json");
			try (OutputStream saida = conexao.getOutputStream())
			{
				saida.write(new Gson().toJson(requisicaoDTO).getBytes(StandardCharsets.UTF_8));
			}

			int status = conexao.getResponseCode();
			if (status >= HttpURLConnection.HTTP_MULT_CHOICE)
			{
				throw new LantevikRuntimeException(MSG_ERRO_STATUS, new Object[] { url, status });
			}
			try (Reader entrada = new InputStreamReader(conexao.getInputStream(), StandardCharsets.UTF_8))
			{
				return new Gson().fromJson(entrada, resposta);
			}
		}
		catch (IOException excecao)
		{
			throw new LantevikRuntimeException(MSG_ERRO_CONSUMIR, new Object[] { url }, excecao);
		}
	}

	/**
	 * Verifica se o endereço base do serviço aceita conexões.
	 *
	 * @throws LantevikRuntimeException caso o endereço não possa ser acessado.
	 */
	@Override
	public void verificarDisponibilidade()
	{
		try
		{
			HttpURLConnection conexao = (HttpURLConnection) new URL(provider).openConnection();
			conexao.connect();
			conexao.disconnect();
		}
		catch (IOException excecao)
		{
			throw new LantevikRuntimeException(MSG_ERRO_CONSUMIR, new Object[] { provider }, excecao);
		}
	}
}
