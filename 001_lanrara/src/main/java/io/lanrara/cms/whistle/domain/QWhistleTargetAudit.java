/*
 * Querydsl query type for WhistleTargetAudit, with id and status paths and a single-valued path
 * back to its WhistleTarget. Construction follows the same scheme as QWhistle: every constructor
 * ends in the three-argument one. That constructor creates the whistleTarget path at once only
 * when the PathInits include it, and whistleTarget() fills it in lazily otherwise. The audits
 * collection in QWhistleTarget uses this type for its elements.
 */
package io.lanrara.cms.whistle.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.whistle.service.type.WhistleStatusType;

/**
 * QWhistleTargetAudit is a Querydsl query type for WhistleTargetAudit
 */
public class QWhistleTargetAudit extends EntityPathBase<WhistleTargetAudit> {

    private static final long serialVersionUID = 1071204262L;

    /**
     * DIRECT2 makes the static root and variable-based instances create whistleTarget at
     * construction, so whistleTargetAudit.whistleTarget().id needs no lazy step.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QWhistleTargetAudit whistleTargetAudit = new QWhistleTargetAudit("whistleTargetAudit");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final ComparablePath<WhistleStatusType> status = createComparable("status", WhistleStatusType.class);

    protected QWhistleTarget whistleTarget;

    public QWhistleTargetAudit(String variable) {
        this(WhistleTargetAudit.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QWhistleTargetAudit(Path<? extends WhistleTargetAudit> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * The inits are narrowed with PathInits.getFor to the settings that apply under this metadata,
     * so what is pre-built depends on the parent path.
     */
    public QWhistleTargetAudit(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QWhistleTargetAudit(PathMetadata metadata, PathInits inits) {
        this(WhistleTargetAudit.class, metadata, inits);
    }

    public QWhistleTargetAudit(Class<? extends WhistleTargetAudit> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When "whistleTarget" is not in the inits the field is left null here, which is why
        // callers must go through whistleTarget().
        this.whistleTarget = inits.isInitialized("whistleTarget") ? new QWhistleTarget(forProperty("whistleTarget")) : null;
    }

    /**
     * Creates the nested path from the "whistleTarget" property on first use and returns the
     * cached instance on each later call.
     */
    public QWhistleTarget whistleTarget() {
        if (whistleTarget == null) {
            whistleTarget = new QWhistleTarget(forProperty("whistleTarget"));
        }
        return whistleTarget;
    }

}
