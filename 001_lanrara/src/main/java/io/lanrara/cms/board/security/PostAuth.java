/*
 * Plugs post resources into Auth, returning null role types and never reporting ownership.
 */
package io.lanrara.cms.board.security;

import java.util.List;

public class PostAuth extends Auth {

    @Override
    protected List<String> getRoleTypes() {
        return null;
    }

    @Override
    protected boolean isResourceOwner(Long id) {
        return false;
    }
}
