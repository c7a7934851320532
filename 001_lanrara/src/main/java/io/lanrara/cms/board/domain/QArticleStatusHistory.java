/*
 * Lets Querydsl queries filter and sort ArticleStatusHistory rows by status enum, message text and
 * id, and join to the article they belong to. Constructors converge on the three-argument form. It
 * creates the QArticle path eagerly when the init settings include "article"; otherwise article()
 * creates it the first time it is asked for. The static articleStatusHistory instance is the
 * default root alias.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.board.service.type.ArticleStatusType;

/**
 * io.lanrara.cms.board.domain.QArticleStatusHistory is a Querydsl query type for ArticleStatusHistory
 */
public class QArticleStatusHistory extends EntityPathBase<ArticleStatusHistory> {

    private static final long serialVersionUID = -475391346L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QArticleStatusHistory articleStatusHistory = new QArticleStatusHistory("articleStatusHistory");

    protected QArticle article;

    /**
     * The enum column is exposed as a ComparablePath, so conditions can use eq, in, or ordering
     * comparisons on ArticleStatusType values.
     */
    public final ComparablePath<ArticleStatusType> articleStatusType = createComparable("articleStatusType", ArticleStatusType.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * A StringPath, so text operations such as like, contains or isEmpty can be applied to the
     * message.
     */
    public final StringPath message = createString("message");

    public QArticleStatusHistory(String variable) {
        this(ArticleStatusHistory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QArticleStatusHistory(Path<? extends ArticleStatusHistory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QArticleStatusHistory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QArticleStatusHistory(PathMetadata metadata, PathInits inits) {
        this(ArticleStatusHistory.class, metadata, inits);
    }

    public QArticleStatusHistory(Class<? extends ArticleStatusHistory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // This is the only place that reads inits; the String, Path and PathMetadata constructors
        // all reach it, and each supplies its own init settings.
        this.article = inits.isInitialized("article") ? new QArticle(forProperty("article")) : null;
    }

    /**
     * Caches the lazily built path in the protected field, so every later call returns that same
     * QArticle.
     */
    public QArticle article() {
        if (article == null) {
            article = new QArticle(forProperty("article"));
        }
        return article;
    }

}
