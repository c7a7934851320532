/*
 * Query type for BoardFieldGroupXref, the row that links a board to a field group. It exposes an
 * id and two association paths, QBoard and QFieldGroup. The three-argument constructor, reached
 * from every other constructor, checks the init settings separately for each association and
 * builds those that are covered. Uncovered associations are built lazily by their accessor
 * methods. Only the board path receives nested settings.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.field.domain.QFieldGroup;

/**
 * io.lanrara.cms.board.domain.QBoardFieldGroupXref is a Querydsl query type for BoardFieldGroupXref
 */
public class QBoardFieldGroupXref extends EntityPathBase<BoardFieldGroupXref> {

    private static final long serialVersionUID = -690600700L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBoardFieldGroupXref boardFieldGroupXref = new QBoardFieldGroupXref("boardFieldGroupXref");

    protected QBoard board;

    /**
     * Path into the field group from another package; protected and not final, so fieldGroup() can
     * assign it when it is null.
     */
    protected QFieldGroup fieldGroup;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QBoardFieldGroupXref(String variable) {
        this(BoardFieldGroupXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBoardFieldGroupXref(Path<? extends BoardFieldGroupXref> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBoardFieldGroupXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBoardFieldGroupXref(PathMetadata metadata, PathInits inits) {
        this(BoardFieldGroupXref.class, metadata, inits);
    }

    public QBoardFieldGroupXref(Class<? extends BoardFieldGroupXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing inits.get("board") lets DIRECT2 also build QBoard's own direct associations.
        this.board = inits.isInitialized("board") ? new QBoard(forProperty("board"), inits.get("board")) : null;
        // QFieldGroup gets only its property metadata here, so its own associations are not
        // pre-built even when the outer settings reach that deep.
        this.fieldGroup = inits.isInitialized("fieldGroup") ? new QFieldGroup(forProperty("fieldGroup")) : null;
    }

    public QBoard board() {
        if (board == null) {
            board = new QBoard(forProperty("board"));
        }
        return board;
    }

    /**
     * Lazy accessor: builds and caches the field group path the first time it is needed, so
     * callers never see a null.
     */
    public QFieldGroup fieldGroup() {
        if (fieldGroup == null) {
            fieldGroup = new QFieldGroup(forProperty("fieldGroup"));
        }
        return fieldGroup;
    }

}
