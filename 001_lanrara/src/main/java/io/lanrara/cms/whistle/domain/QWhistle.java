/*
 * Querydsl query type for Whistle, with scalar paths for id and whistleType and a nested path to
 * the related WhistleTarget. Every constructor ends in the three-argument one. That constructor
 * builds the nested QWhistleTarget at once only when the PathInits list "whistleTarget"; otherwise
 * the field stays null until whistleTarget() is called. Queries should reach the association
 * through whistleTarget(), never the protected field directly.
 */
package io.lanrara.cms.whistle.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.whistle.service.type.WhistleType;

/**
 * QWhistle is a Querydsl query type for Whistle
 */
public class QWhistle extends EntityPathBase<Whistle> {

    private static final long serialVersionUID = 859304580L;

    /**
     * DIRECT2 asks for direct entity properties to be initialized two levels deep. Root instances
     * built from a variable name therefore get whistleTarget created at construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QWhistle whistle = new QWhistle("whistle");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QWhistleTarget whistleTarget;

    public final ComparablePath<WhistleType> whistleType = createComparable("whistleType", WhistleType.class);

    public QWhistle(String variable) {
        this(Whistle.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QWhistle(Path<? extends Whistle> path) {
        // PathInits.getFor picks out the part of INITS that applies beneath this path's metadata,
        // so a nested QWhistle only pre-builds what its parent's settings cover.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QWhistle(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QWhistle(PathMetadata metadata, PathInits inits) {
        this(Whistle.class, metadata, inits);
    }

    public QWhistle(Class<? extends Whistle> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // A QWhistleTarget path is rooted at this path's "whistleTarget" property, so an
        // expression like whistle.whistleTarget().processed renders as a property of the joined
        // target.
        this.whistleTarget = inits.isInitialized("whistleTarget") ? new QWhistleTarget(forProperty("whistleTarget")) : null;
    }

    /**
     * Returns the nested path, creating it on first call from the "whistleTarget" property and
     * keeping it in the field for later calls.
     */
    public QWhistleTarget whistleTarget() {
        if (whistleTarget == null) {
            whistleTarget = new QWhistleTarget(forProperty("whistleTarget"));
        }
        return whistleTarget;
    }

}
