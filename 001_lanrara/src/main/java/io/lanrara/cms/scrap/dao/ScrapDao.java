/*
 * Spring repository bean named rcmScrapDao that only holds the injected ScrapRepository and hands
 * it out through getRepository.
 */
package io.lanrara.cms.scrap.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmScrapDao")
public class ScrapDao {

    private final ScrapRepository repository;

    public ScrapDao(ScrapRepository repository) {
        this.repository = repository;
    }

    public ScrapRepository getRepository() {
        return repository;
    }
}
