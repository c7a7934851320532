/*
 * Querydsl query type that stands for a Member in a typed query and exposes its numeric id as a
 * path. The constructors build it from a variable name, from another Member path, or from path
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
 * QMember is a Querydsl query type for Member
 */
public class QMember extends EntityPathBase<Member> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared root whose variable name is "member", the alias a query renders for this entity.
     */
    public static final QMember member = new QMember("member");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QMember(String variable) {
        super(Member.class, forVariable(variable));
    }

    public QMember(Path<? extends Member> path) {
        super(path.getType(), path.getMetadata());
    }

    public QMember(PathMetadata metadata) {
        super(Member.class, metadata);
    }

    public QMember(PathMetadata metadata, PathInits inits) {
        super(Member.class, metadata);
    }

}
