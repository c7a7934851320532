/*
 * Describes the ArticleAsset entity to Querydsl so queries can name its columns as typed paths:
 * the numeric id and a link to the owning article as a nested QArticle path. Every constructor
 * ends up in the three-argument one. That constructor reads PathInits to decide whether the
 * article path is built at once or left for article() to build on first use.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * io.lanrara.cms.board.domain.QArticleAsset is a Querydsl query type for ArticleAsset
 */
public class QArticleAsset extends EntityPathBase<ArticleAsset> {

    private static final long serialVersionUID = -696002244L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared query root whose alias in built queries is "articleAsset"; make another instance with
     * a different variable name when the same entity must appear twice in one query.
     */
    public static final QArticleAsset articleAsset = new QArticleAsset("articleAsset");

    protected QArticle article;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QArticleAsset(String variable) {
        this(ArticleAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QArticleAsset(Path<? extends ArticleAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QArticleAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QArticleAsset(PathMetadata metadata, PathInits inits) {
        this(ArticleAsset.class, metadata, inits);
    }

    public QArticleAsset(Class<? extends ArticleAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Under INITS (DIRECT2) the article path exists as soon as the object is built; with
        // narrower inits it stays null here.
        this.article = inits.isInitialized("article") ? new QArticle(forProperty("article")) : null;
    }

    /**
     * Read the association through this method rather than the field, which may still be null; the
     * first call builds the path and caches it in the field.
     */
    public QArticle article() {
        if (article == null) {
            article = new QArticle(forProperty("article"));
        }
        return article;
    }

}
