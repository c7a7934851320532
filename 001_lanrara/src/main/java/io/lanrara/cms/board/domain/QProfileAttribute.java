/*
 * Querydsl path model for ProfileAttribute, the value type of the profileAttributes map on
 * QProfile, with an id path and a path back to its profile. Construction runs through the
 * three-argument constructor. There, the PathInits decide between an eager profile path and the
 * lazy one from profile().
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * Querydsl query type for ProfileAttribute.
 */
public class QProfileAttribute extends EntityPathBase<ProfileAttribute> {

    private static final long serialVersionUID = -1247907947L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProfileAttribute profileAttribute = new QProfileAttribute("profileAttribute");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QProfile profile;

    public QProfileAttribute(String variable) {
        this(ProfileAttribute.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProfileAttribute(Path<? extends ProfileAttribute> path) {
        // Derives the inits from the given path's metadata, with DIRECT2 as the default.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProfileAttribute(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProfileAttribute(PathMetadata metadata, PathInits inits) {
        this(ProfileAttribute.class, metadata, inits);
    }

    public QProfileAttribute(Class<? extends ProfileAttribute> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // A null here is not an error, because profile() builds the path when it is first asked
        // for.
        this.profile = inits.isInitialized("profile") ? new QProfile(forProperty("profile")) : null;
    }

    // lazily created when not initialized by the path inits
    public QProfile profile() {
        if (profile == null) {
            profile = new QProfile(forProperty("profile"));
        }
        return profile;
    }

}
