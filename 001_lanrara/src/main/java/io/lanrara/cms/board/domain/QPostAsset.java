/*
 * Querydsl path type for PostAsset, giving type-safe expressions for its id and for the associated
 * post. A shared static instance, postAsset, serves ordinary queries. Each constructor passes down
 * to the last one, which decides from the PathInits whether to build the nested QPost path
 * immediately.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPostAsset is a Querydsl query type for PostAsset
 */
public class QPostAsset extends EntityPathBase<PostAsset> {

    private static final long serialVersionUID = 2042558414L;

    /**
     * With DIRECT2, constructors that fall back to INITS build the post path eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPostAsset postAsset = new QPostAsset("postAsset");

    public final StringPath id = createString("id");

    protected QPost post;

    public QPostAsset(String variable) {
        this(PostAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPostAsset(Path<? extends PostAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPostAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPostAsset(PathMetadata metadata, PathInits inits) {
        this(PostAsset.class, metadata, inits);
    }

    public QPostAsset(Class<? extends PostAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When inits does not mark "post", the field stays null until post() creates it.
        this.post = inits.isInitialized("post") ? new QPost(forProperty("post"), inits.get("post")) : null;
    }

    /**
     * Builds the QPost path on first call and returns the same instance afterwards.
     */
    public QPost post() {
        if (post == null) {
            post = new QPost(forProperty("post"));
        }
        return post;
    }

}
