/*
 * Bundles the five whistle repositories into one bean, so callers inject a single object and pick
 * the repository they need through its getters. The repositories are set once in the constructor
 * and never replaced. The DAO holds no query logic, and its fields are protected so that
 * subclasses can reach them directly.
 */
package io.lanrara.cms.whistle.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmWhistleDao")
public class WhistleDao {

    protected final WhistleRepository repository;

    protected final WhistleTargetRepository targetRepository;

    protected final WhistleTargetAuditRepository auditRepository;

    protected final WhistlerRepository whistlerRepository;

    protected final WhistleTargeterRepository whistleTargeterRepository;

    /**
     * All five repositories are required constructor arguments, so Spring creates this DAO only if
     * it finds a bean for each one.
     */
    public WhistleDao(WhistleRepository repository
    ,WhistleTargetRepository targetRepository
    ,WhistleTargetAuditRepository auditRepository
    , WhistlerRepository whistlerRepository
    , WhistleTargeterRepository whistleTargeterRepository) {
        this.repository = repository;
        this.targetRepository = targetRepository;
        this.auditRepository = auditRepository;
        this.whistlerRepository = whistlerRepository;
        this.whistleTargeterRepository = whistleTargeterRepository;
    }

    public WhistleRepository getRepository() {
        return repository;
    }

    public WhistleTargetRepository getTargetRepository() {
        return targetRepository;
    }

    public WhistleTargetAuditRepository getAuditRepository() {
        return auditRepository;
    }

    public WhistlerRepository getWhistlerRepository() {
        return whistlerRepository;
    }

    public WhistleTargeterRepository getWhistleTargeterRepository() {
        return whistleTargeterRepository;
    }
}
