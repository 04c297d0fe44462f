package br.com.lantevik.persistencia.comandos;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Escreve os valores de uma coleção na cláusula <code>IN (?)</code> de um comando SQL.
 * 
 */
public final class ClausulaIn {

  /**
   * Marcador da cláusula, em qualquer caixa e espaçamento.
   */
  private static final Pattern MARCADOR = Pattern.compile("(?i)\\bin\\s*\\(\\s*\\?\\s*\\)");

  private ClausulaIn() {
  }

  /**
   * Substitui o primeiro marcador <code>IN (?)</code> do comando pela lista literal dos valores. Números são escritos como
   * estão; os demais valores, entre aspas simples, com as aspas internas duplicadas.
   * 
   * @param sql
   *          o comando SQL
   * @param valores
   *          os valores da cláusula
   * @return o comando com a lista escrita, ou o mesmo texto quando não há marcador
   */
  public static String substituir(final String sql, final Collection<?> valores) {
    Matcher matcher = MARCADOR.matcher(sql);
    if (!matcher.find()) {
      return sql;
    }
    StringBuilder lista = new StringBuilder("IN (");
    for (Iterator<?> it = valores.iterator(); it.hasNext();) {
      Object valor = it.next();
      if (valor instanceof Number) {
        lista.append(valor);
      } else {
        lista.append('\'').append(String.valueOf(valor).replace("'", "''")).append('\'');
      }
      if (it.hasNext()) {
        lista.append(", ");
      }
    }
    lista.append(')');
    return sql.substring(0, matcher.start()) + lista + sql.substring(matcher.end());
  }
}
