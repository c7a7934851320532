/*
 * Querydsl query type for Whistler, exposing id and whistleCount as typed paths. It has no nested
 * entity paths, so each constructor passes straight to EntityPathBase without PathInits.
 */
package io.lanrara.cms.whistle.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

/**
 * QWhistler is a Querydsl query type for Whistler
 */
public class QWhistler extends EntityPathBase<Whistler> {

    private static final long serialVersionUID = 868638318L;

    /**
     * Shared root path with the variable "whistler"; build another instance to alias the entity
     * twice in one query.
     */
    public static final QWhistler whistler = new QWhistler("whistler");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Integer path, so it supports comparisons such as gt and arithmetic such as add in query
     * expressions.
     */
    public final NumberPath<Integer> whistleCount = createNumber("whistleCount", Integer.class);

    public QWhistler(String variable) {
        super(Whistler.class, PathMetadataFactory.forVariable(variable));
    }

    public QWhistler(Path<? extends Whistler> path) {
        super(path.getType(), path.getMetadata());
    }

    public QWhistler(PathMetadata metadata) {
        super(Whistler.class, metadata);
    }

}
