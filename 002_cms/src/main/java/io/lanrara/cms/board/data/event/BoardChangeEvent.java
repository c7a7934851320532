/*
 * Carries the data for moving an article to another board: the migration request and the
 * identifier of the affected article. Both are fixed in final fields at construction, and there
 * are no setters.
 */
package io.lanrara.cms.board.data.event;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleMigrateRequest;

import java.io.Serializable;

/**
 * 게시물 게시판 변경에 따른 이벤트
 */
public class BoardChangeEvent implements Serializable {

    private final ArticleMigrateRequest request;
    private final ArticleIdentifier articleIdentifier;

    public BoardChangeEvent(ArticleMigrateRequest request, ArticleIdentifier identifier) {
        this.request = request;
        this.articleIdentifier = identifier;
    }

    public ArticleMigrateRequest getRequest() {
        return request;
    }

    public ArticleIdentifier getArticleIdentifier() {
        return articleIdentifier;
    }
}
