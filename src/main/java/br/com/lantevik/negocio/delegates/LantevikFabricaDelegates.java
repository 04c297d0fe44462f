/*
 * Declares an empty delegate factory class with no members.
 */
package br.com.lantevik.negocio.delegates;

public class LantevikFabricaDelegates {
}
