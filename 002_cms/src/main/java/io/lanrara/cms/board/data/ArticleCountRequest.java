/*
 * Carries a count value to record for an article, given as the count type, the article identifier
 * and the current count. It is built through chained with-methods that return the same instance.
 * validate() checks all three fields before use.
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
public class ArticleCountRequest implements Serializable {

    @Getter @Setter
    protected ArticleCountType articleCountType;
    @Getter @Setter
    protected ArticleIdentifier identifier;
    @Getter @Setter
    protected Integer currentCount;

    public ArticleCountRequest withArticleCountType(ArticleCountType articleCountType) {
        this.articleCountType = articleCountType;
        return this;
    }

    public ArticleCountRequest withCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
        return this;
    }
    public ArticleCountRequest withIdentifier(ArticleIdentifier identifier) {
        this.identifier = identifier;
        return this;
    }

    /**
     * Needs identifier to be set first; calling this with no identifier throws a
     * NullPointerException.
     */
    public Long getArticleId() {
        return this.identifier.getId();
    }

    /**
     * The count type is checked before the identifier, so a request missing both reports the
     * invalid count type.
     */
    public void validate() throws BoardServiceException {
        if (this.articleCountType == null) throw new BoardServiceException(BoardServiceErrorType.INVALID_ARTICLE_COUNT_TYPE);
        else if (this.identifier == null) throw new BoardServiceException(BoardServiceErrorType.REQUIRED_ARTICLE_ID);
        identifier.validate();
        // Zero is accepted and only negative or null counts are rejected; for example 0 passes and
        // -1 fails with INVALID_ARTICLE_COUNT.
        if (this.currentCount == null || this.currentCount <0) throw new BoardServiceException(BoardServiceErrorType.INVALID_ARTICLE_COUNT);
    }
}
