/*
 * Gives queries a typed handle on ProfileAttribute entities, the value type of QProfile's
 * profileAttributes map, plus a path back to the owning profile. The profile path is built eagerly
 * when the init set names it and otherwise waits for profile().
 */
package io.lanrara.cms.profile.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QProfileAttribute is a Querydsl query type for ProfileAttribute
 */
public class QProfileAttribute extends EntityPathBase<ProfileAttribute> {

    private static final long serialVersionUID = 1112951128L;

    /**
     * With the variable-name constructor this two-level set makes isInitialized("profile") true,
     * so the static instance below starts with profile already built.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProfileAttribute profileAttribute = new QProfileAttribute("profileAttribute");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Protected and non-final because it may stay null until profile() fills it; callers should go
     * through the accessor.
     */
    protected QProfile profile;

    public QProfileAttribute(String variable) {
        this(ProfileAttribute.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProfileAttribute(Path<? extends ProfileAttribute> path) {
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
        this.profile = inits.isInitialized("profile") ? new QProfile(forProperty("profile")) : null;
    }

    // created on first use when the constructor did not initialize it
    public QProfile profile() {
        if (profile == null) {
            profile = new QProfile(forProperty("profile"));
        }
        // Every later call returns the same cached path.
        return profile;
    }

}
