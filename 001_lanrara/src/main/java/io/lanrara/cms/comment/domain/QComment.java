/*
 * Querydsl query type that stands for a Comment in a typed query and exposes its numeric id as a
 * path. The constructors build it from a variable name, from another Comment path, or from path
 * metadata.
 */
package io.lanrara.cms.comment.domain;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QComment is a Querydsl query type for Comment
 */
public class QComment extends EntityPathBase<Comment> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared root whose variable name is "comment", the alias a query renders for this entity.
     */
    public static final QComment comment = new QComment("comment");

    /**
     * Typed as Long, so predicates and ordering on it compare numbers.
     */
    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QComment(String variable) {
        super(Comment.class, forVariable(variable));
    }

    public QComment(Path<? extends Comment> path) {
        super(path.getType(), path.getMetadata());
    }

    public QComment(PathMetadata metadata) {
        super(Comment.class, metadata);
    }

    public QComment(PathMetadata metadata, PathInits inits) {
        super(Comment.class, metadata);
    }

}
