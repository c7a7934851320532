/*
 * Typed Querydsl paths for GroupJoinField: text paths for its labels and property name, a required
 * flag, the id, and a comparable path for its CustomFieldType. A path to the owning group is
 * created in the three-argument constructor when the inits call for it, and otherwise by group()
 * the first time it is called. Because the field can be null, navigation to the group should use
 * group().
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QGroupJoinField is a Querydsl query type for GroupJoinField
 */
public class QGroupJoinField extends EntityPathBase<GroupJoinField> {

    private static final long serialVersionUID = 803931692L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupJoinField groupJoinField = new QGroupJoinField("groupJoinField");

    public final StringPath description = createString("description");

    /**
     * CustomFieldType is mapped as a ComparablePath, so it supports equality and ordering
     * comparisons but not numeric or string operations.
     */
    public final ComparablePath<io.lanrara.common.presentation.type.CustomFieldType> fieldType = createComparable("fieldType", io.lanrara.common.presentation.type.CustomFieldType.class);

    protected QGroup group;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath propertyName = createString("propertyName");

    public final BooleanPath required = createBoolean("required");

    public QGroupJoinField(String variable) {
        this(GroupJoinField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupJoinField(Path<? extends GroupJoinField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupJoinField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupJoinField(PathMetadata metadata, PathInits inits) {
        this(GroupJoinField.class, metadata, inits);
    }

    public QGroupJoinField(Class<? extends GroupJoinField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QGroup is built without nested inits, since it has no single-valued paths of its own to
        // set up.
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
