/*
 * Groups the four campaign repositories into one injectable bean, so services reach campaign,
 * participant, applicant and asset data through a single dependency and its getters. It holds no
 * logic of its own, and each getter returns the repository received in the constructor.
 */
package io.lanrara.cms.campaign.dao;

import org.springframework.stereotype.Repository;

/**
 * The explicit bean name lets this class be selected by name rather than by type.
 */
@Repository("rcmCampaignDao")
public class CampaignDao {
    private final CampaignRepository repository;
    private final CampaignParticipantRepository participantRepository;
    private final CampaignApplicantRepository applicantRepository;
    private final CampaignAssetRepository assetRepository;

    public CampaignDao(
            CampaignRepository repository,
            CampaignParticipantRepository participantRepository,
            CampaignApplicantRepository applicantRepository,
            CampaignAssetRepository assetRepository
    ) {
        this.repository = repository;
        this.participantRepository = participantRepository;
        this.applicantRepository = applicantRepository;
        this.assetRepository = assetRepository;
    }

    public CampaignRepository getRepository() {
        return repository;
    }

    public CampaignParticipantRepository getParticipantRepository() {
        return participantRepository;
    }

    public CampaignApplicantRepository getApplicantRepository() {
        return applicantRepository;
    }

    public CampaignAssetRepository getAssetRepository() {
        return assetRepository;
    }
}
