/*
 * Querydsl query type for WhistleTargetSnapshot, with paths for id and versionCode and a
 * single-valued path to the owning WhistleTarget. As in the audit type, every constructor ends in
 * the three-argument one. That constructor builds whistleTarget at once only when the PathInits
 * include it; otherwise whistleTarget() builds it on demand. QWhistleTarget uses this type for the
 * elements of its snapshots collection.
 */
package io.lanrara.cms.whistle.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QWhistleTargetSnapshot is a Querydsl query type for WhistleTargetSnapshot
 */
public class QWhistleTargetSnapshot extends EntityPathBase<WhistleTargetSnapshot> {

    private static final long serialVersionUID = -51932647L;

    /**
     * DIRECT2 makes root instances built from a variable name create the whistleTarget path during
     * construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QWhistleTargetSnapshot whistleTargetSnapshot = new QWhistleTargetSnapshot("whistleTargetSnapshot");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * String path, so queries can use string operations such as eq, like or startsWith on
     * versionCode.
     */
    public final StringPath versionCode = createString("versionCode");

    protected QWhistleTarget whistleTarget;

    public QWhistleTargetSnapshot(String variable) {
        this(WhistleTargetSnapshot.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QWhistleTargetSnapshot(Path<? extends WhistleTargetSnapshot> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * PathInits.getFor trims INITS to the part that applies at this metadata before the main
     * constructor runs.
     */
    public QWhistleTargetSnapshot(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QWhistleTargetSnapshot(PathMetadata metadata, PathInits inits) {
        this(WhistleTargetSnapshot.class, metadata, inits);
    }

    public QWhistleTargetSnapshot(Class<? extends WhistleTargetSnapshot> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With other inits the field stays null; whistleTarget() creates it when first requested.
        this.whistleTarget = inits.isInitialized("whistleTarget") ? new QWhistleTarget(forProperty("whistleTarget")) : null;
    }

    /**
     * Lazily builds the nested path from the "whistleTarget" property, stores it, and returns the
     * same instance on each later call.
     */
    public QWhistleTarget whistleTarget() {
        if (whistleTarget == null) {
            whistleTarget = new QWhistleTarget(forProperty("whistleTarget"));
        }
        return whistleTarget;
    }

}
