/*
 * Spring service that gives votes, vote items and per-user vote item histories a data layer, each
 * through its own repository from VoteDao. Reads look a vote up by id or by tenant alias plus
 * alias, and writes go straight to the matching repository. Voting state comes entirely from
 * history rows: isVotable checks for any history of the user on the vote, and getVoteItemScores
 * and getVoteCount aggregate histories. Methods that take a vote key confirm the vote exists first
 * and throw VoteException VOTE_NOT_FOUND otherwise, so an unknown vote is never reported as zero
 * votes or as votable.
 */
package io.lanrara.cms.survey.service;

import io.lanrara.cms.survey.dao.VoteDao;
import io.lanrara.cms.survey.data.VoteItemScoreDTO;
import io.lanrara.cms.survey.data.VoteSearchForm;
import io.lanrara.cms.survey.domain.Vote;
import io.lanrara.cms.survey.domain.VoteItem;
import io.lanrara.cms.survey.domain.VoteItemHistory;
import io.lanrara.cms.survey.service.exception.VoteErrorType;
import io.lanrara.cms.survey.service.exception.VoteException;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmVoteService")
public class VoteServiceImpl implements VoteService {

    private static final Logger log = LoggerFactory.getLogger(VoteServiceImpl.class);

    protected final VoteDao voteDao;

    public VoteServiceImpl(VoteDao voteDao) {
        this.voteDao = voteDao;
    }

    @Override
    public Page<Vote> getVotes(VoteSearchForm searchForm, List<Long> allVoteIds) {
        // The voteType predicate is added on every call, so the type filter comes from the form
        // itself.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Vote.class, searchForm, new String[]{"userId:created.createdBy"})
                .addSearchPredicate("voteType", QueryConditionType.EQUAL, searchForm.getVoteType());

        // A null or empty id list adds no id restriction and matches all votes rather than none; a
        // list such as [3, 7] limits the page to those two ids.
        if (CollectionUtils.isNotEmpty(allVoteIds)) {
            simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND
                    , "id", QueryConditionType.IN, allVoteIds);
        }
        return voteDao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Optional<Vote> findVoteById(Long id) {
        return voteDao.getRepository().findById(id);
    }

    @Override
    public Optional<VoteItem> findVoteItemById(Long id) {
        return voteDao.getItemRepository().findById(id);
    }

    @Override
    public Optional<VoteItemHistory> findVoteItemHistoryById(Long id) {
        return voteDao.getHistoryRepository().findById(id);
    }

    @Override
    @Transactional
    public Vote save(Vote vote) {
        return voteDao.getRepository().save(vote);
    }

    @Override
    @Transactional
    public VoteItem save(VoteItem voteItem) {
        return voteDao.getItemRepository().save(voteItem);
    }

    @Override
    @Transactional
    public VoteItemHistory save(VoteItemHistory history) {
        return voteDao.getHistoryRepository().save(history);
    }

    @Override
    @Transactional
    public boolean delete(Vote ...votes) {
        // Null or empty varargs return false without touching the repository; true only means
        // deleteAll returned without error.
        if (ArrayUtils.isNotEmpty(votes)) {
            voteDao.getRepository().deleteAll(Arrays.asList(votes));
            return true;
        }
        return false;
    }

    @Override
    public Vote findVoteByAlias(String tenantAlias, String alias) {
        return voteDao.getRepository().findVoteByAlias(tenantAlias, alias);
    }

    @Override
    public List<VoteItem> getVoteItems(String tenantAlias, String alias) throws VoteException {
        Vote vote = findVoteByAlias(tenantAlias, alias);
        // findVoteByAlias returns null rather than Optional, so this null check is what turns a
        // missing vote into VOTE_NOT_FOUND.
        if (vote == null) {
            throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
        }
        return vote.getVoteItems();
    }

    @Override
    public List<VoteItem> getVoteItemsByIds(Long... voteItemIds) {
        return voteDao.getItemRepository().findAllById(Arrays.asList(voteItemIds));
    }

    @Override
    public Map<Long, VoteItemScoreDTO> getVoteItemScores(String tenantAlias, String alias) throws VoteException {
        Vote vote = findVoteByAlias(tenantAlias, alias);
        if (vote == null) {
            throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
        }
        List<VoteItemScoreDTO> scores = voteDao.getHistoryRepository().getVoteItemScores(vote.getId());
        // Rows are keyed by item id, so a later row with a repeated item id replaces the earlier
        // one; a null result list yields an empty map.
        Map<Long, VoteItemScoreDTO> map = new HashMap<>();
        for (VoteItemScoreDTO dto : CollectionUtils.emptyIfNull(scores)) {
            map.put(dto.getItemId(), dto);
        }
        return map;
    }

    @Override
    public VoteItemHistory findVoteItemHistoryByItemIdAndUserId(Long itemId, String userId) {
        return voteDao.getHistoryRepository().findVoteItemHistoryByItemIdAndUserId(itemId, userId);
    }

    @Override
    public boolean isVotable(Long voteId, String userId) throws VoteException {
        Optional<Vote> vote = findVoteById(voteId);
        // The existence check comes first so an unknown vote id throws instead of falling through
        // to an empty history list, which would read as votable.
        if (vote.isEmpty()) {
            throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
        }
        List<VoteItemHistory> histories = getVoteItemHistoriesByVoteIdAndUserId(voteId, userId);
        // Any history row for this vote and user, on any of its items, blocks further voting; one
        // earlier vote is enough.
        return CollectionUtils.isEmpty(histories);

    }

    @Override
    public Integer getVoteCount(Long voteId) throws VoteException {
        Optional<Vote> optional = findVoteById(voteId);
        if (optional.isEmpty()) {
            throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
        }
        Integer count =  voteDao.getHistoryRepository().getVoteCount(voteId);
        // A null from the repository is reported as 0, so callers always get a number for an
        // existing vote.
        return count ==null ? 0: count;
    }

    @Override
    public List<Long> getAllVoteIdsByVoteUserId(String voteUserId) {
        return voteDao.getHistoryRepository().getAllVoteIdsByVoteUserId(voteUserId);
    }

    @Override
    public boolean saveAll(Iterable<Vote> votes) {
        // Exceptions from saveAll are logged and turned into false instead of reaching the caller.
        try {
            voteDao.getRepository().saveAll(votes);
            return true;
        }catch(Exception e) {
            log.warn("Failed to save votes", e);
        }
        return false;
    }

    @Override
    public List<VoteItemHistory> getVoteItemHistoriesByVoteIdAndUserId(Long voteId, String userId) {
        return voteDao.getHistoryRepository().getVoteItemHistoriesByVoteIdAndUserId(voteId, userId);
    }

    @Override
    @Transactional
    public boolean delete(VoteItemHistory history) {
        try {
            voteDao.getHistoryRepository().delete(history);
            return true;
        }catch(Exception e) {
            log.warn("Failed to delete vote item history", e);
            // The exception is caught here, so the transactional proxy never sees it; marking
            // rollback-only keeps the failed delete from being committed along with other work in
            // the same transaction.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return false;
    }

    @Override
    @Transactional
    public boolean delete(VoteItemHistory... histories) {
        try {
            voteDao.getHistoryRepository().deleteAll(Arrays.asList(histories));
            return true;
        }catch(Exception e) {
            log.warn("Failed to delete vote item histories", e);
            // Same reasoning as the single delete: the caught failure must still roll back the
            // surrounding transaction.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return false;
    }

    @Override
    public List<String> getVoteItemParticipantUserIds(Long itemId, Integer maxCount) {
        if (maxCount == null) {
            // Without a limit the query returns at most 100 user ids.
            maxCount = 100;
        }
        // Only the first page is read, so maxCount is the most ids returned; PageRequest.of
        // rejects a size below 1, so 0 or a negative count throws IllegalArgumentException.
        Pageable pageable = PageRequest.of(0, maxCount);
        return voteDao.getHistoryRepository().getVoteItemParticipantUserIds(itemId, pageable);
    }
}
