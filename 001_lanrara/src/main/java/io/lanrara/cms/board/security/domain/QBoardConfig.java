/*
 * Querydsl path for BoardConfig exposing its four boolean flags as typed paths for predicates. It
 * extends BeanPath rather than EntityPathBase, so it models a non-entity bean that is reached
 * through a parent path. Its three constructors build it from a variable name, wrap an existing
 * path, or attach it under given parent metadata.
 */
package io.lanrara.cms.board.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.BooleanPath;

/**
 * QBoardConfig is a Querydsl query type for BoardConfig
 */
public class QBoardConfig extends BeanPath<BoardConfig> {

    private static final long serialVersionUID = 182122884L;

    /**
     * Shared root alias named "boardConfig". A query needing two independent references must build
     * a second instance with another variable name.
     */
    public static final QBoardConfig boardConfig = new QBoardConfig("boardConfig");

    public final BooleanPath useAnonymous = createBoolean("useAnonymous");

    public final BooleanPath useApproval = createBoolean("useApproval");

    public final BooleanPath useFeedback = createBoolean("useFeedback");

    public final BooleanPath useTemporaryDelete = createBoolean("useTemporaryDelete");

    public QBoardConfig(String variable) {
        super(BoardConfig.class, PathMetadataFactory.forVariable(variable));
    }

    public QBoardConfig(Path<? extends BoardConfig> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBoardConfig(PathMetadata metadata) {
        super(BoardConfig.class, metadata);
    }

}
