/*
 * Querydsl query type for WhistleTargeter, exposing only id and whistleCount as typed paths. It
 * has no nested entity paths, so each constructor passes its type and metadata straight to
 * EntityPathBase.
 */
package io.lanrara.cms.whistle.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QWhistleTargeter is a Querydsl query type for WhistleTargeter
 */
public class QWhistleTargeter extends EntityPathBase<WhistleTargeter> {

    private static final long serialVersionUID = 435286178L;

    /**
     * Shared root path with the variable "whistleTargeter"; a query needing a second alias must
     * create its own instance.
     */
    public static final QWhistleTargeter whistleTargeter = new QWhistleTargeter("whistleTargeter");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Integer path for whistleCount, usable in numeric filters and ordering such as
     * whistleCount.desc().
     */
    public final NumberPath<Integer> whistleCount = createNumber("whistleCount", Integer.class);

    public QWhistleTargeter(String variable) {
        super(WhistleTargeter.class, PathMetadataFactory.forVariable(variable));
    }

    public QWhistleTargeter(Path<? extends WhistleTargeter> path) {
        super(path.getType(), path.getMetadata());
    }

    public QWhistleTargeter(PathMetadata metadata) {
        super(WhistleTargeter.class, metadata);
    }

}
