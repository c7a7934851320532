/*
 * Querydsl path type for GroupBoard, used to build type-safe queries over its columns and
 * associations. Plain columns are ready-made final paths, and the staff and field-group links are
 * list paths. The group and groupBoardAuthority paths are built in the constructor when the
 * PathInits call for them, and otherwise on the first call to their accessors. The static
 * groupBoard instance is the usual query root.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;

/**
 * QGroupBoard is a Querydsl query type for GroupBoard
 */
public class QGroupBoard extends EntityPathBase<GroupBoard> {

    private static final long serialVersionUID = -654183134L;

    /**
     * DIRECT2 builds nested paths two levels down from a root. For the groupBoard root, group and
     * groupBoardAuthority are built, and so are the authority's readGrade and writeGrade, but
     * nothing below them.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGroupBoard groupBoard = new QGroupBoard("groupBoard");

    public final ComparablePath<ArticleType> articleType = createComparable("articleType", ArticleType.class);

    public final StringPath boardAlias = createString("boardAlias");

    public final ComparablePath<BoardType> boardType = createComparable("boardType", BoardType.class);

    protected QGroup group;

    protected QGroupBoardAuthority groupBoardAuthority;

    public final ListPath<GroupBoardFieldGroupXref, QGroupBoardFieldGroupXref> groupBoardFieldGroups = this.<GroupBoardFieldGroupXref, QGroupBoardFieldGroupXref>createList("groupBoardFieldGroups", GroupBoardFieldGroupXref.class, QGroupBoardFieldGroupXref.class, PathInits.DIRECT2);

    public final ListPath<GroupBoardStaff, QGroupBoardStaff> groupBoardStaffs = this.<GroupBoardStaff, QGroupBoardStaff>createList("groupBoardStaffs", GroupBoardStaff.class, QGroupBoardStaff.class, PathInits.DIRECT2);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final ArrayPath<String[], String> topics = createArray("topics", String[].class);

    public final BooleanPath useAnonymous = createBoolean("useAnonymous");

    public final BooleanPath useApproval = createBoolean("useApproval");

    public final BooleanPath useFeedback = createBoolean("useFeedback");

    public final BooleanPath useTemporaryDelete = createBoolean("useTemporaryDelete");

    public QGroupBoard(String variable) {
        this(GroupBoard.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGroupBoard(Path<? extends GroupBoard> path) {
        // Takes its type and metadata from an existing path. PathInits.getFor derives the init
        // depth from where that path sits, starting from INITS at a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGroupBoard(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGroupBoard(PathMetadata metadata, PathInits inits) {
        this(GroupBoard.class, metadata, inits);
    }

    /**
     * group is built without inits of its own, while groupBoardAuthority receives the nested inits
     * that decide whether its grade paths are built too. A property left null here is still
     * usable, because its accessor below creates it on demand.
     */
    public QGroupBoard(Class<? extends GroupBoard> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.group = inits.isInitialized("group") ? new QGroup(forProperty("group")) : null;
        this.groupBoardAuthority = inits.isInitialized("groupBoardAuthority") ? new QGroupBoardAuthority(forProperty("groupBoardAuthority"), inits.get("groupBoardAuthority")) : null;
    }

    /**
     * Returns the eagerly built path, or creates it with default inits when the constructor
     * skipped it. Later calls return that same instance, and groupBoardAuthority() below works the
     * same way.
     */
    public QGroup group() {
        if (group == null) {
            group = new QGroup(forProperty("group"));
        }
        return group;
    }

    public QGroupBoardAuthority groupBoardAuthority() {
        if (groupBoardAuthority == null) {
            groupBoardAuthority = new QGroupBoardAuthority(forProperty("groupBoardAuthority"));
        }
        return groupBoardAuthority;
    }

}
