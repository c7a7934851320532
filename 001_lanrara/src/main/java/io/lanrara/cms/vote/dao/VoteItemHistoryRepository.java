/*
 * Queries the vote history rows, where each VoteItemHistory records one user's pick of one item.
 * The JPQL methods reach the owning vote through voteItem.vote and count, tally or look up these
 * rows by vote id, item id or user id.
 */
package io.lanrara.cms.vote.dao;

import io.lanrara.cms.vote.data.VoteItemScoreDTO;
import io.lanrara.cms.vote.domain.VoteItemHistory;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface VoteItemHistoryRepository extends JpaRepository<VoteItemHistory, Long>, QuerydslPredicateExecutor<VoteItemHistory> {
    /**
     * Groups a vote's histories by item and counts each group. An item with no history rows gets
     * no DTO at all: with items A and B holding 3 and 0 rows, the list is only (A, name, 3).
     */
    @Query(value = "select new io.lanrara.cms.vote.data.VoteItemScoreDTO(history.voteItem.id, history.voteItem.name, count(history)) from VoteItemHistory history where history.voteItem.vote.id = :id group by history.voteItem.id, history.voteItem.name")
    List<VoteItemScoreDTO> getVoteItemScores(Long id);

    /**
     * Declared to return a single row, so Spring Data returns null when nothing matches and fails
     * when more than one row matches.
     */
    @Query(value = "select history from VoteItemHistory history where history.voteItem.id = :itemId and history.userId = :userId")
    VoteItemHistory findVoteItemHistoryByItemIdAndUserId(Long itemId, String userId);

    /**
     * Matches across every item of the vote, so this too expects at most one history per user and
     * vote.
     */
    @Query(value = "select history from VoteItemHistory history where history.voteItem.vote.id = :voteId and history.userId = :userId")
    VoteItemHistory findVoteItemHistoryByVoteIdAndUserId(Long voteId, String userId);

    /**
     * Counts the history rows over all items of the vote, which is the total number of ballots
     * cast in it.
     */
    @Query(value = "select count(history) from VoteItemHistory history where history.voteItem.vote.id = :voteId")
    Integer getVoteCount(Long voteId);

    /**
     * Gives one vote id per matching history row, so a vote id repeats when the user has several
     * histories in it.
     */
    @Query(value = "select vote.id from VoteItemHistory history, VoteItem item, Vote vote where history.voteItem.id = item.id and item.vote.id = vote.id and history.userId = :voteUserId")
    List<Long> getAllVoteIdsByVoteUserId(String voteUserId);

    /**
     * The query has no order by clause, so the order of each page is fixed only if the Pageable
     * carries a sort.
     */
    @Query(value = "select history.userId from VoteItemHistory history where history.voteItem.id = :itemId")
    List<String> getVoteItemParticipantUserIds(Long itemId, Pageable pageable);
}
