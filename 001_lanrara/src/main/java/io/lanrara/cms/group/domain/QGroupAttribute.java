/*
 * Querydsl path type for GroupAttribute, the value type of QGroup's attribute map, with an id path
 * and a path back to the group. Construction always ends in the three-argument constructor. That
 * constructor creates the group path now if the inits include "group" and leaves it null
 * otherwise. group() fills that gap on demand, so it is the accessor to use, since the field alone
 * may be null.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QGroupAttribute is a Querydsl query type for GroupAttribute
 */
public class QGroupAttribute extends EntityPathBase<GroupAttribute> {

    private static final long serialVersionUID = 1334522584L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupAttribute groupAttribute = new QGroupAttribute("groupAttribute");

    protected QGroup group;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QGroupAttribute(String variable) {
        this(GroupAttribute.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupAttribute(Path<? extends GroupAttribute> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * PathInits.getFor picks inits from the metadata's position, using INITS when the metadata is
     * a root variable.
     */
    public QGroupAttribute(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupAttribute(PathMetadata metadata, PathInits inits) {
        this(GroupAttribute.class, metadata, inits);
    }

    public QGroupAttribute(Class<? extends GroupAttribute> type, PathMetadata metadata, PathInits inits) {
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
