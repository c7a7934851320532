/*
 * Querydsl entity path for CommentAsset, holding its id and a comment association typed as
 * QComment. Every constructor ends in the PathInits-aware one. That constructor builds the comment
 * path immediately when inits cover "comment" and passes that property's sub-inits on to QComment.
 * Otherwise comment() builds the path on demand and caches it.
 */
package io.lanrara.cms.comment.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QCommentAsset is a Querydsl query type for CommentAsset
 */
public class QCommentAsset extends EntityPathBase<CommentAsset> {

    private static final long serialVersionUID = 2055557740L;

    /**
     * Root instances use DIRECT2, so the comment path is created during construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCommentAsset commentAsset = new QCommentAsset("commentAsset");

    /**
     * Null until it is set by the constructor or by comment(), so read it through comment().
     */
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
        this.comment = inits.isInitialized("comment") ? new QComment(forProperty("comment"), inits.get("comment")) : null;
    }

    public QComment comment() {
        if (comment == null) {
            comment = new QComment(forProperty("comment"));
        }
        return comment;
    }

}
