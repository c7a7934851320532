/*
 * Supplies the role list and ownership test that the inherited access check combines.
 */
package io.lanrara.cms.board.security;

import java.util.List;

public class ArticleAuth extends Auth {

    @Override
    protected List<String> getRoleTypes() {
        return null;
    }

    @Override
    protected boolean isResourceOwner(Long id) {
        return false;
    }
}
