/*
 * Persistence for BlockRequest entities keyed by Long, offering only the inherited
 * SimpleSearchRepository operations.
 */
package io.lanrara.cms.whistle.dao;

import io.lanrara.cms.whistle.domain.BlockRequest;
import io.lanrara.common.search.data.SimpleSearchRepository;

public interface BlockRequestRepository extends SimpleSearchRepository<BlockRequest, Long> {
}
