/*
 * Querydsl query type that stands for a Board in a typed query and exposes its numeric id as a
 * path. The constructors build it from a variable name, from another Board path, or from path
 * metadata.
 */
package io.lanrara.cms.board.domain;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBoard is a Querydsl query type for Board
 */
public class QBoard extends EntityPathBase<Board> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared root named "board"; a query that joins two boards needs a second instance under
     * another variable name.
     */
    public static final QBoard board = new QBoard("board");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QBoard(String variable) {
        super(Board.class, forVariable(variable));
    }

    public QBoard(Path<? extends Board> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBoard(PathMetadata metadata) {
        super(Board.class, metadata);
    }

    public QBoard(PathMetadata metadata, PathInits inits) {
        super(Board.class, metadata);
    }

}
