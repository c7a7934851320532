/*
 * Reads vote history rows, each tying a user id to a chosen vote item. It serves tallies of
 * distinct voters per item, a user's choices, total voter counts and paged participant lists.
 */
package io.lanrara.cms.survey.dao;

import io.lanrara.cms.survey.data.VoteItemScoreDTO;
import io.lanrara.cms.survey.domain.VoteItemHistory;
import io.lanrara.common.search.data.SimpleSearchRepository;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface VoteItemHistoryRepository extends SimpleSearchRepository<VoteItemHistory, Long> {

    /**
     * Counts distinct users per vote item, so repeat picks by one user count once. Items with no
     * history get no row.
     */
    @Query("select new io.lanrara.cms.survey.data.VoteItemScoreDTO(history.voteItem.id, history.voteItem.name, count(distinct history.userId))" +
            " from VoteItemHistory history" +
            " where history.voteItem.vote.id = :id" +
            " group by history.voteItem.id, history.voteItem.name")
    List<VoteItemScoreDTO> getVoteItemScores(Long id);

    /**
     * Returns null when the user has no row for the item; Spring Data fails if there are several.
     */
    @Query("select history from VoteItemHistory history where history.voteItem.id = :itemId and history.userId = :userId")
    VoteItemHistory findVoteItemHistoryByItemIdAndUserId(Long itemId, String userId);

    @Query("select history from VoteItemHistory history where history.voteItem.vote.id = :voteId and history.userId = :userId")
    List<VoteItemHistory> getVoteItemHistoriesByVoteIdAndUserId(Long voteId, String userId);

    /**
     * Counts each user once across all items of the vote, so the total can be smaller than the sum
     * of the per-item scores.
     */
    @Query("select count(distinct history.userId) from VoteItemHistory history where history.voteItem.vote.id = :voteId")
    Integer getVoteCount(Long voteId);

    /**
     * Yields one vote id per history row, in no set order, so a user with several picks in one
     * vote returns that id several times.
     */
    @Query("select vote.id from VoteItemHistory history, VoteItem item, Vote vote" +
            " where history.voteItem.id = item.id" +
            " and item.vote.id = vote.id" +
            " and history.userId = :voteUserId")
    List<Long> getAllVoteIdsByVoteUserId(String voteUserId);

    /**
     * Returns user ids with the newest history row first, limited by the pageable.
     */
    @Query("select history.userId from VoteItemHistory history where history.voteItem.id = :itemId order by history.id desc")
    List<String> getVoteItemParticipantUserIds(Long itemId, Pageable pageable);

}
