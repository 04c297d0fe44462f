package br.com.welnedex.infraestrutura.integracao;

import br.com.lantevik.negocio.delegates.LantevikDelegate;
import br.com.welnedex.infraestrutura.log.WelnedexLoggerPadrao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.sf.cglib.proxy.Enhancer;

/**
 * Realiza a leitura automatica dos delegates de uma classe, para 
 * que possa ser realizada a verificação da saúde de dependencias.
 */
public abstract class AdaptadorIntegracaoServicoAbstrato implements
		IAdaptadorIntegracao {
	
	/**
	 * Messages from this class are logged under the proxy class's name.
	 */
	private static final WelnedexLoggerPadrao LOG = WelnedexLoggerPadrao
			.getInstance(AdaptadorIntegracaoServicoProxy.class);

	/**
	 * Realiza a verificação da saúde de todas as integrações 
	 * declaradas através de delegates na classe.
	 */
	@Override
	public ResultadoVerificacaoIntegracao verificarIntegracoes() {
		
		ResultadoVerificacaoIntegracao resultado = new ResultadoVerificacaoIntegracao();
		List<LantevikDelegate> delegates = recuperarDelegatesDeclarados();
		
		for(LantevikDelegate delegate : delegates) {
			// Delegates are probed one after another. An exception thrown by servicoDisponivel is
			// not caught here, and it stops the whole check.
			boolean integracaoOk = delegate.servicoDisponivel();
			String nomeDelegate = delegate.getClass().getCanonicalName();
			resultado.addResultadoVerificacao(nomeDelegate, integracaoOk);
		}
		
		return resultado;
	}
	
	/***
	 * Realiza a leitura de todos os delegates declarados na classe,
	 * para que seja possível realizar verificação da saúde desses delegates.
	 * 
	 * @return lista de delegates declarados
	 */
	private List<LantevikDelegate> recuperarDelegatesDeclarados() {
		List<LantevikDelegate> delegates = new ArrayList<LantevikDelegate>();
		// Only fields declared on the adapter class are read (the class the cglib proxy of the
		// factory extends). Fields inherited from superclasses are not inspected.
		Class<?> classe = Enhancer.isEnhanced(this.getClass()) ? this.getClass().getSuperclass() : this.getClass();
		Field[] atributos = classe.getDeclaredFields();
		if (atributos != null && atributos.length > 0) {
			for (Field atributo : atributos) {
				try {
					atributo.setAccessible(true);
					// Null fields fail the instanceof test and are skipped. Static fields are read
					// as well.
					Object obj = atributo.get(this); 
					if (obj instanceof LantevikDelegate) {
						delegates.add((LantevikDelegate) obj);
					}
				} catch (SecurityException e) {
					// A field that cannot be read is logged and skipped, and the remaining fields
					// are still checked.
					LOG.alerta("Erro ao recuperar atributos da classe '" + this.getClass().getName() + "'.");
				} catch (IllegalArgumentException e) {
					LOG.alerta("Erro ao recuperar atributos da classe '" + this.getClass().getName() + "'.");
				} catch (IllegalAccessException e) {
					LOG.alerta("Erro ao recuperar atributos da classe '" + this.getClass().getName() + "'.");
				}
			}
		}
		
		return delegates;
	}
	

}
