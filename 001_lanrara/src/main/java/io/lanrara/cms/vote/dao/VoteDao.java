/*
 * Groups the three vote repositories into one Spring repository bean named rcmVoteDao. They come
 * in through the constructor and go back out unchanged through getters, so a service can reach
 * vote, item and history queries through a single dependency.
 */
package io.lanrara.cms.vote.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmVoteDao")
public class VoteDao {
    protected final VoteRepository repository;
    protected final VoteItemRepository itemRepository;
    protected final VoteItemHistoryRepository historyRepository;

    public VoteDao(final VoteRepository repository, final VoteItemRepository itemRepository, final VoteItemHistoryRepository historyRepository) {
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
