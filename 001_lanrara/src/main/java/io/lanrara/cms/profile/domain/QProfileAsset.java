/*
 * Gives queries a typed handle on ProfileAsset entities and a route back to the owning profile
 * through a nested QProfile path. That nested path is built either by the constructor, when the
 * init set covers "profile", or on the first call to profile().
 */
package io.lanrara.cms.profile.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QProfileAsset is a Querydsl query type for ProfileAsset
 */
public class QProfileAsset extends EntityPathBase<ProfileAsset> {

    private static final long serialVersionUID = 97535916L;

    /**
     * Init set used for a root variable; it covers references two levels deep, which reaches
     * profile.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProfileAsset profileAsset = new QProfileAsset("profileAsset");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QProfile profile;

    public QProfileAsset(String variable) {
        this(ProfileAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProfileAsset(Path<? extends ProfileAsset> path) {
        // PathInits.getFor picks the init set from the metadata, starting from INITS, so one
        // constructor chain serves both roots and nested paths.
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
        // Runs after super so that forProperty can place the child path under this one.
        this.profile = inits.isInitialized("profile") ? new QProfile(forProperty("profile")) : null;
    }

    // created on first use when the constructor did not initialize it
    public QProfile profile() {
        if (profile == null) {
            profile = new QProfile(forProperty("profile"));
        }
        return profile;
    }

}
