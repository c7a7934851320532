/*
 * Maps BoardAuth for Querydsl: two enum columns, ArticleManageType and BoardAuthType, an id, and
 * the board the rule belongs to. Queries can filter by board and by both enum values at once.
 * Construction always runs through the three-argument constructor. It creates the board path with
 * nested init settings when "board" is covered by PathInits; otherwise board() creates it lazily.
 * The static boardAuth instance serves as the default root alias.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.cms.board.service.type.BoardAuthType;

/**
 * io.lanrara.cms.board.domain.QBoardAuth is a Querydsl query type for BoardAuth
 */
public class QBoardAuth extends EntityPathBase<BoardAuth> {

    private static final long serialVersionUID = -1539469492L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBoardAuth boardAuth = new QBoardAuth("boardAuth");

    /**
     * Enum column exposed as a ComparablePath, allowing eq, in and ordering against
     * ArticleManageType constants.
     */
    public final ComparablePath<ArticleManageType> articleManageType = createComparable("articleManageType", ArticleManageType.class);

    protected QBoard board;

    /**
     * Second enum column, typed separately, so it can only be compared with BoardAuthType values.
     */
    public final ComparablePath<BoardAuthType> boardAuthType = createComparable("boardAuthType", BoardAuthType.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QBoardAuth(String variable) {
        this(BoardAuth.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBoardAuth(Path<? extends BoardAuth> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBoardAuth(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBoardAuth(PathMetadata metadata, PathInits inits) {
        this(BoardAuth.class, metadata, inits);
    }

    public QBoardAuth(Class<? extends BoardAuth> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The eager path gets inits.get("board"), so settings for deeper levels carry into QBoard;
        // the board() fallback does not pass them.
        this.board = inits.isInitialized("board") ? new QBoard(forProperty("board"), inits.get("board")) : null;
    }

    /**
     * Returns the same cached QBoard on every call once it has been built, whichever route built
     * it.
     */
    public QBoard board() {
        if (board == null) {
            board = new QBoard(forProperty("board"));
        }
        return board;
    }

}
