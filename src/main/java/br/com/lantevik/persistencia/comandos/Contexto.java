/*
 * Turns a command's SQL text, treated as the body of a Jelly template, into the final SQL stored
 * in that command's sqlEmUso. Variables registered through adicionarVariavel are visible to
 * expressions in the template, and Comando always registers itself as "comando". configurarComando
 * wraps the SQL in a generated Jelly document, compiles and runs it under a lock shared by every
 * instance, and captures what the script writes.
 */
package br.com.lantevik.persistencia.comandos;

import br.com.lantevik.persistencia.excecao.PersistenciaException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.jelly.JellyContext;
import org.apache.commons.jelly.JellyException;
import org.apache.commons.jelly.JellyTagException;
import org.apache.commons.jelly.Script;
import org.apache.commons.jelly.XMLOutput;
import org.xml.sax.InputSource;

/**
 * Encapsula o motor de processamento de sqls com Jelly 
 * 
 */
public class Contexto {

  /**
   * Static, so compiling and running are serialized across every Contexto, not just within one.
   */
  private static final Object LOCK = new Object();
  /**
   * Each Contexto owns its own JellyContext, so variables added to one command's context are not
   * seen by another's.
   */
  private JellyContext contexto = new JellyContext();
  
  public void adicionarVariavel(String nome, Object valor) {
    this.contexto.setVariable(nome, valor);
  }
  
  public void configurarComando(Comando comando) {
    try {
      StringWriter writer = new StringWriter();
      XMLOutput output = XMLOutput.createXMLOutput(writer);
 
      // Only compiling and running sit inside the lock; flushing and reading the output happen
      // after it is released.
      synchronized(LOCK) {
        // Compila o script gerado a partir do comando
        Script script = this.contexto.compileScript(new InputSource(new StringReader(criarXmlSql(comando))));
        script.run(this.contexto, output);
      }
      output.flush();
      output.close();
      writer.flush();
      // Writes the package-private field directly, replacing any earlier sqlEmUso; Comando's
      // execute methods reset it to sql again after running.
      comando.sqlEmUso = writer.getBuffer().toString();
      writer.close();
    } catch (JellyTagException excecao) {
      // All three failure types are mapped to the same message key.
      throw new PersistenciaException("msg.erro.criar.comando.sql", excecao);
    } catch (JellyException excecao) {
      throw new PersistenciaException("msg.erro.criar.comando.sql", excecao);
    } catch (IOException excecao) {
      throw new PersistenciaException("msg.erro.criar.comando.sql", excecao);
    }
  }

  /**
   * The SQL is concatenated raw into XML, so it must be a well-formed fragment: a literal < or &
   * in it has to be escaped or placed in CDATA, or compileScript fails.
   */
  private String criarXmlSql(Comando comando) {
    // trim="false" keeps the SQL's whitespace. The custom tags valor, valorOql and propriedade are
    // declared under the lantevik prefix.
    return "<?xml version=\"1.0\"?>\n"
        + "<j:jelly trim=\"false\" xmlns:j=\"jelly:core\" xmlns:x=\"jelly:xml\""
        + " xmlns:html=\"jelly:html\" xmlns:lantevik=\"lantevik\" xmlns:define=\"jelly:define\"  >"
        + "<define:taglib uri=\"lantevik\" >"
        + "<define:jellybean name=\"valor\" className=\"br.com.lantevik.persistencia.comandos.jelly.ValorTag\" />"
        + "<define:jellybean name=\"valorOql\" className=\"br.com.lantevik.persistencia.comandos.jelly.ValorOqlTag\" />"
        + "<define:jellybean name=\"propriedade\" className=\"br.com.lantevik.persistencia.comandos.jelly.PropriedadeTag\" />"
        + "</define:taglib>"
        + "<j:if test=\"true\"> "
        + comando.getSql()
        + "</j:if> "
        + "</j:jelly>";
  }
  
}
