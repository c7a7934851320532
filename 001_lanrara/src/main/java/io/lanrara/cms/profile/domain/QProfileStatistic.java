/*
 * Querydsl path type for ProfileStatistic that exposes only the numeric id; queries start from the
 * shared profileStatistic instance or build their own root from a variable name, a parent path or
 * path metadata.
 */
package io.lanrara.cms.profile.domain;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QProfileStatistic is a Querydsl query type for ProfileStatistic
 */
public class QProfileStatistic extends EntityPathBase<ProfileStatistic> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared root built from the variable name profileStatistic, which Querydsl uses as the alias
     * in the queries it generates.
     */
    public static final QProfileStatistic profileStatistic = new QProfileStatistic("profileStatistic");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QProfileStatistic(String variable) {
        super(ProfileStatistic.class, forVariable(variable));
    }

    public QProfileStatistic(Path<? extends ProfileStatistic> path) {
        super(path.getType(), path.getMetadata());
    }

    public QProfileStatistic(PathMetadata metadata) {
        super(ProfileStatistic.class, metadata);
    }

    public QProfileStatistic(PathMetadata metadata, PathInits inits) {
        super(ProfileStatistic.class, metadata);
    }

}
