/*
 * Querydsl entity path for Campaign that exposes each mapped property as a typed path for
 * predicates and projections, including participation limits, counters and boolean flags. The
 * assets list yields QCampaignAsset element paths, so collection joins and any() filters
 * type-check against asset properties. It has no PathInits-driven association fields, so its three
 * constructors pass type and metadata straight to EntityPathBase.
 */
package io.lanrara.cms.campaign.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCampaign is a Querydsl query type for Campaign
 */
public class QCampaign extends EntityPathBase<Campaign> {

    private static final long serialVersionUID = -1807223140L;

    /**
     * Default root alias. Self-joins or subqueries over campaigns need another instance with a
     * different variable name so that the aliases don't collide.
     */
    public static final QCampaign campaign = new QCampaign("campaign");

    /**
     * Element paths receive PathInits.DIRECT2, which is the same init depth that QCampaignAsset
     * uses by default for its campaign association.
     */
    public final ListPath<CampaignAsset, QCampaignAsset> assets = this.<CampaignAsset, QCampaignAsset>createList("assets", CampaignAsset.class, QCampaignAsset.class, PathInits.DIRECT2);

    public final StringPath categoryType = createString("categoryType");

    public final BooleanPath dailyCampaign = createBoolean("dailyCampaign");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Integer> maxAttemptCountPerDay = createNumber("maxAttemptCountPerDay", Integer.class);

    public final NumberPath<Integer> maxCountPerUser = createNumber("maxCountPerUser", Integer.class);

    public final NumberPath<Integer> maxParticipateCount = createNumber("maxParticipateCount", Integer.class);

    public final NumberPath<Integer> maxParticipateCountPerDay = createNumber("maxParticipateCountPerDay", Integer.class);

    public final NumberPath<Integer> participateCount = createNumber("participateCount", Integer.class);

    public final BooleanPath useBoard = createBoolean("useBoard");

    public QCampaign(String variable) {
        super(Campaign.class, PathMetadataFactory.forVariable(variable));
    }

    public QCampaign(Path<? extends Campaign> path) {
        super(path.getType(), path.getMetadata());
    }

    public QCampaign(PathMetadata metadata) {
        super(Campaign.class, metadata);
    }

}
