/*
 * Querydsl entity path for CampaignParticipant, with an id, an accumulatedCount counter and a
 * campaignApplicant association typed as QCampaignApplicant. The applicant path has its own
 * campaign child, so this constructor passes inits one level down. As a result, nested paths such
 * as campaignApplicant().campaign() can be built up front. Every constructor funnels into the
 * PathInits-aware one.
 */
package io.lanrara.cms.campaign.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QCampaignParticipant is a Querydsl query type for CampaignParticipant
 */
public class QCampaignParticipant extends EntityPathBase<CampaignParticipant> {

    private static final long serialVersionUID = -1079335177L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCampaignParticipant campaignParticipant = new QCampaignParticipant("campaignParticipant");

    public final NumberPath<Integer> accumulatedCount = createNumber("accumulatedCount", Integer.class);

    protected QCampaignApplicant campaignApplicant;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QCampaignParticipant(String variable) {
        this(CampaignParticipant.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCampaignParticipant(Path<? extends CampaignParticipant> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCampaignParticipant(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCampaignParticipant(PathMetadata metadata, PathInits inits) {
        this(CampaignParticipant.class, metadata, inits);
    }

    public QCampaignParticipant(Class<? extends CampaignParticipant> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get extracts the sub-inits for campaignApplicant. With DIRECT2 at the root, one
        // more level remains, which lets QCampaignApplicant pre-build its campaign path as well.
        this.campaignApplicant = inits.isInitialized("campaignApplicant") ? new QCampaignApplicant(forProperty("campaignApplicant"), inits.get("campaignApplicant")) : null;
    }

    public QCampaignApplicant campaignApplicant() {
        if (campaignApplicant == null) {
            // The lazy fallback uses the Path constructor, so the child gets inits from getFor for
            // its non-root position instead of inherited sub-inits.
            campaignApplicant = new QCampaignApplicant(forProperty("campaignApplicant"));
        }
        return campaignApplicant;
    }

}
