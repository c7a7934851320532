/*
 * Describes GroupAuthority as a typed query path, so queries can refer to it without raw property
 * strings. It extends BeanPath rather than EntityPathBase and exposes no property paths of its
 * own.
 */
package io.lanrara.cms.group.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

public class QGroupAuthority extends BeanPath<GroupAuthority> {

    /**
     * Shared instance rooted at the query variable groupAuthority, used when no other alias is
     * needed.
     */
    public static final QGroupAuthority groupAuthority = new QGroupAuthority("groupAuthority");

    private static final long serialVersionUID = 1211927439L;

    public QGroupAuthority(String variable) {
        super(GroupAuthority.class, PathMetadataFactory.forVariable(variable));
    }

    public QGroupAuthority(Path<? extends GroupAuthority> path) {
        super(path.getType(), path.getMetadata());
    }

    public QGroupAuthority(PathMetadata metadata) {
        super(GroupAuthority.class, metadata);
    }

}
