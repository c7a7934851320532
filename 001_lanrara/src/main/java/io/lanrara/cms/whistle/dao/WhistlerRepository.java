/*
 * Finds the Whistler row linked to a user id. It returns null when that user has none, and it
 * expects at most one row per user.
 */
package io.lanrara.cms.whistle.dao;

import io.lanrara.cms.whistle.domain.Whistler;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.jpa.repository.Query;

public interface WhistlerRepository extends SimpleSearchRepository<Whistler, Long> {

    @Query("select w from Whistler w where w.user.id = :userId")
    Whistler findWhistlerByUserId(String userId);
}
