/*
 * Spring service that handles reads and writes for votes, vote items and per-user vote histories,
 * reaching each through its own repository on VoteDao. Methods that take a tenant alias and alias
 * first resolve the vote and throw VoteException with VOTE_NOT_FOUND when it is absent; isVotable
 * and getVoteCount check the id the same way. History records decide whether a user may still
 * vote, the totals and the participant lists. saveAll and delete(history) catch exceptions and
 * return false instead of throwing.
 */
package io.lanrara.cms.vote.service;

import com.querydsl.core.types.Predicate;

import io.lanrara.cms.vote.dao.VoteDao;
import io.lanrara.cms.vote.data.VoteItemScoreDTO;
import io.lanrara.cms.vote.domain.Vote;
import io.lanrara.cms.vote.domain.VoteItem;
import io.lanrara.cms.vote.domain.VoteItemHistory;
import io.lanrara.cms.vote.service.exception.VoteException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import static io.lanrara.cms.vote.service.exception.VoteErrorType.VOTE_NOT_FOUND;

@Service("rcmVoteService")
@RequiredArgsConstructor
@Slf4j
public class VoteServiceImpl implements VoteService {

  protected final VoteDao voteDao;

  @Override
  public Page<Vote> getVotes(final Predicate predicate, final Pageable pageable) {
    // A null predicate falls back to an unfiltered paged query rather than passing null to the
    // predicate overload.
    if (predicate == null) {
      return voteDao.getRepository().findAll(pageable);
    }

    return voteDao.getRepository().findAll(predicate, pageable);
  }

  @Override
  public Optional<Vote> findVoteById(final Long id) {
    return voteDao.getRepository().findById(id);
  }

  @Override
  public Optional<VoteItem> findVoteItemById(final Long id) {
    return voteDao.getItemRepository().findById(id);
  }

  @Override
  public Optional<VoteItemHistory> findVoteItemHistoryById(final Long id) {
    return voteDao.getHistoryRepository().findById(id);
  }

  @Transactional
  @Override
  public Vote save(final Vote vote) {
    return voteDao.getRepository().save(vote);
  }

  @Transactional
  @Override
  public VoteItem save(VoteItem vote) {
    return voteDao.getItemRepository().save(vote);
  }

  @Transactional
  @Override
  public VoteItemHistory save(final VoteItemHistory history) {
    return voteDao.getHistoryRepository().save(history);
  }

  @Transactional
  @Override
  public boolean delete(final Vote... votes) {
    // A null or empty varargs array returns false without calling the repository.
    if (ArrayUtils.isNotEmpty(votes)) {
      voteDao.getRepository().deleteAll(Arrays.asList(votes));
      return true;
    }
    return false;
  }

  @Override
  public Vote findVoteByAlias(final String tenantAlias, final String alias) {
    return voteDao.getRepository().findVoteByAlias(tenantAlias, alias);
  }

  @Override
  public List<VoteItem> getVoteItems(String tenantAlias, String alias) throws VoteException {
    final Vote vote = findVoteByAlias(tenantAlias, alias);
    if (vote == null) throw new VoteException(VOTE_NOT_FOUND);

    return vote.getVoteItems();
  }

  @Override
  public Map<Long, VoteItemScoreDTO> getVoteItemScores(String tenantAlias, String alias) throws VoteException {
    final Vote vote = findVoteByAlias(tenantAlias, alias);
    if (vote == null) throw new VoteException(VOTE_NOT_FOUND);

    final List<VoteItemScoreDTO> scores = voteDao.getHistoryRepository().getVoteItemScores(vote.getId());
    final Map<Long, VoteItemScoreDTO> map = new HashMap<>();
    // A null score list yields an empty map. If two DTOs share an item id, the later one replaces
    // the earlier.
    for (VoteItemScoreDTO dto : CollectionUtils.emptyIfNull(scores)) {
      map.put(dto.getItemId(), dto);
    }
    return map;
  }

  @Override
  public VoteItemHistory findVoteItemHistoryByItemIdAndUserId(final Long itemId, final String userId) {
    return voteDao.getHistoryRepository().findVoteItemHistoryByItemIdAndUserId(itemId, userId);
  }

  @Override
  public boolean isVotable(final Long voteId, final String userId) throws VoteException {
    Optional<Vote> vote = findVoteById(voteId);
    if (vote.isEmpty()) throw new VoteException(VOTE_NOT_FOUND);
    // The user may vote only when no history row exists for this vote and user. Any earlier vote
    // on any item of the vote makes this false.
    VoteItemHistory history = findVoteItemHistoryByVoteIdAndUserId(voteId, userId);
    return history == null ? true : false;
  }

  @Override
  public Integer getVoteCount(Long voteId) throws VoteException {
    Optional<Vote> optional = findVoteById(voteId);
    if (optional.isEmpty()) throw new VoteException(VOTE_NOT_FOUND);
    Integer count = voteDao.getHistoryRepository().getVoteCount(voteId);

    // A null aggregate becomes 0, so a vote with no history reports 0 rather than null.
    return count == null ? 0 : count;
  }

  @Override
  public List<Long> getAllVoteIdsByVoteUserId(String voteUserId) {
    return voteDao.getHistoryRepository().getAllVoteIdsByVoteUserId(voteUserId);
  }

  @Override
  public boolean saveAll(Iterable<Vote> votes) {
    // Any failure while saving is logged and reported as false.
    try {
      // This method has no @Transactional annotation, and any exception, including a repository
      // failure, is logged and turned into false.
      voteDao.getRepository().saveAll(votes);
      return true;
    }
    catch (Exception e) {
      log.warn("Failed to save votes", e);
      return false;
    }
  }

  @Override
  public VoteItemHistory findVoteItemHistoryByVoteIdAndUserId(Long voteId, String userId) {
    return voteDao.getHistoryRepository().findVoteItemHistoryByVoteIdAndUserId(voteId, userId);
  }

  @Transactional
  @Override
  public boolean delete(VoteItemHistory history) {
    // Any failure is logged, rolls the transaction back and is reported as false.
    try {
      voteDao.getHistoryRepository().delete(history);
      return true;
    }
    catch (Exception e) {
      log.warn("Failed to delete vote item history", e);
      // Rolling back here is needed because the exception is swallowed. Without it the surrounding
      // transaction would still try to commit. It relies on the transaction opened by
      // @Transactional being active.
      TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
      return false;
    }
  }

  @Override
  public List<String> getVoteItemParticipantUserIds(Long itemId, Integer maxCount) {
    if(maxCount == null) {
      // A null maxCount defaults to 100. A given value is used as is, and PageRequest.of rejects
      // sizes below 1.
      maxCount = 100;
    }

    // Only the first page is read, so maxCount caps the result. For example, maxCount 20 gives
    // page 0 of size 20, which returns at most 20 user ids.
    Pageable pageable = PageRequest.of(0, maxCount);

    return voteDao.getHistoryRepository().getVoteItemParticipantUserIds(itemId, pageable);
  }
}
