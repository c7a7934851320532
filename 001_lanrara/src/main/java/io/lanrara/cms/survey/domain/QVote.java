/*
 * Gives queries a typed handle on Vote entities: the flags, multi-select count and vote type
 * become paths, and voteItems leads to QVoteItem element paths. With no single-valued references
 * it keeps no init set, so each constructor just forwards type and metadata to the superclass.
 */
package io.lanrara.cms.survey.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.survey.service.type.VoteType;

/**
 * QVote is a Querydsl query type for Vote
 */
public class QVote extends EntityPathBase<Vote> {

    private static final long serialVersionUID = 902761920L;

    /**
     * Default root with alias "vote".
     */
    public static final QVote vote = new QVote("vote");

    public final BooleanPath enableMultiSelect = createBoolean("enableMultiSelect");

    /**
     * An Integer path, so a query can compare the multi-select limit numerically, for example
     * against a count.
     */
    public final NumberPath<Integer> enableMultiSelectCount = createNumber("enableMultiSelectCount", Integer.class);

    public final BooleanPath enableRetry = createBoolean("enableRetry");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final BooleanPath openScoreOnVote = createBoolean("openScoreOnVote");

    public final BooleanPath openVote = createBoolean("openVote");

    /**
     * Element paths taken from this list are created with DIRECT2 as their init set.
     */
    public final ListPath<VoteItem, QVoteItem> voteItems = this.<VoteItem, QVoteItem>createList("voteItems", VoteItem.class, QVoteItem.class, PathInits.DIRECT2);

    public final ComparablePath<VoteType> voteType = createComparable("voteType", VoteType.class);

    public QVote(String variable) {
        super(Vote.class, PathMetadataFactory.forVariable(variable));
    }

    public QVote(Path<? extends Vote> path) {
        super(path.getType(), path.getMetadata());
    }

    public QVote(PathMetadata metadata) {
        super(Vote.class, metadata);
    }

}
