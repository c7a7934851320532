/*
 * Typed Querydsl paths for ArticleViewCount, carrying only numeric id and articleId columns. Every
 * constructor hands its metadata straight to EntityPathBase, because there is no nested
 * association that would need init settings. The static articleViewCount instance is the default
 * root for queries.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * io.lanrara.cms.board.domain.QArticleViewCount is a Querydsl query type for ArticleViewCount
 */
public class QArticleViewCount extends EntityPathBase<ArticleViewCount> {

    private static final long serialVersionUID = 615509430L;

    public static final QArticleViewCount articleViewCount = new QArticleViewCount("articleViewCount");

    /**
     * Numeric column rather than an entity path, so no join to QArticle is available here; match
     * on the id value instead.
     */
    public final NumberPath<Long> articleId = createNumber("articleId", Long.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QArticleViewCount(String variable) {
        super(ArticleViewCount.class, PathMetadataFactory.forVariable(variable));
    }

    public QArticleViewCount(Path<? extends ArticleViewCount> path) {
        super(path.getType(), path.getMetadata());
    }

    public QArticleViewCount(PathMetadata metadata) {
        super(ArticleViewCount.class, metadata);
    }

}
