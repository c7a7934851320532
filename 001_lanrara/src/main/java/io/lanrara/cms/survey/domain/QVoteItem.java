/*
 * Querydsl path type for VoteItem with its numeric id and a path to its vote; that vote path is
 * built during construction when the inits ask for it, and otherwise on the first call of vote().
 */
package io.lanrara.cms.survey.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QVoteItem is a Querydsl query type for VoteItem
 */
public class QVoteItem extends EntityPathBase<VoteItem> {

    private static final long serialVersionUID = -1284409391L;

    /**
     * Used by the variable-name and parent-path constructors, so the shared voteItem instance has
     * its vote path built up front.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QVoteItem voteItem = new QVoteItem("voteItem");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QVote vote;

    public QVoteItem(String variable) {
        this(VoteItem.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVoteItem(Path<? extends VoteItem> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoteItem(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoteItem(PathMetadata metadata, PathInits inits) {
        this(VoteItem.class, metadata, inits);
    }

    public QVoteItem(Class<? extends VoteItem> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.vote = inits.isInitialized("vote") ? new QVote(forProperty("vote")) : null;
    }

    /**
     * Fills the field on first use when construction left it null, so callers reach a vote path
     * through this method whatever inits were given.
     */
    public QVote vote() {
        if (vote == null) {
            vote = new QVote(forProperty("vote"));
        }
        return vote;
    }
}
