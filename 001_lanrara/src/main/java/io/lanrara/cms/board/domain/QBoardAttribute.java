/*
 * Querydsl query type for BoardAttribute, giving a typed id path and a nested QBoard path for the
 * owning board. All constructors lead to the three-argument one. That constructor builds the board
 * path at once when the init settings cover "board", passing along the sub-settings so QBoard can
 * build its own links. Otherwise board() builds the path on first call.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * io.lanrara.cms.board.domain.QBoardAttribute is a Querydsl query type for BoardAttribute
 */
public class QBoardAttribute extends EntityPathBase<BoardAttribute> {

    private static final long serialVersionUID = -1346805896L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBoardAttribute boardAttribute = new QBoardAttribute("boardAttribute");

    protected QBoard board;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QBoardAttribute(String variable) {
        this(BoardAttribute.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBoardAttribute(Path<? extends BoardAttribute> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBoardAttribute(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBoardAttribute(PathMetadata metadata, PathInits inits) {
        this(BoardAttribute.class, metadata, inits);
    }

    public QBoardAttribute(Class<? extends BoardAttribute> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get("board") hands the nested part of the settings to QBoard, so a DIRECT2 setting
        // also starts QBoard's own direct associations.
        this.board = inits.isInitialized("board") ? new QBoard(forProperty("board"), inits.get("board")) : null;
    }

    /**
     * This fallback builds QBoard with only the property metadata, so none of QBoard's nested
     * paths are pre-built this way.
     */
    public QBoard board() {
        if (board == null) {
            board = new QBoard(forProperty("board"));
        }
        return board;
    }

}
