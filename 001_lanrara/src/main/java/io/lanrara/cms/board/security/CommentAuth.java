/*
 * Supplies its own role list and ownership test to the inherited access check.
 */
package io.lanrara.cms.board.security;

import java.util.List;

public class CommentAuth extends Auth {

    @Override
    protected List<String> getRoleTypes() {
        return null;
    }

    @Override
    protected boolean isResourceOwner(Long id) {
        return false;
    }
}
