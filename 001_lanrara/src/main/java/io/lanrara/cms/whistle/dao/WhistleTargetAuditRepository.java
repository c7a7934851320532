/*
 * Reads the audit records kept for whistle targets.
 */
package io.lanrara.cms.whistle.dao;

import io.lanrara.cms.whistle.domain.WhistleTargetAudit;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface WhistleTargetAuditRepository extends SimpleSearchRepository<WhistleTargetAudit, Long> {

    /**
     * Returns the audits of one target a page at a time. The query has no ordering, so the results
     * are recent only if the caller's Pageable sorts them.
     */
    @Query("select s from WhistleTargetAudit s where s.whistleTarget.id = :whistleTargetId")
    Page<WhistleTargetAudit> getRecentWhistleStatus(Long whistleTargetId, Pageable pageable);

}
