/*
 * Querydsl path type for CommunityBoard. Its predicates are the kind that the repository's
 * QuerydslPredicateExecutor methods accept. Fields from AbstractBoard are taken from a
 * QAbstractBoard built on this same path, so both resolve against one root. The entity's own
 * fields, such as id, groupAlias and the grade ids, are created directly here.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;

/**
 * QCommunityBoard is a Querydsl query type for CommunityBoard
 */
public class QCommunityBoard extends EntityPathBase<CommunityBoard> {

    private static final long serialVersionUID = -511673953L;

    /**
     * Default instance whose query variable is named communityBoard.
     */
    public static final QCommunityBoard communityBoard = new QCommunityBoard("communityBoard");

    /**
     * Must stay above the inherited fields, which read from it. Field initializers run in
     * declaration order, so any field placed above this one would copy null.
     */
    public final QAbstractBoard _super = new QAbstractBoard(this);

    // inherited
    public final ComparablePath<ArticleType> articleType = _super.articleType;

    // inherited
    public final StringPath boardAlias = _super.boardAlias;

    // inherited
    public final ComparablePath<BoardType> boardType = _super.boardType;

    //inherited
    public final StringPath description = _super.description;

    /**
     * Matches the updatable=false column, but it can still be used in filters.
     */
    public final StringPath groupAlias = createString("groupAlias");

    public final StringPath id = createString("id");

    //inherited
    public final StringPath name = _super.name;

    /**
     * Number paths allow range predicates such as less-than on the grade ids.
     */
    public final NumberPath<Long> readGradeId = createNumber("readGradeId", Long.class);

    // inherited
    public final ArrayPath<String[], String> topics = _super.topics;

    // inherited
    public final BooleanPath useAnonymous = _super.useAnonymous;

    // inherited
    public final BooleanPath useApproval = _super.useApproval;

    // inherited
    public final BooleanPath useFeedback = _super.useFeedback;

    // inherited
    public final BooleanPath useTemporaryDelete = _super.useTemporaryDelete;

    public final NumberPath<Long> writeGradeId = createNumber("writeGradeId", Long.class);

    public QCommunityBoard(String variable) {
        super(CommunityBoard.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Rebases the type onto another path's metadata, for use as an alias or a join target.
     */
    public QCommunityBoard(Path<? extends CommunityBoard> path) {
        super(path.getType(), path.getMetadata());
    }

    public QCommunityBoard(PathMetadata metadata) {
        super(CommunityBoard.class, metadata);
    }

}
