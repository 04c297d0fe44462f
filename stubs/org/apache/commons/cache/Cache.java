/*
 * Stand-in for commons-cache's Cache (org.apache.commons.cache), which no registry serves.
 * Written from the callers in this project (ServicoCacheMemoria): only the members they call.
 */
package org.apache.commons.cache;

import java.io.Serializable;

/**
 * A cache of values by key, each with an optional absolute expiry time.
 */
public interface Cache {

    /**
     * @return the value stored under the key, or null when absent or expired
     */
    Object retrieve(Serializable chave);

    /**
     * Stores a value.
     *
     * @param expiraEm absolute time in milliseconds after which the value is gone; null for never
     * @param custo not used by this stand-in
     * @return true when the value was stored
     */
    boolean store(Serializable chave, Serializable valor, Long expiraEm, Long custo);

    /**
     * Removes the value stored under the key.
     */
    void clear(Serializable chave);
}
