/*
 * Declares the data operations the vote management service relies on. These include paging votes
 * by QueryDSL predicate, loading votes, items and item histories by id, alias or user, and saving
 * and deleting them. It also covers vote totals, per-item scores and participant lookups.
 */
package io.lanrara.cms.vote.service;

import com.querydsl.core.types.Predicate;

import io.lanrara.cms.vote.data.VoteItemScoreDTO;
import io.lanrara.cms.vote.domain.Vote;
import io.lanrara.cms.vote.domain.VoteItem;
import io.lanrara.cms.vote.domain.VoteItemHistory;
import io.lanrara.cms.vote.service.exception.VoteException;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface VoteService {

    Page<Vote> getVotes(Predicate predicate, Pageable pageable);

    Optional<Vote> findVoteById(Long id);

    Optional<VoteItem> findVoteItemById(Long id);

    Optional<VoteItemHistory> findVoteItemHistoryById(Long id);

    Vote save(Vote vote);

    VoteItem save(VoteItem voteItem);

    VoteItemHistory save(VoteItemHistory history);

    boolean delete(Vote... votes);

    Vote findVoteByAlias(String tenantAlias, String alias);

    List<VoteItem> getVoteItems(String tenantAlias, String alias) throws VoteException;

    /**
     * Keyed by vote item id; the manage service looks entries up with item.getId() and reads name,
     * item id and total count from each value.
     */
    Map<Long, VoteItemScoreDTO> getVoteItemScores(String tenantAlias, String alias) throws VoteException;

    VoteItemHistory findVoteItemHistoryByItemIdAndUserId(Long voteItemId, String userId);

    /**
     * The manage service consults this only when a vote disallows retries, and a false result
     * there becomes ALREADY_VOTED.
     */
    boolean isVotable(Long voteId, String userId) throws VoteException;

    Integer getVoteCount(Long voteId) throws VoteException;

    /**
     * An empty result makes the vote search return zero totals immediately.
     */
    List<Long> getAllVoteIdsByVoteUserId(String voteUserId);

    boolean saveAll(Iterable<Vote> votes);

    VoteItemHistory findVoteItemHistoryByVoteIdAndUserId(Long voteId, String userId);

    boolean delete(VoteItemHistory history);

    /**
     * limit caps how many user ids come back; the manage service passes 100.
     */
    List<String> getVoteItemParticipantUserIds(Long voteItemId, Integer limit);
}
