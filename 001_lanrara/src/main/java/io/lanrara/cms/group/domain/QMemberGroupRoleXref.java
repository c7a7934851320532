/*
 * Querydsl path type for MemberGroupRoleXref, pairing a member path with a role held as a bare
 * Long id. All constructors end in the three-argument one. When the inits include "member", that
 * constructor creates the member path with the "member" sub-inits, so initialization requested
 * under member continues into QMember. Otherwise member() creates the path on first call, and
 * callers should prefer it to the possibly null field.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QMemberGroupRoleXref is a Querydsl query type for MemberGroupRoleXref
 */
public class QMemberGroupRoleXref extends EntityPathBase<MemberGroupRoleXref> {

    private static final long serialVersionUID = -232264005L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMemberGroupRoleXref memberGroupRoleXref = new QMemberGroupRoleXref("memberGroupRoleXref");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QMember member;

    /**
     * Role is stored as a numeric id, not a path, so role properties cannot be reached by
     * navigation from here.
     */
    public final NumberPath<Long> roleId = createNumber("roleId", Long.class);

    public QMemberGroupRoleXref(String variable) {
        this(MemberGroupRoleXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMemberGroupRoleXref(Path<? extends MemberGroupRoleXref> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMemberGroupRoleXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMemberGroupRoleXref(PathMetadata metadata, PathInits inits) {
        this(MemberGroupRoleXref.class, metadata, inits);
    }

    public QMemberGroupRoleXref(Class<? extends MemberGroupRoleXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.member = inits.isInitialized("member") ? new QMember(forProperty("member"), inits.get("member")) : null;
    }

    // created lazily when not initialized up front
    public QMember member() {
        if (member == null) {
            // Built without sub-inits, so nested member paths use QMember's own defaults.
            member = new QMember(forProperty("member"));
        }
        return member;
    }

}
