/*
 * Querydsl entity path for CampaignAsset, carrying its id and the campaign association back to
 * QCampaign; QCampaign's assets list builds its element paths with this type. Every constructor
 * ends in the PathInits-aware one. That constructor builds the campaign path eagerly when inits
 * cover it, and otherwise campaign() creates the path on first use and caches it.
 */
package io.lanrara.cms.campaign.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QCampaignAsset is a Querydsl query type for CampaignAsset
 */
public class QCampaignAsset extends EntityPathBase<CampaignAsset> {

    private static final long serialVersionUID = -700463692L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCampaignAsset campaignAsset = new QCampaignAsset("campaignAsset");

    protected QCampaign campaign;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QCampaignAsset(String variable) {
        this(CampaignAsset.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCampaignAsset(Path<? extends CampaignAsset> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCampaignAsset(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCampaignAsset(PathMetadata metadata, PathInits inits) {
        this(CampaignAsset.class, metadata, inits);
    }

    public QCampaignAsset(Class<? extends CampaignAsset> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.campaign = inits.isInitialized("campaign") ? new QCampaign(forProperty("campaign")) : null;
    }

    /**
     * Returns the cached path. If the constructor skipped the path because inits excluded
     * "campaign", it is built here and kept for later calls.
     */
    public QCampaign campaign() {
        if (campaign == null) {
            campaign = new QCampaign(forProperty("campaign"));
        }
        return campaign;
    }

}
