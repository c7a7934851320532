/*
 * Typed path model of Vote for building Querydsl predicates. Those predicates go to the
 * repositories' QuerydslPredicateExecutor methods, so property names are checked at compile time
 * instead of written as strings.
 */
package io.lanrara.cms.vote.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.cms.vote.service.type.VoteType;

/**
 * QVote is a Querydsl query type for Vote
 */
public class QVote extends EntityPathBase<Vote> {

    private static final long serialVersionUID = 2139781456L;

    /**
     * Shared default instance whose variable name "vote" becomes the query alias.
     */
    public static final QVote vote = new QVote("vote");

    public final BooleanPath enableRetry = createBoolean("enableRetry");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final BooleanPath openScoreOnVote = createBoolean("openScoreOnVote");

    public final BooleanPath openVote = createBoolean("openVote");

    public final StringPath userId = createString("userId");

    /**
     * PathInits.DIRECT2 sets how far nested paths under each item are created ahead of use.
     */
    public final ListPath<VoteItem, QVoteItem> voteItems = this.<VoteItem, QVoteItem>createList("voteItems", VoteItem.class, QVoteItem.class, PathInits.DIRECT2);

    public final ComparablePath<VoteType> voteType = createComparable("voteType", VoteType.class);

    /**
     * Creates a root path; the variable is the alias that the path's expressions use.
     */
    public QVote(String variable) {
        super(Vote.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Wraps an existing path, for example when a Vote is reached from another entity's path.
     */
    public QVote(Path<? extends Vote> path) {
        super(path.getType(), path.getMetadata());
    }

    public QVote(PathMetadata metadata) {
        super(Vote.class, metadata);
    }

}
