/*
 * Manages survey votes: it searches, reads, creates, updates, closes and deletes them, records
 * each user's picks as item histories, lists participants, and exports search results to a
 * spreadsheet asset. Reads go through two local caches that share one key, the tenant alias and
 * the alias joined by an underscore. One cache holds the built VoteDTO and the other holds the
 * VoteScoreDTO with its total and per-item counts. build turns an entity into a DTO and stores it,
 * and getVoteCacheRefreshedScore later copies the current score into the cached DTO, so writes
 * that change counts only need to rebuild the score cache. Public methods catch their exceptions
 * and return them inside a ResponseData instead of throwing.
 */
package io.lanrara.cms.survey.service;

import io.lanrara.cms.survey.data.VoteCreateForm;
import io.lanrara.cms.survey.data.VoteDTO;
import io.lanrara.cms.survey.data.VoteIdForm;
import io.lanrara.cms.survey.data.VoteItemDTO;
import io.lanrara.cms.survey.data.VoteItemScoreDTO;
import io.lanrara.cms.survey.data.VoteItemScoreDetailDTO;
import io.lanrara.cms.survey.data.VoteParticipantDTO;
import io.lanrara.cms.survey.data.VoteParticipateForm;
import io.lanrara.cms.survey.data.VoteScoreDTO;
import io.lanrara.cms.survey.data.VoteSearchForm;
import io.lanrara.cms.survey.data.VoteUpdateForm;
import io.lanrara.cms.survey.domain.Vote;
import io.lanrara.cms.survey.domain.VoteItem;
import io.lanrara.cms.survey.domain.VoteItemHistory;
import io.lanrara.cms.survey.service.exception.VoteErrorType;
import io.lanrara.cms.survey.service.exception.VoteException;
import io.lanrara.cms.survey.service.extension.VoteServiceExtensionHandler;
import io.lanrara.cms.survey.service.extension.VoteServiceExtensionManager;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;
import org.joda.time.LocalDateTime;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmVoteManageService")
public class VoteManageServiceImpl implements VoteManageService {

    /**
     * Both caches come from this manager, which getCache and getScoreCache consult lazily on first
     * use rather than at construction.
     */
    protected final LocalCacheManager localCacheManager;

    /**
     * Every database read and write in this class, for votes, items and item histories, goes
     * through this service.
     */
    protected final VoteService voteService;

    /**
     * Supplies the handler proxy whose postVote is called after a vote's histories are finalized.
     */
    protected final VoteServiceExtensionManager extensionManager;

    /**
     * Vote data using key(tenantAlias + alias) & Object(VoteDTO)
     */
    protected Cache<String, VoteDTO> cache;

    /**
     * Vote(Items) score data using key(tenantAlias + alias) & Object(VoteScoreDTO) 
     */
    protected Cache<String, VoteScoreDTO> scoreCache;

    /**
     * Only stores collaborators; the caches are resolved on first access, so the cache manager is
     * not touched here.
     */
    public VoteManageServiceImpl(LocalCacheManager localCacheManager, VoteService voteService, VoteServiceExtensionManager extensionManager) {
        this.localCacheManager = localCacheManager;
        this.voteService = voteService;
        this.extensionManager = extensionManager;
    }

    /**
     * Looks up an existing "vote-data" cache first so that one already registered is reused, and
     * creates it only when the lookup returns null; the result is kept in the field, so later
     * calls skip the manager entirely.
     */
    protected Cache<String, VoteDTO> getCache() {
        // By default, cache 1 day & 10000 vote space
        if (this.cache == null) {
            Cache<String, VoteDTO> cache = this.localCacheManager.getCache("vote-data");
            if (cache == null) {
                cache = this.localCacheManager.createCache("vote-data", 86400, 10000, String.class, VoteDTO.class);
            }
            this.cache = cache;
        }
        return this.cache;
    }

    /**
     * Same lookup-or-create pattern as getCache, for "vote-score-data"; because both caches use
     * getCacheKey, removeVoteCache can evict one vote from both with a single key.
     */
    protected Cache<String, VoteScoreDTO> getScoreCache() {
        if (scoreCache == null) {
            Cache<String, VoteScoreDTO> cache = this.localCacheManager.getCache("vote-score-data");
            if (cache == null) {
                cache = this.localCacheManager.createCache("vote-score-data", 86400, 10000, String.class, VoteScoreDTO.class);
            }
            scoreCache = cache;
        }
        return scoreCache;
    }

    /**
     * Builds one page of vote DTOs. A voter id narrows the search to that user's votes; without
     * one, allVoteIds stays empty and no id restriction is added. The search backend comes from
     * the platform config, and each hit is served from the cached DTO when present or built
     * otherwise, then passed through the per-caller count filter.
     */
    @Override
    public ResponseListData<VoteDTO, VoteSearchForm> searchVotes(VoteSearchForm searchForm) {
        ResponseListWrapper<VoteDTO, VoteSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            List<Vote> votes;
            // Stays empty unless a voter filter is given, and both search paths below treat an
            // empty list as meaning no id filter.
            List<Long> allVoteIds = new ArrayList<>();
            if (searchForm.getVoteUserId() != null) {
                allVoteIds = this.voteService.getAllVoteIdsByVoteUserId(searchForm.getVoteUserId());
                // participate 가 없다면 db 조회없이 빈 결과로 응답
                if (CollectionUtils.isEmpty(allVoteIds)) {
                    result.setTotalCount(0L);
                    result.setTotalPage(0L);
                    return ResponseHelper.resultList(result);
                }
            }
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                // Hibernate Search path: an equality predicate on voteType comes from the form,
                // and paging and totals come from the context's result.
                HibernateSearchContext<Vote, VoteSearchForm> context = new HibernateSearchContext<>(Vote.class, searchForm, "userId:created.createdBy")
                    .addSearchPredicate("voteType", QueryConditionType.EQUAL, searchForm.getVoteType());
                if (CollectionUtils.isNotEmpty(allVoteIds)) {
                    SearchPredicateFactory factory = context.getFactory();
                    // ANDs an id match over the user's vote ids, so only votes this user took part
                    // in can be returned.
                    context.addPredicate(ConditionOperatorType.AND, factory.id().matchingAny(allVoteIds).toPredicate());
                }
                HibernateSearchResult<Vote> searchResult = context.getResult();
                result.setTotalPage(searchResult.getTotalPage());
                result.setTotalCount(searchResult.getTotalCount());
                votes = searchResult.getResult().hits();
            } else {
                // Database path: the service gets the same id list together with the form, and
                // totals come from the Spring Data Page.
                Page<Vote> pages = this.voteService.getVotes(searchForm, allVoteIds);
                result.setTotalCount(pages.getTotalElements());
                result.setTotalPage(pages.getTotalPages());
                votes = pages.getContent();
            }
            // emptyIfNull lets a null hit list produce an empty page instead of a
            // NullPointerException.
            for (Vote vote : CollectionUtils.emptyIfNull(votes)) {
                // A cache hit reuses the stored DTO with its score refreshed from the score cache;
                // on a miss, build computes the scores and fills the DTO cache for the next
                // request.
                VoteDTO dto = this.getVoteCacheRefreshedScore(vote.getTenantAlias(), vote.getAlias());
                if (dto == null) {
                    dto = build(vote);
                }
                // build returns null only for a null vote, so this guard keeps null entries out of
                // the list.
                if (dto != null) {
                    dto = getAppropriateVoteDTO(dto);
                    result.addListItem(dto);
                }
            }
        } catch (Exception e) {
            // Any failure, including one from a single row, stops the loop and is reported through
            // the error field; items added before the failure stay in the wrapper.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * Both arguments must be non-empty. The DTO cache is checked first so a hit needs no database
     * read, and an unknown alias ends as VOTE_NOT_FOUND inside the returned response.
     */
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
                dto = build(vote);
            }
            // Cached and freshly built DTOs both pass through this step, so whether counts are
            // hidden is decided per caller on every read.
            dto = getAppropriateVoteDTO(dto);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Same flow as getVoteByAlias but starting from the id: getVote always reads the database and
     * throws for a null or missing id, and the loaded entity's tenant and alias then select the
     * cached DTO.
     */
    @Override
    public ResponseData<VoteDTO> findVoteById(Long id) {
        try {
            Vote vote = getVote(id);
            VoteDTO dto = this.getVoteCacheRefreshedScore(vote.getTenantAlias(), vote.getAlias());
            if (dto == null) {
                dto = this.build(vote);
            }
            dto = getAppropriateVoteDTO(dto);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * The DTO is built from the saved instance so it carries the generated id; build also seeds
     * both caches for the new vote, and the score cache gets counts read from the service.
     */
    @Transactional
    @Override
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

    /**
     * Only a vote that has not ended may be updated. Front-site users must own the vote, while
     * users of other site types skip the ownership check.
     */
    @Transactional
    @Override
    public ResponseData<Boolean> updateVote(VoteUpdateForm form) {
        try {
            form.validate();
            Vote vote = getVote(form.getId());
            if (vote == null) {
                throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
            }
            // sessionOnly is true, so a missing session raises instead of returning null, and user
            // is never null below.
            User user = getCurrentUser(false, true);
            boolean inspectUserRequired = user.getSiteType().equals(SiteType.FRONT);
            String userId = user.getId();
            if (inspectUserRequired) {
                if (!vote.getCreatedBy().equals(userId)) {
                    throw new VoteException(VoteErrorType.NOT_OWNED_VOTE);
                }
            }
            // This check runs after ownership, so a non-owner gets NOT_OWNED_VOTE even when the
            // vote has ended.
            if (vote.isEndedNow()) {
                throw new VoteException(VoteErrorType.ENDED_VOTE);
            }
            vote.update(form);
            vote = this.voteService.save(vote);
            // The returned DTO is discarded; the call matters for its side effect of overwriting
            // the cached DTO with the updated fields.
            this.build(vote);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Records the current front user's picks in a fixed order: validate the form and the vote, and
     * reject a repeat when retries are off. Then, in a separate programmatic transaction, it
     * replaces the user's earlier histories with one history per picked item, rebuilds the score
     * cache and finalizes. Only after that are extensions notified with a freshly built DTO.
     */
    @Transactional
    @Override
    public ResponseData<Boolean> vote(VoteParticipateForm form) {
        try {
            form.validate();
            // frontOnly and sessionOnly are both true, so only a logged-in front-site user can
            // vote; any other caller raises.
            User user = this.getCurrentUser(true, true);
            String userId = user.getId();
            Vote vote = this.getVote(form.getVoteId());
            // These entity checks run before any write, so a vote that is not votable or an
            // invalid pick set fails without touching histories.
            vote.inspectVotable();
            vote.inspectSelectedVoteItems(form.getVoteItemIds());
            // With retries disabled, the service decides whether this user may still vote; with
            // retries enabled, any earlier picks are replaced below instead.
            if (!vote.isEnableRetry()) {
                boolean votable = this.voteService.isVotable(vote.getId(), userId);
                if (!votable) {
                    throw new VoteException(VoteErrorType.ALREADY_VOTED);
                }
            }
            // The history writes use their own status created through TransactionHelper, which is
            // finalized explicitly on both the success and failure paths below.
            TransactionStatus status = TransactionHelper.createTransaction("createVoteItemHistory", 0);
            try {
                // 투표 시 Usage count(ItemHistory) 먼저 업데이트, 재투표 허용 시 delete & insert 도 포함
                // if retry allowed, delete all
                List<VoteItemHistory> previousHistories = this.voteService.getVoteItemHistoriesByVoteIdAndUserId(vote.getId(), userId);
                if (CollectionUtils.isNotEmpty(previousHistories)) {
                    // Earlier histories are deleted before the new ones are saved, so a retry
                    // replaces the user's picks rather than adding to them.
                    this.voteService.delete(previousHistories.toArray(new VoteItemHistory[0]));
                }
                // Only items the service returns for the form's ids get a history row, one row per
                // item.
                List<VoteItem> voteItems = this.voteService.getVoteItemsByIds(form.getVoteItemIds().toArray(new Long[0]));
                // create vote history as multiple
                for (VoteItem voteItem : CollectionUtils.emptyIfNull(voteItems)) {
                    this.voteService.save(VoteItemHistory.create(voteItem, userId));
                }
                // the counts are read again, so that the total counts voters, not picks
                createVoteScoreCache(vote);
                // The success path passes false and the catch path passes true; the score cache
                // was rebuilt just before, from counts read under this status.
                TransactionHelper.finalizeTransaction(status, false);
                ExtensionResultHolder<VoteDTO> erh = new ExtensionResultHolder<>();
                VoteServiceExtensionHandler handler = this.extensionManager.getProxy();
                // Extensions receive the voting user and a newly built DTO, and building it also
                // refreshes the cached DTO with the new counts.
                handler.postVote(this.build(vote), user, erh);
            } catch (Exception e) {
                TransactionHelper.finalizeTransaction(status, true);
                // Rethrown after finalizing so the outer catch turns it into an error response.
                throw e;
            }
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * True when the current front user has at least one item history for the vote; with no session
     * the lookup raises, and the call returns an error response rather than false.
     */
    @Override
    public ResponseData<Boolean> isVote(Long voteId) {
        try {
            User user = this.getCurrentUser(true, true);
            String userId = user.getId();
            List<VoteItemHistory> voteItemHistories = this.voteService.getVoteItemHistoriesByVoteIdAndUserId(voteId, userId);
            return ResponseHelper.result(CollectionUtils.isNotEmpty(voteItemHistories));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Single-id wrapper around the batch form; closing only sets active to false and keeps the
     * entity.
     */
    @Transactional
    @Override
    public ResponseData<Boolean> closeVote(Long voteId) {
        return closeVotes(new VoteIdForm().addId(voteId));
    }

    /**
     * Single-id wrapper around the batch form; deleting removes the entity through the service.
     */
    @Transactional
    @Override
    public ResponseData<Boolean> deleteVote(Long voteId) {
        return deleteVotes(new VoteIdForm().addId(voteId));
    }

    /**
     * Batch delete through the shared path with delete set to true.
     */
    @Transactional
    @Override
    public ResponseData<Boolean> deleteVotes(VoteIdForm form) {
        return deleteOrInactiveVotes(form, true);
    }

    /**
     * Batch close through the shared path with delete set to false, which saves the votes as
     * inactive.
     */
    @Transactional
    @Override
    public ResponseData<Boolean> closeVotes(VoteIdForm form) {
        return deleteOrInactiveVotes(form, false);
    }

    /**
     * Withdraws the current front user's picks. The vote must still be votable, the user must have
     * histories, and retries must be enabled, or the call fails with the matching error. Deleting
     * the histories and rebuilding the score cache lets later reads see the lower counts.
     */
    @Transactional
    @Override
    public ResponseData<Boolean> cancelVote(Long voteId) {
        try {
            Vote vote = getVote(voteId);
            vote.inspectVotable();
            User user = getCurrentUser(true, true);
            List<VoteItemHistory> histories = this.voteService.getVoteItemHistoriesByVoteIdAndUserId(voteId, user.getId());
            if (CollectionUtils.isEmpty(histories)) {
                throw new VoteException(VoteErrorType.NOT_VOTED);
            }
            // Checked after NOT_VOTED, so a user who never voted gets NOT_VOTED even on a vote
            // without retries.
            if (!vote.isEnableRetry()) {
                throw new VoteException(VoteErrorType.RETRY_NOT_ALLOWED);
            }
            // if retry allowed, delete all
            this.voteService.delete(histories.toArray(new VoteItemHistory[0]));
            createVoteScoreCache(vote);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Returns per-item counts for a vote, plus voter user ids when participants may be shown.
     * Counts come straight from the service here, not from the score cache, and items with no
     * entry in the score map are left out of the result.
     */
    @Override
    public ResponseData<VoteParticipantDTO> getVoteItemParticipants(Long voteId) {
        try {
            Vote vote = getVote(voteId);
            if (CollectionUtils.isEmpty(vote.getVoteItems())) {
                throw new VoteException(VoteErrorType.NO_VOTE_ITEMS);
            }
            // 관리자에게는 누가 투표했는지 allow 함
            boolean showParticipants = true;
            // 비공개 투표면서 user 값이 없거나, front 유저면서 비로그인 user 에게는 참여자 현황을 보여주지 않음
            if (!vote.isOpenVote()) {
                // The session is optional here, so an anonymous caller gets null instead of an
                // error and falls into the hidden case.
                User user = this.getCurrentUser(false, false);
                if (user == null || user.getSiteType().equals(SiteType.FRONT)) {
                    showParticipants = false;
                }
            }
            VoteParticipantDTO dto = new VoteParticipantDTO();
            // Scores are keyed by item id; the loop walks the entity's items, so the output
            // follows their order.
            Map<Long, VoteItemScoreDTO> scoreDTO = this.voteService.getVoteItemScores(vote.getTenantAlias(), vote.getAlias());
            for (VoteItem item : vote.getVoteItems()) {
                VoteItemScoreDTO score = scoreDTO.get(item.getId());
                if (score != null) {
                    VoteItemScoreDetailDTO detail = new VoteItemScoreDetailDTO()
                        .withName(score.getName())
                        .withItemId(score.getItemId())
                        .withTotalCount(score.getTotalCount());
                    // The open flag is set on every detail, whether or not its participant list is
                    // filled in.
                    detail.withOpenVote(vote.isOpenVote());
                    if (showParticipants) {
                        // 투표자는 최대 100명까지만 조회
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
     * Toggles active on the vote named by the string id; Long.valueOf throws on a non-numeric id,
     * which comes back as an error response. Both cache entries are evicted after saving, so the
     * next read rebuilds the DTO with the new flag.
     */
    @Override
     public ResponseData<Boolean> changeActiveStatus(String entityId, boolean active) {
        try {
            Vote vote = this.getVote(Long.valueOf(entityId));
            vote.setActive(active);
            this.voteService.save(vote);
            removeVoteCache(vote.getTenantAlias(), vote.getAlias());
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Exports every vote matching the request's search form to an xlsx workbook, uploads it as an
     * asset, and returns the upload helper's result. The properties map sets the columns: keys are
     * field names, values are header labels, and the map's order is the column order. Rows are
     * filled by calling searchVotes page by page until a page comes back empty.
     */
    @Override
    public ResponseData<String> createVoteExportDataAndGetAssetUrl(DataExportRequest request) {
        // The cast and the properties read happen before the try, so a failure in them propagates
        // to the caller instead of becoming an error response.
        VoteSearchForm searchForm = (VoteSearchForm) request.getSearchForm();
        LinkedHashMap<String, String> properties = request.getProperties();
        try {
            // Keys and values are copied in the same iteration order, so the same index in
            // propertyNames and names describes the same column.
            List<String> propertyNames = new ArrayList<>(properties.keySet());
            List<String> names = new ArrayList<>(properties.values());
            // Joda's LocalDateTime.now() supplies the timestamp used in the workbook name and the
            // temp file prefix.
            String fileName = "export-vote-" + LocalDateTime.now();
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {

				// The workbook writes into the in-memory buffer, which is copied to a temp file
				// once finish has been called.
				Workbook wb = new Workbook(os, fileName, "1.0");
				Worksheet ws = wb.newWorksheet(LocalDate.now().toString());

				// 헤더 row 의 컬럼명 설정 & width 설정하기 위해 배열형태에서 index 를 활용
				ws.range(0, 0, 0, propertyNames.size() - 1).style()
					.horizontalAlignment("center").bold()
					.borderColor("000000")
					.borderStyle(BorderStyle.THICK)
					.shadeRows("555555", 1)
					.fontColor("FFFFFF")
					.set();

				// i walks the header labels, putting each one in row 0 at column i with width 10;
				// for example, labels [Id, Name] fill columns 0 and 1.
				int i = 0;
				for (String name : names) {
					ws.value(0, i, name);
					ws.width(i++, 10.0);
					ws.rowHeight(0, 24.0);
				}

                // The form's page is overwritten starting at 0, so any page the caller set is
                // ignored and every page is fetched.
                int page = 0;
                int rowNumber = 1; // 0 was the rowNumber of header
                while (true) {
                    searchForm.setPage(page++);
                    ResponseListData<VoteDTO, VoteSearchForm> response = searchVotes(searchForm);
                    // An error on any page aborts the export, with the search error wrapped in a
                    // VoteException.
                    if (response.isError()) {
                        throw new VoteException(response.getError());
                    }
                    // fetch all pages
                    if (CollectionUtils.isEmpty(response.getData())) {
                        break;
                    }
                    for (VoteDTO dto : response.getData()) {
                        // each value goes into the column of its property in the request
                        if (properties.containsKey("id")) {
                            // indexOf gives each property's column, matching the header; for
                            // example, properties {id, name} put id in column 0 and name in column
                            // 1 on every row.
                            ws.value(rowNumber, propertyNames.indexOf("id"), dto.getId());
                        }
                        if (properties.containsKey("totalCount")) {
                            ws.value(rowNumber, propertyNames.indexOf("totalCount"), dto.getTotalCount());
                        }
                        if (properties.containsKey("alias")) {
                            ws.value(rowNumber, propertyNames.indexOf("alias"), dto.getAlias());
                        }
                        if (properties.containsKey("name")) {
                            ws.value(rowNumber, propertyNames.indexOf("name"), dto.getName());
                        }
                        // Renders all items in one cell, numbered from 1 with their counts; for
                        // example, items A with 3 and B with 5 give "1. A (3), 2. B (5)".
                        if (properties.containsKey("voteItems")) {
                            StringJoiner joiner = new StringJoiner(", ");
                            int num = 1;
                            for (VoteItemDTO voteItem : dto.getVoteItems()) {
                                String item = num + ". " + voteItem.getName() + " (" + voteItem.getCount() + ")";
                                joiner.add(item);
                                num++;
                            }
                            ws.value(rowNumber, propertyNames.indexOf("voteItems"), joiner.toString());
                        }
                        if (properties.containsKey("availableAt")) {
                            ws.value(rowNumber, propertyNames.indexOf("availableAt"), LocalDateTimeUtil.format(dto.getAvailableAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("availableUntil")) {
                            ws.value(rowNumber, propertyNames.indexOf("availableUntil"), LocalDateTimeUtil.format(dto.getAvailableUntil(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("createdAt")) {
                            ws.value(rowNumber, propertyNames.indexOf("createdAt"), LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        if (properties.containsKey("createdBy")) {
                            // The cell holds the creator's name looked up by user id, and a blank
                            // id gives an empty cell instead of a lookup.
                            ws.value(rowNumber, propertyNames.indexOf("createdBy"), StringUtils.isNotBlank(dto.getCreatedBy()) ? UserServiceHelper.getUserData(dto.getCreatedBy()).getName() : "");
                        }
                        if (properties.containsKey("active")) {
                            ws.value(rowNumber, propertyNames.indexOf("active"), dto.isActive());
                        }
                        rowNumber++;
                    }
                }
                // finish completes the workbook so the buffer holds the whole file before it is
                // copied.
                wb.finish();
                InputStream is = new ByteArrayInputStream(os.toByteArray());
                // The upload helper takes a file, so the bytes pass through a temp file that the
                // finally block deletes whether or not the upload succeeds.
                Path path = Files.createTempFile(fileName, ".xlsx");
                try {
                    FileUtils.copyInputStreamToFile(is, path.toFile());
                    String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
                    return ResponseHelper.result(uploadFileName);
                } finally {
                    Files.deleteIfExists(path);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Converts an entity into a DTO and returns null for a null vote without touching either
     * cache. Total and per-item counts come from the score cache, and a miss computes and stores
     * them. The DTO is then put into the vote cache, replacing any earlier entry for the same
     * tenant and alias.
     */
    protected VoteDTO build(Vote vote) throws VoteException {
        if (vote == null) {
            return null;
        }
        VoteDTO dto = new VoteDTO()
            .withId(vote.getId())
            .withAlias(vote.getAlias())
            .withTenantAlias(vote.getTenantAlias())
            .withName(vote.getName())
            .withDescription(vote.getDescription())
            .withActive(vote.isActive())
            .withTags(vote.getTags())
            .withVoteType(vote.getVoteType())
            .withEnableRetry(vote.isEnableRetry())
            .withEnableMultiSelect(vote.isEnableMultiSelect())
            .withEnableMultiSelectCount(vote.getEnableMultiSelectCount())
            .withOpenVote(vote.isOpenVote())
            .withOpenScoreOnVote(vote.isOpenScoreOnVote())
            .withAvailableAt(vote.getAvailableAt())
            .withAvailableUntil(vote.getAvailableUntil())
            .withAudit(vote.getAudit());
        VoteScoreDTO score = getVoteScoreUsingCache(vote);
        dto.withTotalCount(score.getTotalCount());
        for (VoteItem item : vote.getVoteItems()) {
            String name = item.getName();
            String description = item.getDescription();
            Integer count = score.getItemScore(item.getId());
            dto.addVoteItem(new VoteItemDTO()
                .withId(item.getId())
                .withName(name)
                .withDescription(description)
                .withCount(count));
        }
        this.putVoteCache(dto);
        return dto;
    }

    /** Returns appropriate vote data object according to current user state.
     *
     * @param {@link VoteDTO} the vote DTO data
     * @return {@link VoteDTO} the vote DTO data clear vote count
     */
    protected VoteDTO getAppropriateVoteDTO(VoteDTO dto) throws Exception {
        if (dto == null) {
            return null;
        }
        // The session is optional, so an anonymous caller is treated like a front user who does
        // not own the vote.
        User user = getCurrentUser(false, false);
        // front & not a owner & not enabled assessment count & available & active
        if ((user == null || (user.getSiteType().equals(SiteType.FRONT) && !dto.getCreatedBy().equals(user.getId())))
            && !dto.isOpenScoreOnVote() && dto.isAvailableNow() && dto.isActive()) {
            // For example, an anonymous reader of an active, running vote with openScoreOnVote
            // false gets cleared counts, but once the vote is no longer available the same reader
            // sees them.
            dto.clearVoteCount();
        }
        return dto;
    }

    /**
     * @param {@link Long} vote id
     * @return {@link Vote} vote object model
     */
    protected Vote getVote(Long id) throws VoteException {
        // A null id fails with ID_REQUIRED before any lookup, and an absent entity gives
        // VOTE_NOT_FOUND, so callers never receive null.
        if (id == null) {
            throw new VoteException(VoteErrorType.ID_REQUIRED);
        }
        Optional<Vote> optional = this.voteService.findVoteById(id);
        if (optional.isEmpty()) {
            throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
        }
        return optional.get();
    }

    /**
     * Shared by delete and close. For each id found, front-site users may act only on their own
     * votes, while other site types may act on any vote; ids with no vote or another owner are
     * skipped. If nothing matched, the call reports NOT_OWNED_VOTE, and an empty id list reports
     * VOTE_NOT_FOUND. For example, ids [1, 2] where a front user owns only vote 1 process vote 1
     * and report success.
     */
    protected ResponseData<Boolean> deleteOrInactiveVotes(VoteIdForm form, boolean delete) {
        try {
            if (CollectionUtils.isNotEmpty(form.getIds())) {
                User user = getCurrentUser(false, true);
                boolean inspectUserRequired = user.getSiteType().equals(SiteType.FRONT);
                String userId = user.getId();
                List<Vote> votes = new ArrayList<>();
                for (Long id : form.getIds()) {
                    Optional<Vote> optional = this.voteService.findVoteById(id);
                    if (optional.isPresent()) {
                        Vote vote = optional.get();
                        boolean executable = isExecutableProcess(inspectUserRequired, userId, vote.getCreatedBy());
                        if (executable) {
                            if (!delete) {
                                vote.setActive(false);
                            }
                            // Eviction from both caches happens before the batch write below, so
                            // the next read reloads this vote from the database.
                            removeVoteCache(vote.getTenantAlias(), vote.getAlias());
                            votes.add(vote);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(votes)) {
                    if (delete) {
                        this.voteService.delete(votes.toArray(new Vote[0]));
                    }
                    else {
                        this.voteService.saveAll(votes);
                    }
                }
                else {
                    throw new VoteException(VoteErrorType.NOT_OWNED_VOTE);
                }
            }
            else {
                throw new VoteException(VoteErrorType.VOTE_NOT_FOUND);
            }
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * True when no ownership check applies; otherwise true only when the owner id equals the user
     * id, which requires ownerUserId to be non-null.
     */
    protected boolean isExecutableProcess(boolean inspectUserRequired, String userId, String ownerUserId) {
        boolean executable = true;
        if (inspectUserRequired) {
            executable = ownerUserId.equals(userId);
        }
        return executable;
    }

    /**
     * frontOnly limits the lookup to the front site, and otherwise any site type is accepted. Only
     * a NO_SESSION error with sessionOnly false returns null; every other failure, including
     * NO_SESSION with sessionOnly true, is rethrown as a RuntimeException carrying just the
     * message.
     */
    protected User getCurrentUser(boolean frontOnly, boolean sessionOnly) {
        try {
            if (frontOnly) {
                return UserServiceHelper.getCurrentUser(SiteType.FRONT);
            }
            else {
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
     * Never returns null, because a cache miss computes and stores the score.
     */
    protected VoteScoreDTO getVoteScoreUsingCache(Vote vote) throws VoteException {
        return getVoteScoreUsingCache(vote, false);
    }

    /**
     * With allowNull true, a miss returns null without querying; a hit returns the cached score
     * either way.
     */
    protected VoteScoreDTO getVoteScoreUsingCache(Vote vote, boolean allowNull) throws VoteException {
        VoteScoreDTO score;
        String cacheKey = getCacheKey(vote);
        if (this.getScoreCache().containsKey(cacheKey)) {
            score = this.getScoreCache().get(cacheKey);
        }
        else if (!allowNull){ 
            score = createVoteScoreCache(vote);
        }
        else {
            score = null;
        }
        return score;
    }

    /**
     * Recomputes a vote's score from the service and stores it in the score cache, replacing any
     * earlier entry. Per-item totals are converted to Integer through NumberUtil, and an empty
     * score map leaves the item scores empty.
     */
    protected VoteScoreDTO createVoteScoreCache(Vote vote) throws VoteException {
        VoteScoreDTO score = new VoteScoreDTO();
        Map<Long, VoteItemScoreDTO> scores = this.voteService.getVoteItemScores(vote.getTenantAlias(), vote.getAlias());
        if (MapUtils.isNotEmpty(scores)) {
            for (VoteItemScoreDTO e : scores.values()) {
                score.addItemScore(e.getItemId(), NumberUtil.getInteger(e.getTotalCount().longValue()));
            }
        }
        // A second DTO is constructed so the overall total, from a separate getVoteCount call on
        // the vote id, and the item map collected above are set together.
        score = new VoteScoreDTO(this.voteService.getVoteCount(vote.getId()), score.getItemScore());
        this.getScoreCache().put(getCacheKey(vote), score);
        return score;
    }

    /**
     * @param {@link String} tenantAlias
     * @param {@link String} alias
     * @return {@link VoteDTO} vote DTO model
     */
    protected VoteDTO getVoteCache(String tenantAlias, String alias) {
        // A plain cache read with no score refresh, returning null on a miss.
        String cacheKey = this.getCacheKey(tenantAlias, alias);
        if (this.getCache().containsKey(cacheKey)) {
            return this.getCache().get(cacheKey);
        }
        else {
            return null;
        }
    }

    /**
     * calculates cached vote score dto(VoteScoreDTO), and applies it into cached vote model(VoteDTO)
     *
     * @param {@link String} tenantAlias
     * @param {@link String} alias
     * @return {@link VoteDTO} vote DTO model
     */
    protected VoteDTO getVoteCacheRefreshedScore(String tenantAlias, String alias) {
        // On a hit, the cached DTO's counts are replaced with the current score-cache entry, which
        // vote and cancelVote rebuild, so the DTO reflects new picks without a full rebuild.
        String cacheKey = this.getCacheKey(tenantAlias, alias);
        if (this.getCache().containsKey(cacheKey)) {
            VoteDTO dto = this.getCache().get(cacheKey);
            VoteScoreDTO score = this.getScoreCache().get(cacheKey);
            dto.refreshScore(score);
            return dto;
        }
        else {
            return null;
        }
    }

    /**
     * @param {@link VoteDTO} dto vote DTO model
     */
    protected void putVoteCache(VoteDTO voteDTO) {
        // Uses the same key format as the score cache, so both entries for a vote can be found and
        // evicted together.
        String cacheKey = getCacheKey(voteDTO.getTenantAlias(), voteDTO.getAlias());
        this.getCache().put(cacheKey, voteDTO);
    }

    /**
     * @param {@link String} tenantAlias
     * @param {@link String} alias
     */
    protected void removeVoteCache(String tenantAlias, String alias) {
        // Both caches are cleared under one key; the score-cache remove runs even when the DTO
        // cache had no entry.
        String cacheKey = this.getCacheKey(tenantAlias, alias);
        if (this.getCache().containsKey(cacheKey)) {
            this.getCache().remove(cacheKey);
        }
        this.getScoreCache().remove(cacheKey);
    }

    /**
     * @param {@link String} tenantAlias
     * @param {@link String} alias
     */
    protected String getCacheKey(String tenantAlias, String alias) {
        // Joins the parts with an underscore; for example, tenant "main" and alias "poll" give
        // "main_poll".
        return tenantAlias + "_" + alias;
    }

    /**
     * Convenience overload for entities that produces the same key as the string version.
     */
    protected String getCacheKey(Vote vote) {
        return getCacheKey(vote.getTenantAlias(), vote.getAlias());
    }

}
