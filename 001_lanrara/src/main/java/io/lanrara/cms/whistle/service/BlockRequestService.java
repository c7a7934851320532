/*
 * Contract for finding and saving block requests and stamping them as processed.
 * BlockRequestServiceImpl implements it.
 */
package io.lanrara.cms.whistle.service;

import io.lanrara.cms.whistle.domain.BlockRequest;

import java.util.Optional;

public interface BlockRequestService {
    Optional<BlockRequest> findBlockRequestById(Long blockRequestId);
    BlockRequest save(BlockRequest blockRequest);
    void setProcessedToBlockRequest(BlockRequest processingBlockRequest);
}
