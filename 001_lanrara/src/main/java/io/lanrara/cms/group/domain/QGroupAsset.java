/*
 * Typed Querydsl path for the GroupAsset entity, exposing its id and a path to its owning group.
 * Every constructor funnels into the (type, metadata, inits) one, which builds the group path at
 * once when the inits ask for it. Otherwise group() builds it on first call. Callers should go
 * through group() rather than the field, because the field may still be null.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QGroupAsset is a Querydsl query type for GroupAsset
 */
public class QGroupAsset extends EntityPathBase<GroupAsset> {

    private static final long serialVersionUID = -654970580L;

    /**
     * DIRECT2 marks direct properties for eager set-up, so the static root instance gets its group
     * path during construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupAsset groupAsset = new QGroupAsset("groupAsset");

    protected QGroup group;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QGroupAsset(String variable) {
        this(GroupAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupAsset(Path<? extends GroupAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupAsset(PathMetadata metadata, PathInits inits) {
        this(GroupAsset.class, metadata, inits);
    }

    public QGroupAsset(Class<? extends GroupAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.group = inits.isInitialized("group") ? new QGroup(forProperty("group")) : null;
    }

    // created lazily when not initialized up front
    public QGroup group() {
        if (group == null) {
            group = new QGroup(forProperty("group"));
        }
        return group;
    }

}
