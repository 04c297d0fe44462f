package br.com.lantevik.negocio.servicos.locator;

import br.com.welnedex.infraestrutura.container.IServiceLocatorUtil;

/**
 * Ajuste dos nomes JNDI e de serviços ao ambiente de execução. Nenhum container em uso exige ajuste,
 * então os nomes são devolvidos como recebidos.
 */
public class ServiceLocatorUtil implements IServiceLocatorUtil
{
	@Override
	public String ajustarNomeJNDI(String nome)
	{
		return nome;
	}

	@Override
	public String ajustarNomeServico(String nome)
	{
		return nome;
	}
}
