/*
 * Carries one counter reading as a mutable, serializable value; each with method sets one field
 * and returns the same instance, so a caller can build the value in a single chained expression.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleCountType;
import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One counter of an article (comments, helpful, unhelpful) and its value.
 */
@Data
@NoArgsConstructor
public class ArticleCountDTO implements Serializable, HasId<ArticleCountDTO> {

    protected ArticleCountType articleCountType;

    /**
     * Boxed Integer, so it can hold null when no value has been set, apart from zero.
     */
    protected Integer count;

    public ArticleCountDTO withArticleCountType(ArticleCountType articleCountType) {
        this.articleCountType = articleCountType;
        return this;
    }

    public ArticleCountDTO withCount(Integer count) {
        this.count = count;
        return this;
    }
}
