/*
 * Querydsl query type for WhistleTarget, the entity that QWhistle, QWhistleTargetAudit and
 * QWhistleTargetSnapshot reach through their whistleTarget paths. Besides scalar paths for status,
 * target type, counts, flags and timestamps, it exposes two collection paths, audits and
 * snapshots. Their elements are typed as the audit and snapshot query types, so a query can join
 * them or test them with any(). Its own fields hold no nested entity path, so the constructors
 * take no PathInits and pass straight to the superclass.
 */
package io.lanrara.cms.whistle.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.whistle.service.type.WhistleStatusType;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;

/**
 * QWhistleTarget is a Querydsl query type for WhistleTarget
 */
public class QWhistleTarget extends EntityPathBase<WhistleTarget> {

    private static final long serialVersionUID = 764697909L;

    public static final QWhistleTarget whistleTarget = new QWhistleTarget("whistleTarget");

    /**
     * Elements are typed as QWhistleTargetAudit and built with DIRECT2 inits, the same setting
     * QWhistleTargetAudit uses for its own root instance.
     */
    public final ListPath<WhistleTargetAudit, QWhistleTargetAudit> audits = this.<WhistleTargetAudit, QWhistleTargetAudit>createList("audits", WhistleTargetAudit.class, QWhistleTargetAudit.class, PathInits.DIRECT2);

    public final StringPath boardName = createString("boardName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.time.LocalDateTime> lastAuditedAt = createDateTime("lastAuditedAt", java.time.LocalDateTime.class);

    /**
     * BooleanPath, so it can be used directly as a predicate, for example
     * whistleTarget.processed.isFalse().
     */
    public final BooleanPath processed = createBoolean("processed");

    /**
     * Same pattern as audits: element paths are QWhistleTargetSnapshot instances built with
     * DIRECT2 inits.
     */
    public final ListPath<WhistleTargetSnapshot, QWhistleTargetSnapshot> snapshots = this.<WhistleTargetSnapshot, QWhistleTargetSnapshot>createList("snapshots", WhistleTargetSnapshot.class, QWhistleTargetSnapshot.class, PathInits.DIRECT2);

    public final StringPath targetEntityId = createString("targetEntityId");

    /**
     * Integer path that supports numeric comparisons and arithmetic in queries, such as
     * whistleCount.goe(3).
     */
    public final NumberPath<Integer> whistleCount = createNumber("whistleCount", Integer.class);

    public final ComparablePath<WhistleStatusType> whistleStatusType = createComparable("whistleStatusType", WhistleStatusType.class);

    public final ComparablePath<WhistleTargetType> whistleTargetType = createComparable("whistleTargetType", WhistleTargetType.class);

    /**
     * Array path whose whole value is a String[] and whose elements are String. A single entry is
     * addressed with get(index).
     */
    public final ArrayPath<String[], String> whistleTypes = createArray("whistleTypes", String[].class);

    public QWhistleTarget(String variable) {
        super(WhistleTarget.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the given path's type and metadata, so the result renders as that path, for example
     * an alias or a join target.
     */
    public QWhistleTarget(Path<? extends WhistleTarget> path) {
        super(path.getType(), path.getMetadata());
    }

    public QWhistleTarget(PathMetadata metadata) {
        super(WhistleTarget.class, metadata);
    }

}
