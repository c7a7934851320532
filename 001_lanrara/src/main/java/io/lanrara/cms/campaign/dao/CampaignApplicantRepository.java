/*
 * Spring Data repository for campaign applicants, with lookups and counts scoped to one campaign
 * and one user, plus bulk removal by user, by applicant key or by campaign.
 */
package io.lanrara.cms.campaign.dao;

import io.lanrara.cms.campaign.domain.CampaignApplicant;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface CampaignApplicantRepository extends SimpleSearchRepository<CampaignApplicant, Long> {

    /**
     * The query sets no order, so which rows count as latest and how many come back depend
     * entirely on the sort and page size of the Pageable.
     */
    @Query("select p from CampaignApplicant p where p.campaign.id = :campaignId and p.user.id = :userId")
    List<CampaignApplicant> getLatestApplicant(Long campaignId, String userId, Pageable pageable);

    /**
     * A JPQL bulk delete runs directly in the database, skipping entity callbacks and cascades,
     * and without clearAutomatically the persistence context is not cleared afterwards.
     */
    @Modifying
    @Query("delete from CampaignApplicant p where p.user.id = :userId")
    void deleteAllByUserId(String userId);

    /**
     * A derived delete like this one loads the matching applicants and removes them one at a time,
     * so entity callbacks do run.
     */
    @Modifying
    void deleteAllByApplicantKeyIn(Set<String> applicantKeys);

    /**
     * Removes the applicants of the campaigns, after their participants and before the campaigns.
     */
    @Modifying(clearAutomatically = true)
    @Query("delete from CampaignApplicant p where p.campaign.id in (:campaignIds)")
    void deleteAllByCampaignIds(List<Long> campaignIds);

    /**
     * Count the applications of a user in a campaign.
     */
    @Query("select count(p) from CampaignApplicant p where p.campaign.id = :campaignId and p.user.id = :userId")
    Integer getTotalApplicantsCount(Long campaignId, String userId);


}
