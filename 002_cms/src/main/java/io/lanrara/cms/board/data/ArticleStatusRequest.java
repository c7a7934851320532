/*
 * Carries a status change for one article; the id and service identifier come from the
 * AbstractArticleIdentifier contract, and getArticleIdentifier combines them into an
 * ArticleIdentifier.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleStatusType;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Moves an article to another status (approved, blocked, ...), with a message for its history.
 */
@Data
@NoArgsConstructor
@AdminEntity(name = "ArticleStatusRequest")
public class ArticleStatusRequest implements Serializable, AbstractArticleIdentifier<ArticleStatusRequest> {

    protected ArticleStatusType statusType;

    protected String message;

    public ArticleStatusRequest withStatusType(ArticleStatusType statusType) {
        this.statusType = statusType;
        return this;
    }

    public ArticleStatusRequest withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Builds a new identifier on each call from the service identifier and id alone; no password
     * is set on it, unlike the identifier ArticleUpdateRequest builds.
     */
    public ArticleIdentifier getArticleIdentifier() {
        return new ArticleIdentifier()
                .withServiceIdentifier(this.getServiceIdentifier())
                .withId(this.getId());
    }
}
