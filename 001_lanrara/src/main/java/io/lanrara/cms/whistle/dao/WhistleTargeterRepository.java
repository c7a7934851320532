/*
 * Finds the WhistleTargeter row linked to a user id. It returns null when that user has none, and
 * it expects at most one row per user.
 */
package io.lanrara.cms.whistle.dao;

import io.lanrara.cms.whistle.domain.WhistleTargeter;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.jpa.repository.Query;

public interface WhistleTargeterRepository extends SimpleSearchRepository<WhistleTargeter, Long> {

    @Query("select t from WhistleTargeter t where t.user.id = :userId")
    WhistleTargeter findWhistleTargeterByUserId(String userId);
}
