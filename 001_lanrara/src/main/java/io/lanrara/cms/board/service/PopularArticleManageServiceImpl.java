/*
 * Manages popular-article definitions and builds their ranked article lists, using two lazily
 * obtained local caches keyed by definition id and a static map from alias to id. The caches hold
 * built definition DTOs and computed lists. The admin operations call the current-user lookup with
 * ADMIN before touching data, and they return any exception as an error response instead of
 * throwing it. The alias-based list call resolves the alias, reuses a cached list while it is
 * still available, and otherwise derives a request from the definition and passes it to the
 * request-based overload. It then stamps an expiry and caches the result. Update and delete evict
 * both caches for the id, and clearBoardChangedArticles evicts the cached lists that mention a
 * changed article.
 */
package io.lanrara.cms.board.service;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.BoardListDTO;
import io.lanrara.cms.board.data.PopularArticleCreateForm;
import io.lanrara.cms.board.data.PopularArticleDTO;
import io.lanrara.cms.board.data.PopularArticleList;
import io.lanrara.cms.board.data.PopularArticleListDTO;
import io.lanrara.cms.board.data.PopularArticleRequest;
import io.lanrara.cms.board.data.PopularArticleSearchForm;
import io.lanrara.cms.board.data.PopularArticleUpdateForm;
import io.lanrara.cms.board.domain.PopularArticle;
import io.lanrara.cms.board.service.exception.PopularArticleErrorType;
import io.lanrara.cms.board.service.exception.PopularArticleException;
import io.lanrara.cms.board.service.type.PopularArticleTargetType;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("rcmPopularArticleManageService")
public class PopularArticleManageServiceImpl implements PopularArticleManageService {

    protected final JpaPopularArticleService service;
    protected final ArticleManageService articleManageService;
    protected final LocalCacheManager localCacheManager;
    /**
     * Both caches start null and are filled by their getters on first use, so code should read
     * them through getPopularArticleListCache and getPopularArticleCache rather than through these
     * fields.
     */
    protected Cache<Long, PopularArticleListDTO> popularArticleListCache;
    protected Cache<Long, PopularArticleDTO> popularArticleCache;

    public PopularArticleManageServiceImpl(JpaPopularArticleService service, ArticleManageService articleManageService, LocalCacheManager localCacheManager) {
        this.service = service;
        this.articleManageService = articleManageService;
        this.localCacheManager = localCacheManager;
    }

    /**
     * Reuses a cache already registered under this name, or creates one with the given settings
     * and key/value types, then keeps it in the field so later calls skip the manager.
     */
    public Cache<Long, PopularArticleListDTO> getPopularArticleListCache() {
        if (this.popularArticleListCache == null) {
            Cache<Long, PopularArticleListDTO> cache = this.localCacheManager.getCache("popular-article-list-data");
            if (cache == null)
                cache = this.localCacheManager.createCache("popular-article-list-data", 86400, 100, Long.class, PopularArticleListDTO.class);
            this.popularArticleListCache = cache;
        }
        return this.popularArticleListCache;
    }

    /**
     * Works the same way as the list-cache getter, but for the cache of built definition DTOs.
     */
    public Cache<Long, PopularArticleDTO> getPopularArticleCache() {
        if (this.popularArticleCache == null) {
            Cache<Long, PopularArticleDTO> cache = this.localCacheManager.getCache("popular-article-data");
            if (cache == null)
                cache = this.localCacheManager.createCache("popular-article-data", 86400, 100, Long.class, PopularArticleDTO.class);
            this.popularArticleCache = cache;
        }
        return this.popularArticleCache;
    }

    /**
     * Shared by all instances, and entries are only ever added here: once on create and once on
     * each alias lookup that misses.
     */
    protected static final Map<String, Long> ALIAS_TO_ID_MAP = new ConcurrentHashMap<>();

    @Override
    public ResponseListData<PopularArticleDTO, PopularArticleSearchForm> searchPopularArticles(PopularArticleSearchForm searchForm) {
        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            ResponseListWrapper<PopularArticleDTO, PopularArticleSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
            Page<PopularArticle> pages = this.service.getPopularArticles(listWrapper.getSearchForm());
            listWrapper.setTotalCount(pages.getTotalElements());
            listWrapper.setTotalPage(pages.getTotalPages());
            for (PopularArticle article : CollectionUtils.emptyIfNull(pages.getContent())) {
                listWrapper.addListItem(build(article));
            }
            return ResponseHelper.resultList(listWrapper);
        } catch (Exception e) {
            return ResponseHelper.resultList(null, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<Long> createPopularArticle(PopularArticleCreateForm form) {
        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            // Takes the id from the instance returned by save, then records alias to id so a later
            // alias lookup can skip the repository.
            PopularArticle popularArticle = PopularArticle.create(form);
            popularArticle = this.service.save(popularArticle);
            ALIAS_TO_ID_MAP.put(popularArticle.getAlias(), popularArticle.getId());
            return ResponseHelper.result(popularArticle.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<PopularArticleDTO> viewPopularArticle(Long id) {
        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            // Served through the DTO cache, so a repeated view does not hit the repository until
            // the entry is evicted.
            PopularArticleDTO dto = getPopularArticleDTO(id);
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> updatePopularArticle(PopularArticleUpdateForm form) {
        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            // A null or unknown id fails here with ID_REQUIRED or NOT_FOUND before anything is
            // changed. After saving, both caches are evicted so the next read rebuilds the DTO and
            // the list from the new settings.
            PopularArticle article = getPopularArticle(form.getId());
            article.update(form);
            this.service.save(article);
            evictPopularArticleCache(article.getId());
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> deletePopularArticle(Long id) {
        // Wraps the single id in a form so one code path handles both single and bulk delete.
        return deletePopularArticles(new MultipleIdForm().withIds(id));
    }

    @Override
    public ResponseData<Boolean> deletePopularArticles(MultipleIdForm form) {
        try {
            UserServiceHelper.getCurrentUser(SiteType.ADMIN);
            List<PopularArticle> articles = new ArrayList<>();
            // Every id is looked up before the delete call, so one null or unknown id aborts the
            // batch and nothing is deleted. Caches for ids already visited are still evicted. An
            // empty id list returns false.
            for (Long id : form.getIds()) {
                PopularArticle article = getPopularArticle(id);
                articles.add(article);
                evictPopularArticleCache(id);
            }
            if (CollectionUtils.isNotEmpty(articles)) {
                boolean result = service.deleteAll(articles);
                return ResponseHelper.result(result);
            }
            return ResponseHelper.result(false);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * The list cache is keyed by definition id as well, so one id clears both the definition and
     * its computed list.
     */
    private void evictPopularArticleCache(Long id) {
        this.getPopularArticleCache().remove(id);
        this.getPopularArticleListCache().remove(id);
    }

    @Override
    public ResponseData<PopularArticleListDTO> getPopularArticleList(String alias, boolean includeArticle) {
        try {
            // Fails with NOT_FOUND when the alias matches no definition.
            Long popularArticleId = getPopularArticleIdFromAlias(alias);
            // A cached list is reused only if it is non-null, isAvailableNow holds, and, when
            // articles are wanted, it actually has them. A list cached by a call with
            // includeArticle false is therefore rebuilt for a caller that asks for articles.
            if (getPopularArticleListCache().containsKey(popularArticleId)) {
                PopularArticleListDTO dto = getPopularArticleListCache().get(popularArticleId);
                if (dto != null && dto.isAvailableNow() && (!includeArticle || dto.hasArticles())) {
                    return ResponseHelper.result(dto);
                }
            }
            // A disabled definition raises NOT_AVAILABLE even though the definition itself is
            // found.
            PopularArticleDTO dto = getPopularArticleDTO(popularArticleId);
            if (!dto.isAvailable()) {
                throw new PopularArticleException(PopularArticleErrorType.NOT_AVAILABLE);
            }
            Integer refreshMinutes = dto.getRefreshMinutes();
            Integer periodDays = dto.getPeriodDays();
            Integer rowCount = dto.getRowCount();
            Integer scoreViewCount = dto.getScoreViewCount();
            Integer scoreComment = dto.getScoreComment();
            Integer scoreFeedback = dto.getScoreFeedback();
            // Both window bounds are ISO yyyy-MM-dd strings from LocalDate.toString. For example,
            // with periodDays 7 on day D, the query runs from D minus 7 through D. A null
            // periodDays fails on unboxing and ends in the catch.
            LocalDate now = LocalDate.now();
            String dateAt = now.minusDays(periodDays).toString();
            String dateAtUntil = now.toString();
            List<String> targetBoards;
            // SELECTED uses the stored board ids as given. Any other target type collects every
            // board of the definition's service and converts each id to a string, and an error
            // from that board lookup is passed back unchanged.
            if (dto.getTargetType().equals(PopularArticleTargetType.SELECTED)) {
                targetBoards = Arrays.asList(dto.getTargetBoards());
            } else {
                String serviceId = dto.getServiceId();
                ResponseData<BoardListDTO> response = BoardServiceHelper.getBoardManageService().getBoardList(serviceId, null);
                if (response.isError()) {
                    return ResponseHelper.result(null, response.getError());
                }
                BoardListDTO list = response.getData();
                targetBoards = new ArrayList<>();
                list.getBoards().stream().map(b -> b.getId().toString()).forEach(targetBoards::add);
            }
            // refreshMinutes sets how long the built list is reused. For example, with 30, a list
            // built at 10:00 carries availableUntil 10:30.
            LocalDateTime availableUntil = LocalDateTime.now().plusMinutes(Long.valueOf(refreshMinutes));
            PopularArticleRequest request = new PopularArticleRequest()
                    .withDateAt(dateAt)
                    .withDateAtUntil(dateAtUntil)
                    .withLimitCount(rowCount)
                    .withServiceId(dto.getServiceId())
                    .withTargetBoards(targetBoards)
                    .withScoreViewCount(scoreViewCount)
                    .withScoreComment(scoreComment)
                    .withScoreFeedback(scoreFeedback);
            // The definition's settings (dates, row count, service, boards and the three score
            // weights) are the only inputs that reach the ranking query.
            ResponseData<PopularArticleListDTO> response = getPopularArticleList(request, includeArticle);
            if (response.isError()) {
                return ResponseHelper.result(null, response.getError());
            }
            PopularArticleListDTO result = response.getData();
            // Only this path sets the alias and expiry, so lists returned straight from the
            // request overload carry neither. The list is cached under the definition id, not the
            // alias.
            result.withAlias(alias).withAvailableUntil(availableUntil);
            getPopularArticleListCache().put(popularArticleId, result);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<PopularArticleListDTO> getPopularArticleList(PopularArticleRequest request, boolean includeArticle) {
        try {
            List<PopularArticleList> list = this.service.getPopularArticleList(request);
            PopularArticleListDTO result = new PopularArticleListDTO();
            for (PopularArticleList pal : CollectionUtils.emptyIfNull(list)) {
                Long articleId = pal.getArticleId();
                String serviceId = pal.getServiceId();
                String serviceEntityId = pal.getServiceEntityId();
                String serviceAlias = pal.getServiceAlias();
                ArticleIdentifier identifier = new ArticleIdentifier()
                        .withServiceId(serviceId)
                        .withServiceEntityId(serviceEntityId)
                        .withServiceAlias(serviceAlias)
                        .withId(articleId);
                result.addArticleIdentifiers(identifier);
                if (includeArticle) {
                    ResponseData<ArticleDTO> response = articleManageService.findArticle(identifier);
                    if (!response.isError() && response.hasBody()) {
                        result.addArticles(response.getData());
                    }
                }
            }
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public void clearBoardChangedArticles(Long articleId) {
        // Checks every cached list and records a list's key at the first identifier matching
        // articleId. Removal waits until the scan ends, so entries are not removed while
        // iterating. The definition DTO cache is left untouched.
        Iterator<Cache.Entry<Long, PopularArticleListDTO>> iterator = getPopularArticleListCache().iterator();
        List<Long> evictTarget = new ArrayList<>();
        while (iterator.hasNext()) {
            Cache.Entry<Long, PopularArticleListDTO> entry = iterator.next();
            PopularArticleListDTO list = entry.getValue();
            for (ArticleIdentifier dto : CollectionUtils.emptyIfNull(list.getArticleIdentifiers())) {
                if (articleId.equals(dto.getId())) {
                    evictTarget.add(entry.getKey());
                    break;
                }
            }
        }
        if (CollectionUtils.isNotEmpty(evictTarget)) {
            for (Long id : evictTarget) {
                getPopularArticleListCache().remove(id);
            }
        }
    }

    /**
     * A map hit returns without querying. A miss queries by alias, throws NOT_FOUND if nothing
     * matches, and otherwise remembers the id for later calls.
     */
    private Long getPopularArticleIdFromAlias(String alias) throws PopularArticleException {
        Long popularArticleId;
        if (ALIAS_TO_ID_MAP.containsKey(alias)) {
            popularArticleId = ALIAS_TO_ID_MAP.get(alias);
        } else {
            PopularArticle article = this.service.findPopularArticleByAlias(alias);
            if (article == null) {
                throw new PopularArticleException(PopularArticleErrorType.NOT_FOUND);
            }
            popularArticleId = article.getId();
            ALIAS_TO_ID_MAP.put(alias, popularArticleId);
        }
        return popularArticleId;
    }

    /**
     * Copies every definition field, including target settings and audit data, into a DTO that the
     * DTO cache and the search results both use.
     */
    protected PopularArticleDTO build(PopularArticle pa) {
        return new PopularArticleDTO()
                .withId(pa.getId())
                .withAlias(pa.getAlias())
                .withName(pa.getName())
                .withDescription(pa.getDescription())
                .withScoreViewCount(pa.getScoreViewCount())
                .withScoreComment(pa.getScoreComment())
                .withScoreFeedback(pa.getScoreFeedback())
                .withPeriodDays(pa.getPeriodDays())
                .withRefreshMinutes(pa.getRefreshMinutes())
                .withRowCount(pa.getRowCount())
                .withTargetBoards(pa.getTargetBoards())
                .withTargetType(pa.getTargetType())
                .withServiceId(pa.getServiceId())
                .withServiceAlias(pa.getServiceAlias())
                .withAvailable(pa.isAvailable())
                .withAudit(pa.getAudit());
    }

    /**
     * Rejects a null id with ID_REQUIRED before the repository is called, and an empty result with
     * NOT_FOUND.
     */
    protected PopularArticle getPopularArticle(Long id) throws PopularArticleException {
        if (id == null) {
            throw new PopularArticleException(PopularArticleErrorType.ID_REQUIRED);
        }
        Optional<PopularArticle> optional = this.service.findById(id);
        if (optional.isEmpty()) {
            throw new PopularArticleException(PopularArticleErrorType.NOT_FOUND);
        }
        return optional.get();
    }

    /**
     * A cache hit returns the stored DTO without checking the repository, so it reflects the
     * entity as of its last build until update or delete evicts it. A miss builds the DTO and
     * caches it under the id.
     */
    protected PopularArticleDTO getPopularArticleDTO(Long id) throws PopularArticleException {
        PopularArticleDTO dto;
        if (getPopularArticleCache().containsKey(id)) {
            dto = getPopularArticleCache().get(id);
        } else {
            PopularArticle article = getPopularArticle(id);
            dto = build(article);
            getPopularArticleCache().put(id, dto);
        }
        return dto;
    }
}
