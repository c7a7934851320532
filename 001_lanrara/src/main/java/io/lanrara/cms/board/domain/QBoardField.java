/*
 * Querydsl path type for BoardField, used to build type-safe queries over its id and board.
 * Queries start from the shared boardField instance or a new alias. Constructors pass PathInits
 * down so the board path is either built up front or created on first call to board().
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QBoardField is a Querydsl query type for BoardField
 */
@SuppressWarnings("all")
public class QBoardField extends EntityPathBase<BoardField> {

    private static final long serialVersionUID = -474668074L;

    /**
     * DIRECT2 makes direct associations such as board get their own paths at construction, up to
     * two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBoardField boardField = new QBoardField("boardField");

    protected QBoard board;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QBoardField(String variable) {
        this(BoardField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBoardField(Path<? extends BoardField> path) {
        // Derives the inits for this particular path from INITS, so nested paths keep the depth
        // limit.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBoardField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBoardField(PathMetadata metadata, PathInits inits) {
        this(BoardField.class, metadata, inits);
    }

    public QBoardField(Class<? extends BoardField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Builds the board path now only when inits mark "board" as initialized; otherwise it
        // stays null until board() is called.
        this.board = inits.isInitialized("board") ? new QBoard(forProperty("board"), inits.get("board")) : null;
    }

    public QBoard board() {
        // Lazily creates the board path with default inits when the constructor skipped it. Later
        // calls return the same instance.
        if (board == null) {
            board = new QBoard(forProperty("board"));
        }
        return board;
    }

}
