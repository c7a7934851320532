/*
 * Groups the three vote repositories into one Spring bean, and each getter hands its repository
 * out unchanged.
 */
package io.lanrara.cms.survey.dao;

import org.springframework.stereotype.Repository;

/**
 * Uses an explicit bean name, so any injection by name must use this string.
 */
@Repository("rcmVoteDao")
public class VoteDao {

    /**
     * Protected, so subclasses can use the repositories directly without the getters.
     */
    protected final VoteRepository repository;
    protected final VoteItemRepository itemRepository;
    protected final VoteItemHistoryRepository historyRepository;

    public VoteDao(VoteRepository repository,
                   VoteItemRepository itemRepository,
                   VoteItemHistoryRepository historyRepository) {
        this.repository = repository;
        this.itemRepository = itemRepository;
        this.historyRepository = historyRepository;
    }

    public VoteRepository getRepository() {
        return repository;
    }

    public VoteItemRepository getItemRepository() {
        return itemRepository;
    }

    public VoteItemHistoryRepository getHistoryRepository() {
        return historyRepository;
    }
}
