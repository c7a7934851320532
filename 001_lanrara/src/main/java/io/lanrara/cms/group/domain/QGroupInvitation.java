/*
 * Querydsl path type for GroupInvitation, whose id, group id and email address are all string
 * paths. It holds no nested entity paths, so no PathInits are involved and each constructor passes
 * straight to EntityPathBase.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QGroupInvitation is a Querydsl query type for GroupInvitation
 */
public class QGroupInvitation extends EntityPathBase<GroupInvitation> {

    private static final long serialVersionUID = -789776675L;

    public static final QGroupInvitation groupInvitation = new QGroupInvitation("groupInvitation");

    public final StringPath emailAddress = createString("emailAddress");

    /**
     * The group is referenced by a plain string column rather than a QGroup path, so no navigation
     * to group properties is available here.
     */
    public final StringPath groupId = createString("groupId");

    public final StringPath id = createString("id");

    public QGroupInvitation(String variable) {
        super(GroupInvitation.class, PathMetadataFactory.forVariable(variable));
    }

    public QGroupInvitation(Path<? extends GroupInvitation> path) {
        super(path.getType(), path.getMetadata());
    }

    public QGroupInvitation(PathMetadata metadata) {
        super(GroupInvitation.class, metadata);
    }

}
