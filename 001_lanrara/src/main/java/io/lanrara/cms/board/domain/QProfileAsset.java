/*
 * Querydsl path model for ProfileAsset, with an id path and a path to its owning profile. All
 * constructors end in the three-argument one. It builds the profile path at once when the
 * PathInits mark it, and otherwise leaves it null for profile() to fill.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * Querydsl query type for ProfileAsset.
 */
public class QProfileAsset extends EntityPathBase<ProfileAsset> {

    private static final long serialVersionUID = 922162281L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProfileAsset profileAsset = new QProfileAsset("profileAsset");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QProfile profile;

    public QProfileAsset(String variable) {
        this(ProfileAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProfileAsset(Path<? extends ProfileAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProfileAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProfileAsset(PathMetadata metadata, PathInits inits) {
        this(ProfileAsset.class, metadata, inits);
    }

    public QProfileAsset(Class<? extends ProfileAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QProfile takes no inits, so unlike QCommentAsset no nested setting is passed on.
        this.profile = inits.isInitialized("profile") ? new QProfile(forProperty("profile")) : null;
    }

    // lazily created when not initialized by the path inits
    public QProfile profile() {
        // The first call stores the path, so repeated calls return the same QProfile instance.
        if (profile == null) {
            profile = new QProfile(forProperty("profile"));
        }
        return profile;
    }

}
