/*
 * Carries a request to increase one kind of count on one article: the article to change and which
 * count to raise. The with-methods set a field and return the same instance, so a request can be
 * built in one chained expression; validate() should then be called before the request is used.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.ArticleCountType;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@ToString
@EqualsAndHashCode
public class ArticleCountIncreaseRequest implements Serializable {
    @Getter @Setter
    protected ArticleIdentifier identifier;
    @Getter @Setter
    protected ArticleCountType articleCountType;

    public ArticleCountIncreaseRequest withIdentifier(ArticleIdentifier identifier) {
        this.identifier = identifier;
        return this;
    }
    public ArticleCountIncreaseRequest withArticleCountType(ArticleCountType articleCountType) {
        this.articleCountType = articleCountType;
        return this;
    }

    /**
     * Checks run in order and stop at the first failure: a missing identifier, then the
     * identifier's own check (service id, then article id), then a missing count type.
     */
    public void validate() throws BoardServiceException {
        if (identifier == null) throw new BoardServiceException(BoardServiceErrorType.REQUIRED_TARGET_ARTICLE_IDENTIFIER);
        identifier.validate();
        if (articleCountType == null) throw new BoardServiceException(BoardServiceErrorType.INVALID_ARTICLE_COUNT_TYPE);
    }
}
