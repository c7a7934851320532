/*
 * Typed Querydsl paths for ArticleView: its id and an articleId column, both Long. There are no
 * association paths and no PathInits, so each constructor passes straight to EntityPathBase. A
 * query reaches the article only by comparing articleId values, not by a join path.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * io.lanrara.cms.board.domain.QArticleView is a Querydsl query type for ArticleView
 */
public class QArticleView extends EntityPathBase<ArticleView> {

    private static final long serialVersionUID = 1086542553L;

    public static final QArticleView articleView = new QArticleView("articleView");

    /**
     * Article reference held as a plain number, so conditions compare ids, for example
     * articleView.articleId.eq(someArticleId).
     */
    public final NumberPath<Long> articleId = createNumber("articleId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QArticleView(String variable) {
        super(ArticleView.class, PathMetadataFactory.forVariable(variable));
    }

    public QArticleView(Path<? extends ArticleView> path) {
        super(path.getType(), path.getMetadata());
    }

    public QArticleView(PathMetadata metadata) {
        super(ArticleView.class, metadata);
    }

}
