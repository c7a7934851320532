/*
 * Gives Querydsl queries over ArticleField a typed id path and an article association path, with
 * QArticleField.articleField as the ready-made root. Every constructor delegates to the
 * three-argument one. When the given PathInits covers "article", that constructor creates the
 * nested QArticle at once; otherwise article() creates it on first call.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * io.lanrara.cms.board.domain.QArticleField is a Querydsl query type for ArticleField
 */
public class QArticleField extends EntityPathBase<ArticleField> {

    private static final long serialVersionUID = -691695802L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QArticleField articleField = new QArticleField("articleField");

    protected QArticle article;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QArticleField(String variable) {
        this(ArticleField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QArticleField(Path<? extends ArticleField> path) {
        // Builds from another path of the same entity type, keeping its metadata and taking init
        // settings from PathInits.getFor with INITS as the root setting.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QArticleField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QArticleField(PathMetadata metadata, PathInits inits) {
        this(ArticleField.class, metadata, inits);
    }

    public QArticleField(Class<? extends ArticleField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.article = inits.isInitialized("article") ? new QArticle(forProperty("article")) : null;
    }

    /**
     * Fills the field lazily, so repeated calls return the same QArticle instance.
     */
    public QArticle article() {
        if (article == null) {
            article = new QArticle(forProperty("article"));
        }
        return article;
    }

}
