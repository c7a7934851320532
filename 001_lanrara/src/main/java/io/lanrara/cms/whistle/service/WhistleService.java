/*
 * Entity-level operations over the whistle domain, working with WhistleTarget, Whistle,
 * WhistleTargetAudit, WhistleTargetSnapshot, Whistler and WhistleTargeter directly rather than
 * with response envelopes. Search methods take form objects and return Spring Data pages.
 */
package io.lanrara.cms.whistle.service;

import io.lanrara.cms.whistle.data.WhistleListSearchForm;
import io.lanrara.cms.whistle.data.WhistleTargetAuditSearchForm;
import io.lanrara.cms.whistle.data.WhistlerSearchForm;
import io.lanrara.cms.whistle.domain.Whistle;
import io.lanrara.cms.whistle.domain.WhistleTarget;
import io.lanrara.cms.whistle.domain.WhistleTargetAudit;
import io.lanrara.cms.whistle.domain.WhistleTargetSnapshot;
import io.lanrara.cms.whistle.domain.WhistleTargeter;
import io.lanrara.cms.whistle.domain.Whistler;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;

import java.time.LocalDateTime;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface WhistleService {
    Page<WhistleTarget> getWhistleTargets(WhistleListSearchForm searchForm);

    Page<WhistleTargetAudit> getWhistleAudits(WhistleTargetAuditSearchForm searchForm);

    Optional<Whistle> findWhistleById(Long whistleId);

    Optional<WhistleTarget> findWhistleTargetById(Long whistleTargetId);
    /**
     * Unlike findWhistleTargetById, this returns the entity itself rather than an Optional.
     */
    WhistleTarget findWhistleTargetByTypeAndEntityId(WhistleTargetType type, String targetEntityId);

    Optional<WhistleTargetAudit> findWhistleStatusById(Long whistleStatusId);

    /**
     * Takes the same type and entity id key as the lookup above, with a name that restricts it to
     * targets not yet processed.
     */
    WhistleTarget findNotProcessedWhistleTarget(WhistleTargetType type, String targetEntityId);

    WhistleTarget save(WhistleTarget whistleTarget);

    WhistleTargetAudit save(WhistleTargetAudit whistleTargetAudit);

    Whistle save(Whistle whistle);

    /**
     * The three delete methods take varargs and report the outcome as a boolean.
     */
    boolean deleteStatus(WhistleTargetAudit... whistleTargetAudits);

    boolean deleteTarget(WhistleTarget... whistleTargets);

    boolean delete(Whistle... whistles);

    Whistle findWhistleByTargetIdAndUserId(Long targetId, String userId);

    /**
     * Looks up a snapshot by the target id, so its result can be checked with
     * WhistleTargetSnapshot.isEqualVersion.
     */
    WhistleTargetSnapshot getRecentWhistleTargetSnapshot(Long whistleTargetId);

    /**
     * Takes a target id and a LocalDateTime and returns an Integer count.
     */
    Integer getAccumulatedWhistleCount(Long whistleTargetId, LocalDateTime issuedAt);

    WhistleTargetAudit getRecentWhistleStatus(Long whistleTargetId);

    Page<Whistler> getWhistlers(WhistlerSearchForm searchForm);

    Page<WhistleTargeter> getWhistleTargeters(WhistlerSearchForm searchForm);

    /**
     * Returns the entity directly by user id. WhistleTargeter has a parallel lookup below.
     */
    Whistler findWhistlerByUserId(String userId);

    WhistleTargeter findWhistleTargeterByUserId(String userId);

    Whistler save(Whistler whistler);

    WhistleTargeter save(WhistleTargeter whistleTargeter);

    Optional<WhistleTargetAudit> findWhistleTargetAuditById(Long statusId);
}
