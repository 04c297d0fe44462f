/*
 * Stand-in for commons-cache's MemoryStash (org.apache.commons.cache), which no registry serves.
 * Written from the callers in this project: a bounded in-memory store that honours expiry times.
 */
package org.apache.commons.cache;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most a given number of entries; the least recently used one is dropped to make room.
 */
public class MemoryStash {

    private final Map<Serializable, Object[]> entradas;

    public MemoryStash(final int maximo) {
        this.entradas = new LinkedHashMap<Serializable, Object[]>(16, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<Serializable, Object[]> maisAntiga) {
                return size() > maximo;
            }
        };
    }

    synchronized Object retrieve(Serializable chave) {
        Object[] entrada = entradas.get(chave);
        if (entrada == null) {
            return null;
        }
        Long expiraEm = (Long) entrada[1];
        if (expiraEm != null && expiraEm <= System.currentTimeMillis()) {
            entradas.remove(chave);
            return null;
        }
        return entrada[0];
    }

    synchronized void store(Serializable chave, Serializable valor, Long expiraEm) {
        entradas.put(chave, new Object[] {valor, expiraEm});
    }

    synchronized void clear(Serializable chave) {
        entradas.remove(chave);
    }
}
