/*
 * Article hooks for Auth.check, supplying the role list and the resource-owner test that check
 * combines.
 */
package io.lanrara.cms.board.security.domain;

import java.util.List;

public class ArticleAuth extends Auth {

    @Override
    protected List<String> getRoleTypes() {
        return null;
    }

    @Override
    protected boolean isResourceOwner(Long resourceId) {
        return false;
    }
}
