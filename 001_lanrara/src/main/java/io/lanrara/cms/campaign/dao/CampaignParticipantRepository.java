package io.lanrara.cms.campaign.dao;

import io.lanrara.cms.campaign.domain.CampaignParticipant;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

/**
 * Counts here are distinct by applicantKey, so rows with keys A, A, B give 2. The dated count
 * includes both bounds, so an end time of the next midnight would also count rows created at that
 * instant.
 */
public interface CampaignParticipantRepository extends SimpleSearchRepository<CampaignParticipant, Long> {

    /**
     * Get the number of unique participants. (get the count by applicantKey)
     */
    @Query("select count(DISTINCT p.campaignApplicant.applicantKey) from CampaignParticipant p where p.campaignApplicant.campaign.id = :campaignId")
    Integer getTotalParticipantsCount(Long campaignId);

    /**
     * Participants reference applicants through campaignApplicant, so run this before the
     * applicant delete for the same user.
     */
    @Modifying
    @Query("delete from CampaignParticipant p where p.user.id = :userId")
    void deleteAllByUserId(String userId);

    /**
     * Matches on the applicant's key through campaignApplicant. Like the user delete, this
     * bypasses entity callbacks; the persistence context is cleared after it, so participants
     * loaded before are not flushed against the applicants removed next.
     */
    @Modifying(clearAutomatically = true)
    @Query("delete from CampaignParticipant p where p.campaignApplicant.applicantKey in (:applicantKeys)")
    void deleteAllByApplicantKeys(Set<String> applicantKeys);

    /**
     * Removes the participants of the campaigns, before their applicants and the campaigns go.
     */
    @Modifying(clearAutomatically = true)
    @Query("delete from CampaignParticipant p where p.campaignApplicant.campaign.id in (:campaignIds)")
    void deleteAllByCampaignIds(List<Long> campaignIds);

    /**
     * No order by; the pageable's Sort decides which participant comes first.
     */
    @Query("select p from CampaignParticipant p where p.campaignApplicant.campaign.id = :campaignId and p.user.id = :userId")
    List<CampaignParticipant> getLatestParticipant(Long campaignId, String userId, Pageable pageable);

    /**
     * Get the number of unique participants created between startTime and endTime.
     */
    @Query("select count(DISTINCT p.campaignApplicant.applicantKey) from CampaignParticipant p where p.campaignApplicant.campaign.id = :campaignId and p.created.createdAt >= :startTime and p.created.createdAt <= :endTime")
    Integer getTodayTotalParticipantsCount(Long campaignId, LocalDateTime startTime, LocalDateTime endTime);
}
