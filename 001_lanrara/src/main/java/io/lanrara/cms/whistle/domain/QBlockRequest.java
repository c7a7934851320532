/*
 * Describes the BlockRequest entity to Querydsl, so queries can name its properties as typed path
 * objects instead of strings. Each public field is a path whose name matches an entity property. A
 * query starts from the shared static instance or from a new instance with its own variable name.
 * This type has no nested entity paths, so each constructor passes straight to EntityPathBase.
 */
package io.lanrara.cms.whistle.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.whistle.service.type.BlockTargetType;

/**
 * QBlockRequest is a Querydsl query type for BlockRequest
 */
public class QBlockRequest extends EntityPathBase<BlockRequest> {

    private static final long serialVersionUID = 885223760L;

    /**
     * Shared root path with the variable "blockRequest". A query that needs two independent
     * BlockRequest aliases, such as a self-join, must build a second instance with another
     * variable name.
     */
    public static final QBlockRequest blockRequest = new QBlockRequest("blockRequest");

    /**
     * As a ComparablePath this property supports equality, in-lists and ordering comparisons
     * against BlockTargetType values.
     */
    public final ComparablePath<BlockTargetType> blockTargetType = createComparable("blockTargetType", BlockTargetType.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.time.LocalDateTime> processedAt = createDateTime("processedAt", java.time.LocalDateTime.class);

    public final StringPath targetEntityId = createString("targetEntityId");

    public QBlockRequest(String variable) {
        super(BlockRequest.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes the type and metadata of an existing path, so the new instance stands for the same
     * expression, for example a join target or a subclass path.
     */
    public QBlockRequest(Path<? extends BlockRequest> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBlockRequest(PathMetadata metadata) {
        super(BlockRequest.class, metadata);
    }

}
