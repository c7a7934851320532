/*
 * Querydsl path model for CommentAsset, used to build type-checked queries over its id and its
 * comment association. Every constructor funnels into the three-argument one. That constructor
 * decides from the PathInits whether the comment path is built eagerly; otherwise comment()
 * creates it on first use.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * Querydsl query type for CommentAsset.
 */
public class QCommentAsset extends EntityPathBase<CommentAsset> {

    private static final long serialVersionUID = 493891955L;

    /**
     * DIRECT2 marks direct reference properties for eager setup, so the static commentAsset
     * instance gets its comment path at construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCommentAsset commentAsset = new QCommentAsset("commentAsset");

    protected QComment comment;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QCommentAsset(String variable) {
        this(CommentAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCommentAsset(Path<? extends CommentAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCommentAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCommentAsset(PathMetadata metadata, PathInits inits) {
        this(CommentAsset.class, metadata, inits);
    }

    public QCommentAsset(Class<? extends CommentAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the nested inits for comment into QComment, so deeper paths follow the same
        // setting.
        this.comment = inits.isInitialized("comment") ? new QComment(forProperty("comment"), inits.get("comment")) : null;
    }

    // lazily created when not initialized by the path inits
    public QComment comment() {
        if (comment == null) {
            comment = new QComment(forProperty("comment"));
        }
        return comment;
    }

}
