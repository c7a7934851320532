/*
 * Querydsl path model for ProfileSubscriber, used as the element type of the publishers and
 * subscribers lists on QProfile. It mirrors the entity's two many-to-one references with two
 * QProfile paths, parentProfile and subscriber. Each is either built in the constructor under
 * PathInits or created lazily by its accessor. The id path is a StringPath, matching the entity's
 * String key.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * Querydsl query type for ProfileSubscriber.
 */
public class QProfileSubscriber extends EntityPathBase<ProfileSubscriber> {

    private static final long serialVersionUID = -1655855473L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProfileSubscriber profileSubscriber = new QProfileSubscriber("profileSubscriber");

    public final StringPath id = createString("id");

    protected QProfile parentProfile;

    protected QProfile subscriber;

    public QProfileSubscriber(String variable) {
        this(ProfileSubscriber.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProfileSubscriber(Path<? extends ProfileSubscriber> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProfileSubscriber(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProfileSubscriber(PathMetadata metadata, PathInits inits) {
        this(ProfileSubscriber.class, metadata, inits);
    }

    public QProfileSubscriber(Class<? extends ProfileSubscriber> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association is checked on its own, so the inits can mark one side for eager setup
        // and leave the other to its accessor.
        this.parentProfile = inits.isInitialized("parentProfile") ? new QProfile(forProperty("parentProfile")) : null;
        this.subscriber = inits.isInitialized("subscriber") ? new QProfile(forProperty("subscriber")) : null;
    }

    // lazily created when not initialized by the path inits
    public QProfile parentProfile() {
        // Filling the field here lets navigation work even for instances whose inits left it null,
        // and later calls reuse the same path.
        if (parentProfile == null) {
            parentProfile = new QProfile(forProperty("parentProfile"));
        }
        return parentProfile;
    }

    // lazily created when not initialized by the path inits
    public QProfile subscriber() {
        if (subscriber == null) {
            subscriber = new QProfile(forProperty("subscriber"));
        }
        return subscriber;
    }

}
