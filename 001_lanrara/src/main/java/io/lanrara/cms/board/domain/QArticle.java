/*
 * Querydsl query type that stands for an Article in a typed query and exposes its numeric id as a
 * path. The constructors build it from a variable name, from another Article path, or from path
 * metadata.
 */
package io.lanrara.cms.board.domain;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QArticle is a Querydsl query type for Article
 */
public class QArticle extends EntityPathBase<Article> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared root whose variable name is "article", for queries that need only one Article alias.
     */
    public static final QArticle article = new QArticle("article");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QArticle(String variable) {
        super(Article.class, forVariable(variable));
    }

    public QArticle(Path<? extends Article> path) {
        super(path.getType(), path.getMetadata());
    }

    public QArticle(PathMetadata metadata) {
        super(Article.class, metadata);
    }

    public QArticle(PathMetadata metadata, PathInits inits) {
        super(Article.class, metadata);
    }

}
