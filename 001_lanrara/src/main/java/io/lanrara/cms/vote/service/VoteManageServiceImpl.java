/*
 * Handles vote management requests: searching, reading, creating, updating, casting, cancelling,
 * closing and deleting votes, with each public method catching exceptions into its response
 * object. Two local caches share keys of the form tenantAlias_alias, one holding built VoteDTOs
 * and the other VoteScoreDTOs. build() copies a Vote entity into a DTO, takes item counts from the
 * score cache (computing them from VoteService when absent) and stores the result. vote() and
 * cancelVote() adjust cached scores in place rather than recounting. Reads try the DTO cache first
 * and fall back to VoteService plus build(), then pass the DTO through getAppropriateVoteDTO,
 * which hides counts from outside viewers while a vote is running.
 */
package io.lanrara.cms.vote.service;

import com.querydsl.core.types.Predicate;

import io.lanrara.cms.vote.data.VoteCreateForm;
import io.lanrara.cms.vote.data.VoteDTO;
import io.lanrara.cms.vote.data.VoteIdForm;
import io.lanrara.cms.vote.data.VoteItemDTO;
import io.lanrara.cms.vote.data.VoteItemScoreDTO;
import io.lanrara.cms.vote.data.VoteItemScoreDetailDTO;
import io.lanrara.cms.vote.data.VoteParticipantDTO;
import io.lanrara.cms.vote.data.VoteScoreDTO;
import io.lanrara.cms.vote.data.VoteSearchForm;
import io.lanrara.cms.vote.data.VoteUpdateForm;
import io.lanrara.cms.vote.domain.QVote;
import io.lanrara.cms.vote.domain.Vote;
import io.lanrara.cms.vote.domain.VoteItem;
import io.lanrara.cms.vote.domain.VoteItemHistory;
import io.lanrara.cms.vote.service.exception.VoteErrorType;
import io.lanrara.cms.vote.service.exception.VoteException;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.search.data.QueryDslSearchContext;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.cache.Cache;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.tika.utils.StringUtils;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmVoteManageService")
@RequiredArgsConstructor
public class VoteManageServiceImpl implements VoteManageService {
    /**
     * Cache fields start null and are filled on first use by getCache() and getScoreCache(); code
     * should read them through those getters, not directly.
     */
    protected final LocalCacheManager localCacheManager;
    protected final VoteService voteService;
    protected Cache<String, VoteDTO> cache;
    protected Cache<String, VoteScoreDTO> scoreCache;

    /**
     * Reuses an existing cache named "vote-data" if the manager already has one, and otherwise
     * creates it with the same size arguments as the score cache; the result is then kept in the
     * field so later calls skip the lookup.
     */
    protected Cache<String, VoteDTO> getCache() {
        if (cache == null) {
            Cache<String, VoteDTO> cache = localCacheManager.getCache("vote-data");
            if (cache == null) {
                cache = localCacheManager.createCache("vote-data", 86400, 10000, String.class, VoteDTO.class);
            }
            this.cache = cache;
        }

        return this.cache;
    }

    /**
     * Same lazy lookup-or-create as getCache(), but for the "vote-score-data" cache, which stores
     * VoteScoreDTO values under the same keys.
     */
    protected Cache<String, VoteScoreDTO> getScoreCache() {
        if (scoreCache == null) {
            Cache<String, VoteScoreDTO> cache = localCacheManager.getCache("vote-score-data");
            if (cache == null) {
                cache = localCacheManager.createCache("vote-score-data", 86400, 10000, String.class, VoteScoreDTO.class);
            }
            this.scoreCache = cache;
        }
        return this.scoreCache;
    }

    @Override
    public ResponseListData<VoteDTO, VoteSearchForm> searchVotes(VoteSearchForm searchForm) {
        ResponseListWrapper<VoteDTO, VoteSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);

        try {
            // Starts as an empty list so the id filter below is skipped when no voteUserId is
            // given.
            List<Long> allVoteIds = new ArrayList<>();
            if (searchForm.getVoteUserId() != null) {
                allVoteIds = this.voteService.getAllVoteIdsByVoteUserId(searchForm.getVoteUserId());
                // A user who never voted short-circuits to zero totals and an empty list, because
                // an empty id set would otherwise add no filter and match every vote.
                if (CollectionUtils.isEmpty(allVoteIds)) {
                    result.setTotalCount(0L);
                    result.setTotalPage(0L);
                    return ResponseHelper.resultList(result);
                }
            }

            List<Vote> votes;

            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<Vote> context = new HibernateSearchContext<>(Vote.class, searchForm, new String[]{"userId"});
                context.addSearchPredicate("voteType", QueryConditionType.EQUAL, searchForm.getVoteType());

                if (CollectionUtils.isNotEmpty(allVoteIds)) {
                    SearchPredicateFactory factory = context.getFactory();
                    // Restricts hits to votes whose id is in allVoteIds, ANDed with the form's own
                    // conditions.
                    context.addPredicate(ConditionOperatorType.AND, factory.id().matchingAny(allVoteIds).toPredicate());
                }

                HibernateSearchResult<Vote> searchResult = context.getResult();
                result.setTotalPage(searchResult.getTotalPage());
                result.setTotalCount(searchResult.getTotalCount());
                votes = searchResult.getResult().hits();
            } else {
                QueryDslSearchContext context = new QueryDslSearchContext(QVote.vote, Vote.class, searchForm, new String[]{"userId"});
                context.addSearchPredicate("voteType", QueryConditionType.EQUAL, searchForm.getVoteType());
                if (CollectionUtils.isNotEmpty(allVoteIds)) {
                    // QueryDSL counterpart of the Hibernate id restriction: an IN condition on the
                    // id field.
                    context.addSearchPredicate(ConditionOperatorType.AND, "id", QueryConditionType.IN, allVoteIds);
                }

                Predicate predicate = context.getSearchPredicate();
                Pageable pageable = context.getPageable();
                Page<Vote> pages = this.voteService.getVotes(predicate, pageable);
                result.setTotalCount(pages.getTotalElements());
                result.setTotalPage(pages.getTotalPages());
                votes = pages.getContent();
            }

            // emptyIfNull keeps a null hit list from throwing and yields no items instead.
            for (Vote vote : CollectionUtils.emptyIfNull(votes)) {
                VoteDTO dto = this.getVoteCache(vote.getTenantAlias(), vote.getAlias());
                if (dto == null) {
                    dto = this.build(vote);
                }

                if (dto != null) {
                    dto = this.getAppropriateVoteDTO(dto);
                    result.addListItem(dto);
                }
            }
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<VoteDTO> getVoteByAlias(String tenantAlias, String alias) {
        try {
            if (StringUtils.isEmpty(tenantAlias)) {
                throw new VoteException("tenantAlias", VoteErrorType.TENANT_REQUIRED);
            }

            if (StringUtils.isEmpty(alias)) {
                throw new VoteException("alias", VoteErrorType.ALIAS_REQUIRED);
            }

            VoteDTO dto = this.getVoteCacheRefreshedScore(tenantAlias, alias);
            if (dto == null) {
                Vote vote = this.voteService.findVoteByAlias(tenantAlias, alias);
                if (vote == null) {
                    throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
                }

                dto = this.build(vote);
            }

            dto = this.getAppropriateVoteDTO(dto);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<VoteDTO> findVoteById(Long id) {
        try {
            Vote vote = this.getVote(id);
            VoteDTO dto = this.getVoteCacheRefreshedScore(vote.getTenantAlias(), vote.getAlias());
            if (dto == null) {
                dto = this.build(vote);
            }

            dto = this.getAppropriateVoteDTO(dto);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<VoteDTO> createVote(VoteCreateForm form) {
        try {
            Vote vote = Vote.create(form);
            vote = this.voteService.save(vote);
            VoteDTO dto = this.build(vote);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateVote(VoteUpdateForm form) {
        try {
            form.validate();

            Vote vote = this.getVote(form.getId());
            if (vote == null) {
                throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
            }

            // Any site type is accepted, but a session is required; without one getCurrentUser
            // throws a RuntimeException, which the catch below turns into an error response.
            User user = this.getCurrentUser(false, true);
            boolean inspectUserRequired = user.getSiteType().equals(SiteType.FRONT);
            String userId = user.getId();

            if (inspectUserRequired && !vote.getUserId().equals(userId)) {
                throw new VoteException(VoteErrorType.NOT_OWNED_VOTE);
            }

            if (vote.isEndedNow()) {
                throw new VoteException(VoteErrorType.ENDED_VOTE);
            }

            vote.update(form);
            vote = this.voteService.save(vote);
            this.build(vote);
            return ResponseHelper.result(Boolean.TRUE);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> vote(Long voteId, Long voteItemId) {
        try {
            User user = this.getCurrentUser(true, true);
            String userId = user.getId();

            Vote vote = this.getVote(voteId);
            Optional<VoteItem> itemOptional = this.voteService.findVoteItemById(voteItemId);
            if (itemOptional.isEmpty()) {
                throw new VoteException(VoteErrorType.VOTE_ITEM_NOT_FOUND);
            }

            VoteItem voteItem = itemOptional.get();
            // Membership is checked by id equality, so an item id from another vote fails with
            // VOTE_ITEM_NOT_FOUND just like an unknown id.
            boolean itemOfVote = CollectionUtils.emptyIfNull(vote.getVoteItems()).stream()
                    .anyMatch(item -> Objects.equals(item.getId(), voteItem.getId()));
            if (!itemOfVote) {
                throw new VoteException(VoteErrorType.VOTE_ITEM_NOT_FOUND);
            }

            vote.inspectVotable();

            if (!vote.isEnableRetry()) {
                boolean votable = this.voteService.isVotable(voteId, userId);
                if (!votable) {
                    throw new VoteException(VoteErrorType.ALREADY_VOTED);
                }
            }

            VoteItemHistory history = this.voteService.findVoteItemHistoryByVoteIdAndUserId(voteId, userId);
            String cacheKey = this.getCacheKey(vote);

            // With allowNull true, a missing score entry is not recomputed here; cached counts are
            // adjusted only when an entry already exists, and a later build() recounts from
            // VoteService.
            VoteScoreDTO score = this.getVoteScoreUsingCache(vote, true);
            boolean result = false;
            if (history == null) {
                // do vote
                history = VoteItemHistory.create(voteItem, userId);
                this.voteService.save(history);

                if (score != null) {
                    score.addItemScore(voteItemId);
                    this.putVoteScoreCache(cacheKey, score);
                }

                result = true;
            } else if (!Objects.equals(history.getVoteItem().getId(), voteItemId)) {
                // Read before setVoteItem replaces the item on the history, so adjustItemScore
                // receives the item being left.
                Long previousItemId = history.voteItemId();

                history.setVoteItem(voteItem);
                this.voteService.save(history);

                if (score != null) {
                    score.adjustItemScore(previousItemId, voteItemId);
                    this.putVoteScoreCache(cacheKey, score);
                }

                result = true;
            }

            // Stays false when the user picks the same item they already hold, since neither
            // branch above runs.
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<Boolean> closeVote(Long voteId) {
        // Closing one vote goes through the same batch path as closeVotes, with a single-id form.
        return this.closeVotes(new VoteIdForm().addId(voteId));
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteVote(Long voteId) {
        return this.deleteVotes(new VoteIdForm().addId(voteId));
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteVotes(VoteIdForm form) {
        // true selects the hard-delete branch of deleteOrInactiveVotes; closeVotes passes false to
        // deactivate instead.
        return this.deleteOrInactiveVotes(form, true);
    }

    @Override
    @Transactional
    public ResponseData<Boolean> closeVotes(VoteIdForm form) {
        return this.deleteOrInactiveVotes(form, false);
    }

    @Override
    @Transactional
    public ResponseData<Boolean> cancelVote(Long voteId) {
        try {
            Vote vote = this.getVote(voteId);
            // Checked before the user is looked up, so a non-votable vote fails even without a
            // session.
            vote.inspectVotable();
            User user = this.getCurrentUser(true, true);
            VoteItemHistory history = this.voteService.findVoteItemHistoryByVoteIdAndUserId(voteId, user.getId());
            if (history == null) {
                throw new VoteException(VoteErrorType.NOT_VOTED);
            }

            if (!vote.isEnableRetry()) {
                throw new VoteException(VoteErrorType.RETRY_NOT_ALLOWED);
            }

            Long previousItemId = history.voteItemId();
            this.voteService.delete(history);
            VoteScoreDTO score = this.getVoteScoreUsingCache(vote, true);
            if (score != null) {
                score.subtractItemScore(previousItemId);
                this.putVoteScoreCache(vote, score);
            }
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<VoteParticipantDTO> getVoteItemParticipants(Long voteId) {
        try {
            Vote vote = this.getVote(voteId);
            if (CollectionUtils.isEmpty(vote.getVoteItems())) {
                throw new VoteException(VoteErrorType.NO_VOTE_ITEMS);
            }

            boolean showParticipants = true;
            if (!vote.isOpenVote()) {
                User user = this.getCurrentUser(false, false);
                // getCurrentUser(false, false) yields null instead of throwing when there is no
                // session, so anonymous callers land here.
                if (user == null || user.getSiteType().equals(SiteType.FRONT)) {
                    showParticipants = false;
                }
            }

            VoteParticipantDTO dto = new VoteParticipantDTO();
            Map<Long, VoteItemScoreDTO> scoreDTO = this.voteService.getVoteItemScores(vote.getTenantAlias(), vote.getAlias());
            for (VoteItem item : vote.getVoteItems()) {
                VoteItemScoreDTO score = scoreDTO.get(item.getId());
                if (score != null) {
                    VoteItemScoreDetailDTO detail = (VoteItemScoreDetailDTO) new VoteItemScoreDetailDTO()
                            .withName(score.getName())
                            .withItemId(score.getItemId())
                            .withTotalCount(score.getTotalCount());

                    detail.withOpenVote(vote.isOpenVote());

                    if (showParticipants) {
                        // Each item lists at most the number of participant ids passed as the
                        // limit, here 100.
                        List<String> userIds = this.voteService.getVoteItemParticipantUserIds(item.getId(), 100);
                        detail.setParticipants(userIds);
                    }

                    dto.addItemParticipant(detail);
                }
            }

            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Copies entity fields into a new DTO and attaches each item with its count from the score
     * cache. With the one-argument overload, a missing score entry is computed from VoteService
     * and cached first. The finished DTO overwrites any cached DTO under the vote's key.
     */
    protected VoteDTO build(Vote vote) throws VoteException {
        VoteDTO dto = (VoteDTO) new VoteDTO()
                .withId(vote.getId())
                .withAlias(vote.getAlias())
                .withTenantAlias(vote.getTenantAlias())
                .withName(vote.getName())
                .withDescription(vote.getDescription())
                .withActive(vote.isActive())
                .withTags(vote.getTags())
                .withVoteType(vote.getVoteType())
                .withEnableRetry(vote.isEnableRetry())
                .withOpenVote(vote.isOpenVote())
                .withOpenScoreOnVote(vote.isOpenScoreOnVote())
                .withAvailableAt(vote.getAvailableAt())
                .withAvailableUntil(vote.getAvailableUntil())
                .withAudit(vote.getAudit());

        VoteScoreDTO score = this.getVoteScoreUsingCache(vote);
        for (VoteItem item : vote.getVoteItems()) {
            String name = item.getName();
            String description = item.getDescription();
            // Item counts come from the score entry, not from the entity, so they reflect the last
            // cached or recomputed totals.
            Integer count = score.getItemScore(item.getId());
            dto.addVoteItem(new VoteItemDTO().withId(item.getId()).withName(name).withDescription(description).withCount(count));
        }

        this.putVoteCache(dto);
        return dto;
    }

    /**
     * Clears vote counts only when all of these hold: the viewer is anonymous or a front-site user
     * who does not own the vote, openScoreOnVote is off, and the vote is both available now and
     * active. Example: an anonymous viewer of a running, active vote with openScoreOnVote false
     * sees no counts, but once the vote is no longer available the counts are kept.
     */
    protected VoteDTO getAppropriateVoteDTO(VoteDTO dto) throws Exception {
        if (dto == null) {
            return null;
        }

        User user = this.getCurrentUser(false, false);

        if (user == null || (user.getSiteType().equals(SiteType.FRONT) && !dto.getUserId().equals(user.getId()))) {
            if (dto.isOpenScoreOnVote() == false) {
                if (dto.isAvailableNow() && dto.isActive()) {
                    dto.clearVoteCount();
                }
            }
        }

        return dto;
    }

    /**
     * Never returns null: a null id yields ID_REQUIRED and an unknown id yields VOTE_NOT_FOUND.
     */
    protected Vote getVote(Long id) throws VoteException {
        if (id == null) {
            throw new VoteException(VoteErrorType.ID_REQUIRED);
        }

        Optional<Vote> optional = this.voteService.findVoteById(id);
        if (optional.isEmpty()) {
            throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
        }

        Vote vote = optional.get();
        return vote;
    }

    /**
     * Shared body of closeVotes and deleteVotes. An empty id list fails with VOTE_NOT_FOUND,
     * unknown ids are skipped silently, and front-site users act only on votes they own. Example:
     * a front user sends ids [1, 2] but owns only 2, so only vote 2 is processed. If no vote
     * qualifies, the call fails with NOT_OWNED_VOTE. Both branches drop the vote's DTO cache entry
     * but keep its score entry.
     */
    protected ResponseData<Boolean> deleteOrInactiveVotes(VoteIdForm form, boolean delete) {
        try {
            if (!CollectionUtils.isNotEmpty(form.getIds())) {
                throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
            }

            User user = this.getCurrentUser(false, true);
            boolean inspectUserRequired = user.getSiteType().equals(SiteType.FRONT);
            String userId = user.getId();
            List<Vote> votes = new ArrayList<>();
            for (Long id : form.getIds()) {
                Optional<Vote> optional = this.voteService.findVoteById(id);
                if (optional.isPresent()) {
                    Vote vote = optional.get();
                    boolean executable = this.isExecutableProcess(inspectUserRequired, userId, vote.getUserId());
                    if (executable) {
                        if (delete != true) {
                            // Closing means marking the vote inactive, and the change is persisted
                            // below through saveAll.
                            vote.setActive(false);
                            this.removeVoteCache(vote.getTenantAlias(), vote.getAlias());
                            votes.add(vote);
                        } else {
                            this.removeVoteCache(vote.getTenantAlias(), vote.getAlias());
                            votes.add(vote);
                        }
                    }
                }
            }

            if (!CollectionUtils.isNotEmpty(votes)) {
                throw new VoteException(VoteErrorType.NOT_OWNED_VOTE);
            }

            if (delete) {
                // All qualifying votes are deleted in one call, or saved in one call when closing.
                this.voteService.delete(votes.toArray(new Vote[0]));
            } else {
                this.voteService.saveAll(votes);
            }

            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Users from non-front sites may act on any vote; front-site users only on votes whose owner
     * id equals theirs.
     */
    protected boolean isExecutableProcess(boolean inspectUserRequired, String userId, String ownerUserId) {
        boolean executable = true;

        if (inspectUserRequired) {
            executable = ownerUserId.equals(userId);
        }

        return executable;
    }

    /**
     * frontOnly limits the lookup to front-site users. A NO_SESSION failure returns null only when
     * sessionOnly is false. Every other failure, and NO_SESSION when a session is required, is
     * rethrown as a RuntimeException carrying just the message.
     */
    protected User getCurrentUser(boolean frontOnly, boolean sessionOnly) {
        try {
            if (frontOnly) {
                return UserServiceHelper.getCurrentUser(SiteType.FRONT);
            } else {
                return UserServiceHelper.getCurrentUser(null);
            }
        } catch (Exception e) {
            if (e instanceof UserServiceException) {
                UserServiceErrorType errorType = ((UserServiceException) e).getErrorType();
                if (errorType.equals(UserServiceErrorType.NO_SESSION)) {
                    if (!sessionOnly) {
                        return null;
                    }

                    throw new RuntimeException(e.getMessage());
                }
            }

            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Never returns a null score for a cache miss, because it recomputes and caches the entry.
     */
    protected VoteScoreDTO getVoteScoreUsingCache(Vote vote) throws VoteException {
        return this.getVoteScoreUsingCache(vote, false);
    }

    /**
     * allowNull chooses the behaviour on a miss: true returns null, false computes and caches the
     * score through createVoteScoreCache.
     */
    protected VoteScoreDTO getVoteScoreUsingCache(Vote vote, boolean allowNull) throws VoteException {
        String cacheKey = this.getCacheKey(vote);
        VoteScoreDTO score;
        if (this.getScoreCache().containsKey(cacheKey)) {
            score = this.getScoreCache().get(cacheKey);
        } else {
            if (!allowNull) {
                score = this.createVoteScoreCache(vote);
            } else {
                score = null;
            }
        }

        return score;
    }

    protected void putVoteScoreCache(String cacheKey, VoteScoreDTO dto) {
        this.getScoreCache().put(cacheKey, dto);
    }

    protected void putVoteScoreCache(Vote vote, VoteScoreDTO dto) {
        String cacheKey = this.getCacheKey(vote);
        this.putVoteScoreCache(cacheKey, dto);
    }

    /**
     * Builds a score entry from the stored vote total and per-item totals, converting each long
     * total to Integer through NumberUtil. It stores the entry under the vote's key, replacing any
     * earlier one.
     */
    protected VoteScoreDTO createVoteScoreCache(Vote vote) throws VoteException {
        VoteScoreDTO score = new VoteScoreDTO();
        Integer totalCount = this.voteService.getVoteCount(vote.getId());
        Map<Long, VoteItemScoreDTO> scores = this.voteService.getVoteItemScores(vote.getTenantAlias(), vote.getAlias());

        score.setTotalCount(totalCount);
        if (MapUtils.isNotEmpty(scores)) {
            for (VoteItemScoreDTO e : scores.values()) {
                score.addItemScore(e.getItemId(), NumberUtil.getInteger(e.getTotalCount().longValue()));
            }
        }

        this.getScoreCache().put(this.getCacheKey(vote), score);
        return score;
    }

    protected VoteDTO getVoteCache(String tenantAlias, String alias) {
        String cacheKey = this.getCacheKey(tenantAlias, alias);
        if (this.getCache().containsKey(cacheKey)) {
            return this.getCache().get(cacheKey);
        }

        return null;
    }

    /**
     * Unlike getVoteCache, this also loads the score entry under the same key and applies it to
     * the DTO before returning. When no score entry is cached, it passes null to refreshScore.
     */
    protected VoteDTO getVoteCacheRefreshedScore(String tenantAlias, String alias) {
        String cacheKey = this.getCacheKey(tenantAlias, alias);
        if (this.getCache().containsKey(cacheKey)) {
            VoteDTO dto = this.getCache().get(cacheKey);
            VoteScoreDTO score = this.getScoreCache().get(cacheKey);

            dto.refreshScore(score);
            return dto;
        }

        return null;
    }

    protected void putVoteCache(VoteDTO voteDTO) {
        String cacheKey = this.getCacheKey(voteDTO.getTenantAlias(), voteDTO.getAlias());
        this.getCache().put(cacheKey, voteDTO);
    }

    /**
     * Removes only the DTO entry; the score entry under the same key stays cached.
     */
    protected void removeVoteCache(String tenantAlias, String alias) {
        String cacheKey = this.getCacheKey(tenantAlias, alias);
        if (this.getCache().containsKey(cacheKey)) {
            this.getCache().remove(cacheKey);
        }
    }

    /**
     * Keys join tenant alias and vote alias with an underscore, for example tenant "t1" and alias
     * "poll" give "t1_poll". Both caches use this format.
     */
    protected String getCacheKey(String tenantAlias, String alias) {
        return tenantAlias + "_" + alias;

    }

    protected String getCacheKey(Vote vote) {
        return this.getCacheKey(vote.getTenantAlias(), vote.getAlias());
    }
}
