/*
 * Template for access checks: the final check method grants access when the subclass's role list
 * passes hasRole or when isResourceOwner accepts the given resource id.
 */
package io.lanrara.cms.board.security.domain;

import java.util.List;

public abstract class Auth {

    public final boolean check(Long resourceId) {
        List<String> roleTypes = getRoleTypes();
        if (hasRole(roleTypes) || isResourceOwner(resourceId)) {
            return true;
        }
        return false;
    }

    protected abstract List<String> getRoleTypes();

    protected abstract boolean isResourceOwner(Long resourceId);

    private boolean hasRole(List<String> roleTypes) {
        // TODO: implements role check
        return false;
    }
}
