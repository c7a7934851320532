/*
 * Querydsl path type for Subscriber whose only property is the string id; the four constructors
 * differ only in where the path metadata comes from, whether a variable name, a parent path or
 * given metadata.
 */
package io.lanrara.cms.subscriber.domain;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QSubscriber is a Querydsl query type for Subscriber
 */
public class QSubscriber extends EntityPathBase<Subscriber> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared root, aliased subscriber in the queries Querydsl generates from it.
     */
    public static final QSubscriber subscriber = new QSubscriber("subscriber");

    public final StringPath id = createString("id");

    public QSubscriber(String variable) {
        super(Subscriber.class, forVariable(variable));
    }

    public QSubscriber(Path<? extends Subscriber> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSubscriber(PathMetadata metadata) {
        super(Subscriber.class, metadata);
    }

    public QSubscriber(PathMetadata metadata, PathInits inits) {
        super(Subscriber.class, metadata);
    }

}
