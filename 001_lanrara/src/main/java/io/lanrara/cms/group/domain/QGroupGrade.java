/*
 * Exposes GroupGrade's scalar columns as typed Querydsl paths, including a BigDecimal amount, and
 * a path to the owning group. Each constructor delegates to the three-argument one, where the
 * inits decide whether the group path exists right away. Otherwise group() creates it on first
 * use, so queries that navigate to the group should call group() instead of reading the field.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QGroupGrade is a Querydsl query type for GroupGrade
 */
public class QGroupGrade extends EntityPathBase<GroupGrade> {

    private static final long serialVersionUID = -649476589L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupGrade groupGrade = new QGroupGrade("groupGrade");

    public final BooleanPath defaultGrade = createBoolean("defaultGrade");

    public final StringPath description = createString("description");

    protected QGroup group;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    /**
     * A BigDecimal number path, so comparisons such as goe or between take BigDecimal arguments.
     */
    public final NumberPath<java.math.BigDecimal> restrictAmount = createNumber("restrictAmount", java.math.BigDecimal.class);

    public QGroupGrade(String variable) {
        this(GroupGrade.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupGrade(Path<? extends GroupGrade> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupGrade(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupGrade(PathMetadata metadata, PathInits inits) {
        this(GroupGrade.class, metadata, inits);
    }

    public QGroupGrade(Class<? extends GroupGrade> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With the root INITS (DIRECT2) this check passes, so groupGrade.group is set here. Inits
        // that lack "group" leave it null until group() runs.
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
