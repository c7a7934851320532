/*
 * Combines a role test with a subclass-supplied ownership test to decide access.
 */
package io.lanrara.cms.board.security;

import java.util.List;

public abstract class Auth {

    public final boolean check(Long id){
        // Short-circuits, so isResourceOwner runs only when hasRole fails.
        return hasRole(getRoleTypes()) ||  isResourceOwner(id);
    }

    protected abstract List<String> getRoleTypes();

    protected abstract boolean isResourceOwner(Long id);

    private boolean hasRole(List<String> roleTypes){
        return false;
    }
}
