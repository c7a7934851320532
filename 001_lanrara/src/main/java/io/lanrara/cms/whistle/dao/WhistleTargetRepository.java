/*
 * Looks up whistle targets, the per-entity records that collect reports, together with their
 * snapshots.
 */
package io.lanrara.cms.whistle.dao;

import io.lanrara.cms.whistle.domain.WhistleTarget;
import io.lanrara.cms.whistle.domain.WhistleTargetSnapshot;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface WhistleTargetRepository extends SimpleSearchRepository<WhistleTarget, Long> {

    /**
     * Treats a null processed flag the same as false, so a target that was never marked counts as
     * open. The query returns a single target, so two open targets for one entity would make
     * Spring Data throw rather than pick one.
     */
    @Query("select t from WhistleTarget t where t.whistleTargetType = :whistleTargetType and t.targetEntityId = :targetEntityId  and (t.processed is null or t.processed = false)")
    WhistleTarget findNotProcessedWhistleTarget(WhistleTargetType whistleTargetType, String targetEntityId);

    /**
     * Order and page size come only from the Pageable, because the query itself does not sort.
     */
    @Query("select s from WhistleTargetSnapshot s where s.whistleTarget.id = :targetId")
    Page<WhistleTargetSnapshot> getRecentWhistleTargetSnapshot(Long targetId, Pageable pageable);

    /**
     * Ignores processed and gives the latest target of the entity, so a processed target plus an
     * open one for the same entity gives the open one.
     */
    @Query("select t from WhistleTarget t where t.whistleTargetType = :whistleTargetType and t.targetEntityId = :targetEntityId "
            + "and t.id = (select max(m.id) from WhistleTarget m where m.whistleTargetType = :whistleTargetType and m.targetEntityId = :targetEntityId)")
    WhistleTarget findWhistleTargetByTypeAndEntityId(WhistleTargetType whistleTargetType, String targetEntityId);
}
