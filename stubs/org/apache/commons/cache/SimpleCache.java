/*
 * Stand-in for commons-cache's SimpleCache (org.apache.commons.cache), which no registry serves.
 * Written from the callers in this project: a cache kept in the given MemoryStash.
 */
package org.apache.commons.cache;

import java.io.Serializable;

public class SimpleCache implements Cache {

    private final MemoryStash stash;

    public SimpleCache(MemoryStash stash) {
        this.stash = stash;
    }

    @Override
    public Object retrieve(Serializable chave) {
        return stash.retrieve(chave);
    }

    @Override
    public boolean store(Serializable chave, Serializable valor, Long expiraEm, Long custo) {
        stash.store(chave, valor, expiraEm);
        return true;
    }

    @Override
    public void clear(Serializable chave) {
        stash.clear(chave);
    }
}
