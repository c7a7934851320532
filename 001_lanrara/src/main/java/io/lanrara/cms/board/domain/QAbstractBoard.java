/*
 * Querydsl path type that mirrors the persistent fields of AbstractBoard, so queries can refer to
 * them with type checking. Each path is built from a property name, and these names must match the
 * entity's field names. Subclass path types reuse an instance of this class through the Path
 * constructor, so inherited paths resolve under the subclass root.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;

public class QAbstractBoard extends EntityPathBase<AbstractBoard> {

    private static final long serialVersionUID = -1929640318L;

    /**
     * Default instance whose query variable is named abstractBoard.
     */
    public static final QAbstractBoard abstractBoard = new QAbstractBoard("abstractBoard");

    /**
     * Enum properties are comparable paths, which allows equality and ordering predicates.
     */
    public final ComparablePath<ArticleType> articleType = createComparable("articleType", ArticleType.class);

    public final StringPath boardAlias = createString("boardAlias");

    public final ComparablePath<BoardType> boardType = createComparable("boardType", BoardType.class);

    public final StringPath description = createString("description");

    public final StringPath name = createString("name");

    /**
     * Topics is an array path, so predicates can address the whole array or single elements.
     */
    public final ArrayPath<String[], String> topics = createArray("topics", String[].class);

    public final BooleanPath useAnonymous = createBoolean("useAnonymous");

    public final BooleanPath useApproval = createBoolean("useApproval");

    public final BooleanPath useFeedback = createBoolean("useFeedback");

    public final BooleanPath useTemporaryDelete = createBoolean("useTemporaryDelete");

    public QAbstractBoard(String variable) {
        super(AbstractBoard.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes the type and metadata from an existing path, so these properties hang off that root.
     * QCommunityBoard builds its _super this way.
     */
    public QAbstractBoard(Path<? extends AbstractBoard> path) {
        super(path.getType(), path.getMetadata());
    }

    public QAbstractBoard(PathMetadata metadata) {
        super(AbstractBoard.class, metadata);
    }

}
