/*
 * Querydsl query type for User: each path field stands for one User property, so predicates and
 * orderings are built against the entity with checked types. The static user instance serves
 * ordinary queries, and the constructors build further instances for other aliases or nested
 * paths.
 */
package io.lanrara.common.user.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.common.util.type.SiteType;

/**
 * io.lanrara.common.user.domain.QUser is a Querydsl query type for User
 */
public class QUser extends EntityPathBase<User> {

    private static final long serialVersionUID = -1532480217L;

    /**
     * Its alias is "user"; build another with QUser(String) when one query refers to User twice.
     */
    public static final QUser user = new QUser("user");

    /**
     * Maps the nullable IS_ACTIVE column, so active.isTrue() skips rows whose value is null even
     * though User.isActive() treats null as active; available behaves the same way.
     */
    public final BooleanPath active = createBoolean("active");

    public final BooleanPath available = createBoolean("available");

    public final StringPath emailAddress = createString("emailAddress");

    public final StringPath id = createString("id");

    public final StringPath loginName = createString("loginName");

    public final StringPath name = createString("name");

    public final StringPath nickname = createString("nickname");

    public final StringPath phoneNumber = createString("phoneNumber");

    public final StringPath profileImage = createString("profileImage");

    /**
     * A comparable path, so siteType supports ordering as well as equality tests.
     */
    public final ComparablePath<SiteType> siteType = createComparable("siteType", SiteType.class);

    public final StringPath tenantAlias = createString("tenantAlias");

    public QUser(String variable) {
        super(User.class, PathMetadataFactory.forVariable(variable));
    }

    public QUser(Path<? extends User> path) {
        super(path.getType(), path.getMetadata());
    }

    public QUser(PathMetadata metadata) {
        super(User.class, metadata);
    }
}
