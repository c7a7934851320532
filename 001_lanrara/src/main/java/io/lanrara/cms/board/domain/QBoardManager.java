/*
 * Querydsl paths for BoardManager, which ties a board to a user and records a BoardManagerType.
 * Queries can join from a manager row to either side through board() or user(). Every constructor
 * reaches the three-argument one. It checks the init settings for "board" and "user" separately
 * and creates the paths they cover; anything left null is created by its accessor on first use.
 * The static boardManager instance is the default root.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.board.service.type.BoardManagerType;
import io.lanrara.common.user.domain.QUser;

/**
 * io.lanrara.cms.board.domain.QBoardManager is a Querydsl query type for BoardManager
 */
public class QBoardManager extends EntityPathBase<BoardManager> {

    private static final long serialVersionUID = 807029641L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBoardManager boardManager = new QBoardManager("boardManager");

    protected QBoard board;

    /**
     * Enum role column as a ComparablePath, usable in eq, in and sorting with BoardManagerType
     * constants.
     */
    public final ComparablePath<BoardManagerType> boardManagerType = createComparable("boardManagerType", BoardManagerType.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Path to the user entity from the common user package; it is filled by the constructor or
     * lazily by user().
     */
    protected QUser user;

    public QBoardManager(String variable) {
        this(BoardManager.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBoardManager(Path<? extends BoardManager> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBoardManager(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBoardManager(PathMetadata metadata, PathInits inits) {
        this(BoardManager.class, metadata, inits);
    }

    public QBoardManager(Class<? extends BoardManager> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The board path gets the nested part of the init settings, so QBoard's own direct
        // associations can be ready as well.
        this.board = inits.isInitialized("board") ? new QBoard(forProperty("board"), inits.get("board")) : null;
        // QUser is built from the property metadata alone, so none of its associations are
        // pre-built from here.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user")) : null;
    }

    public QBoard board() {
        if (board == null) {
            board = new QBoard(forProperty("board"));
        }
        return board;
    }

    /**
     * Returns the cached user path, building it first if the constructor left the field null.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
