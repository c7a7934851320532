/*
 * Querydsl entity path for CampaignApplicant, with an applicantKey string, a currentCount counter,
 * an id and a campaign association. Every constructor funnels into the last one, which uses the
 * PathInits to decide whether to build the QCampaign child path eagerly. Otherwise campaign()
 * creates the path on first call and caches it, so callers should use campaign() rather than the
 * field, which may still be null.
 */
package io.lanrara.cms.campaign.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCampaignApplicant is a Querydsl query type for CampaignApplicant
 */
public class QCampaignApplicant extends EntityPathBase<CampaignApplicant> {

    private static final long serialVersionUID = -1242761274L;

    /**
     * DIRECT2 covers all properties, so for root instances isInitialized("campaign") is true and
     * the child path is built in the constructor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCampaignApplicant campaignApplicant = new QCampaignApplicant("campaignApplicant");

    public final StringPath applicantKey = createString("applicantKey");

    protected QCampaign campaign;

    public final NumberPath<Integer> currentCount = createNumber("currentCount", Integer.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QCampaignApplicant(String variable) {
        this(CampaignApplicant.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCampaignApplicant(Path<? extends CampaignApplicant> path) {
        // Root metadata keeps INITS. Metadata under a parent gets a shallower set from
        // PathInits.getFor, which limits how deep child paths are pre-built.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCampaignApplicant(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCampaignApplicant(PathMetadata metadata, PathInits inits) {
        this(CampaignApplicant.class, metadata, inits);
    }

    public QCampaignApplicant(Class<? extends CampaignApplicant> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QCampaign takes no PathInits, so no sub-inits are passed down here.
        this.campaign = inits.isInitialized("campaign") ? new QCampaign(forProperty("campaign")) : null;
    }

    public QCampaign campaign() {
        if (campaign == null) {
            campaign = new QCampaign(forProperty("campaign"));
        }
        return campaign;
    }

}
