/*
 * Spring Data repository for campaign compensate records, inheriting CRUD and Querydsl predicate
 * queries and adding one JPQL count per campaign and user.
 */
package io.lanrara.cms.campaign.dao;

import io.lanrara.cms.campaign.domain.CampaignCompensate;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface CampaignCompensateRepository extends JpaRepository<CampaignCompensate, Long>, QuerydslPredicateExecutor<CampaignCompensate> {
    /**
     * Counts every matching row, so a user compensated twice for the same campaign yields 2 and
     * one never compensated yields 0.
     */
    @Query("select count(c) from CampaignCompensate c where c.campaign.id = :campaignId and c.user.id = :userId")
    Integer getTotalCompensateCount(Long campaignId, String userId);
}
