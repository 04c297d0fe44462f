package br.com.lantevik.teste;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

/**
 * Pasta temporária com os arquivos que o teste escreve; pode ficar no classloader da thread até o
 * fim do teste, como os recursos de uma aplicação.
 */
public class PastaTeste extends TemporaryFolder {

	private ClassLoader carregadorOriginal;

	public File escrever(String nome, String conteudo) throws IOException {
		File arquivo = new File(getRoot(), nome);
		Files.write(arquivo.toPath(), conteudo.getBytes(StandardCharsets.UTF_8));
		return arquivo;
	}

	public void colocarNoClassloader() throws MalformedURLException {
		carregadorOriginal = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { getRoot().toURI().toURL() }, carregadorOriginal));
	}

	@Override
	protected void after() {
		if (carregadorOriginal != null) {
			Thread.currentThread().setContextClassLoader(carregadorOriginal);
		}
		super.after();
	}
}
