/*
 * Wraps the BlockRequest repository as a named Spring bean and hands it out through a getter, with
 * no query logic of its own.
 */
package io.lanrara.cms.whistle.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmBlockRequestDao")
public class BlockRequestDao {

    protected final BlockRequestRepository repository;

    public BlockRequestDao(BlockRequestRepository repository) {
        this.repository = repository;
    }

    public BlockRequestRepository getRepository() {
        return repository;
    }
}
