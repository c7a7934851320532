/*
 * Typed Querydsl paths over PopularArticle: its Integer settings columns, a target type enum and
 * an array of target board values. There are no entity associations, so there are no PathInits and
 * no lazy accessors; each constructor passes directly to EntityPathBase. Queries read or filter
 * these settings through the static popularArticle root or a new instance with its own alias.
 */
package io.lanrara.cms.board.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import io.lanrara.cms.board.service.type.PopularArticleTargetType;

/**
 * io.lanrara.cms.board.domain.QPopularArticle is a Querydsl query type for PopularArticle
 */
public class QPopularArticle extends EntityPathBase<PopularArticle> {

    private static final long serialVersionUID = 231234815L;

    public static final QPopularArticle popularArticle = new QPopularArticle("popularArticle");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Integer-valued NumberPath, so arithmetic and range conditions such as goe or between can be
     * built on it.
     */
    public final NumberPath<Integer> periodDays = createNumber("periodDays", Integer.class);

    public final NumberPath<Integer> refreshMinutes = createNumber("refreshMinutes", Integer.class);

    public final NumberPath<Integer> rowCount = createNumber("rowCount", Integer.class);

    /**
     * The score columns are separate Integer paths, so each can be read or compared on its own.
     */
    public final NumberPath<Integer> scoreComment = createNumber("scoreComment", Integer.class);

    public final NumberPath<Integer> scoreFeedback = createNumber("scoreFeedback", Integer.class);

    public final NumberPath<Integer> scoreViewCount = createNumber("scoreViewCount", Integer.class);

    /**
     * Array-valued column typed as ArrayPath, which offers element access through get(index) and a
     * size() expression rather than string operations.
     */
    public final ArrayPath<String[], String> targetBoards = createArray("targetBoards", String[].class);

    /**
     * Enum column held as a ComparablePath, so it can be matched with eq or in against
     * PopularArticleTargetType constants.
     */
    public final ComparablePath<PopularArticleTargetType> targetType = createComparable("targetType", PopularArticleTargetType.class);

    public QPopularArticle(String variable) {
        super(PopularArticle.class, PathMetadataFactory.forVariable(variable));
    }

    public QPopularArticle(Path<? extends PopularArticle> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPopularArticle(PathMetadata metadata) {
        super(PopularArticle.class, metadata);
    }

}
