/*
 * Query type for GroupRoleBoardXref, linking a group role path to a board referenced only by its
 * numeric id. Unlike the group-owned types, its nested path is a QGroupRole that receives the
 * sub-inits for "groupRole". Whatever the caller asked to initialize beneath the role is passed
 * down. The groupRole() accessor builds the role path on first use when construction skipped it.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QGroupRoleBoardXref is a Querydsl query type for GroupRoleBoardXref
 */
public class QGroupRoleBoardXref extends EntityPathBase<GroupRoleBoardXref> {

    private static final long serialVersionUID = -1969712249L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupRoleBoardXref groupRoleBoardXref = new QGroupRoleBoardXref("groupRoleBoardXref");

    /**
     * Board is held as a plain Long id, so there is no board path to join through.
     */
    public final NumberPath<Long> boardId = createNumber("boardId", Long.class);

    protected QGroupRole groupRole;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QGroupRoleBoardXref(String variable) {
        this(GroupRoleBoardXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupRoleBoardXref(Path<? extends GroupRoleBoardXref> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupRoleBoardXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupRoleBoardXref(PathMetadata metadata, PathInits inits) {
        this(GroupRoleBoardXref.class, metadata, inits);
    }

    public QGroupRoleBoardXref(Class<? extends GroupRoleBoardXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.groupRole = inits.isInitialized("groupRole") ? new QGroupRole(forProperty("groupRole"), inits.get("groupRole")) : null;
    }

    // created lazily when not initialized up front
    public QGroupRole groupRole() {
        if (groupRole == null) {
            // The lazy path is built without the sub-inits, so its own nested paths follow
            // QGroupRole's defaults.
            groupRole = new QGroupRole(forProperty("groupRole"));
        }
        return groupRole;
    }

}
