/*
 * Spring bean named "rcmBlockRequestService", the name BlockRequestServiceHelper looks up. It
 * stores block requests through the DAO's repository. saveAndFlush writes to the database right
 * away instead of at commit.
 */
package io.lanrara.cms.whistle.service;

import io.lanrara.cms.whistle.dao.BlockRequestDao;
import io.lanrara.cms.whistle.domain.BlockRequest;

import java.time.LocalDateTime;
import java.util.Optional;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmBlockRequestService")
public class BlockRequestServiceImpl implements BlockRequestService {

    protected final BlockRequestDao dao;

    public BlockRequestServiceImpl(BlockRequestDao dao) {
        this.dao = dao;
    }

    @Override
    public Optional<BlockRequest> findBlockRequestById(Long blockRequestId) {
        return dao.getRepository().findById(blockRequestId);
    }

    @Override
    @Transactional
    public BlockRequest save(BlockRequest request) {
        return dao.getRepository().saveAndFlush(request);
    }

    @Override
    @Transactional
    public void setProcessedToBlockRequest(BlockRequest request) {
        // Sets the timestamp before saving so the flush writes it. The call to this.save skips the
        // Spring proxy, but this method is already transactional.
        request.setProcessedAt(LocalDateTime.now());
        this.save(request);
    }
}
