/*
 * Querydsl query type that stands for a GroupRole in a typed query and exposes its numeric id as a
 * path. The constructors build it from a variable name, from another GroupRole path, or from path
 * metadata.
 */
package io.lanrara.cms.group.domain;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QGroupRole is a Querydsl query type for GroupRole
 */
public class QGroupRole extends EntityPathBase<GroupRole> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared root whose variable name is "groupRole"; joins between two roles need a second
     * instance under another name.
     */
    public static final QGroupRole groupRole = new QGroupRole("groupRole");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QGroupRole(String variable) {
        super(GroupRole.class, forVariable(variable));
    }

    public QGroupRole(Path<? extends GroupRole> path) {
        super(path.getType(), path.getMetadata());
    }

    public QGroupRole(PathMetadata metadata) {
        super(GroupRole.class, metadata);
    }

    public QGroupRole(PathMetadata metadata, PathInits inits) {
        super(GroupRole.class, metadata);
    }

}
