/*
 * Implements the board module's article operations on top of JPA-backed services, and every
 * overridden extension call returns HANDLED unless it throws. Most write paths load the entity
 * through getArticleById, which checks that the article exists and, on the front site, checks its
 * password. They then call checkAuthority, save through JpaArticleService, and finally put, patch
 * or evict the matching ArticleCache entry so cached DTOs follow the saved state. build turns an
 * Article into an ArticleDTO, looking up its board every time; in detail view it also gathers
 * feedback, neighbour ids, custom field values, current status history and counts. ArticleCache is
 * the state shared across calls: reads fill it, and writes either replace or remove entries.
 */
package io.lanrara.cms.board.service.extension.article;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleAuthInformation;
import io.lanrara.cms.board.data.ArticleCountDTO;
import io.lanrara.cms.board.data.ArticleCountIncreaseRequest;
import io.lanrara.cms.board.data.ArticleCountRequest;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleMigrateRequest;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleStatusHistoryDTO;
import io.lanrara.cms.board.data.ArticleStatusHistorySearchForm;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.FeaturedArticleDTO;
import io.lanrara.cms.board.data.FeaturedArticleDeleteRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleCreateRequest;
import io.lanrara.cms.board.data.FeaturedFeaturedArticleUpdateRequest;
import io.lanrara.cms.board.data.event.BoardChangeEvent;
import io.lanrara.cms.board.domain.Article;
import io.lanrara.cms.board.domain.ArticleCount;
import io.lanrara.cms.board.domain.ArticleField;
import io.lanrara.cms.board.domain.ArticleStatusHistory;
import io.lanrara.cms.board.domain.ArticleViewCount;
import io.lanrara.cms.board.domain.FeaturedArticle;
import io.lanrara.cms.board.service.BoardManageService;
import io.lanrara.cms.board.service.JpaArticleService;
import io.lanrara.cms.board.service.JpaBoardService;
import io.lanrara.cms.board.service.cache.ArticleCache;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.extension.auth.ArticleAuthExtensionManager;
import io.lanrara.cms.board.service.type.ArticleCountType;
import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.cms.comment.service.CommentServiceHelper;
import io.lanrara.cms.comment.service.extension.JpaCommentServiceHelper;
import io.lanrara.cms.feedback.data.FeedbackSummaryDTO;
import io.lanrara.cms.feedback.service.FeedbackServiceHelper;
import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.field.domain.Field;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.cms.profile.service.ProfileServiceHelper;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.presentation.type.JavaFieldType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.WebRequestContext;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dhatim.fastexcel.BorderStyle;
import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;
import org.joda.time.LocalDateTime;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registers this handler with the extension manager named here, at priority 100.
 */
@RegisterExtensionHandler(manager = "rcmArticleServiceExtensionManager", priority = 100)
public class JpaArticleServiceExtensionHandler extends AbstractArticleServiceExtensionHandler {

    /**
     * JPA service that does all entity reads and writes for articles, view counts, featured
     * entries, status histories and counts.
     */
    protected final JpaArticleService service;
    /**
     * Used only in detail view, to load the custom field groups bound to the article's board.
     */
    protected final JpaBoardService boardService;
    /**
     * Source of BoardDTOs, used for board names, comment settings, migration checks and permission
     * checks.
     */
    protected final BoardManageService boardManageService;
    /**
     * Its proxy decides front-user permissions in checkAuthority; when it reports NOT_HANDLED,
     * access is allowed.
     */
    protected final ArticleAuthExtensionManager authExtensionManager;
    /**
     * Publishes the BoardChangeEvent after an article is moved to another board.
     */
    protected final ApplicationEventPublisher applicationEventPublisher;

    public JpaArticleServiceExtensionHandler(JpaArticleService service, JpaBoardService boardService, BoardManageService boardManageService, ArticleAuthExtensionManager authExtensionManager, ApplicationEventPublisher applicationEventPublisher) {
        this.service = service;
        this.boardService = boardService;
        this.boardManageService = boardManageService;
        this.authExtensionManager = authExtensionManager;
        this.applicationEventPublisher = applicationEventPublisher;
    }

    /**
     * Wraps the private search in the extension contract, with no permission check of its own.
     */
    @Override
    public ExtensionResultStatusType searchArticles(ArticleSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> erh) throws Exception {
        ResponseListWrapper<ArticleDTO, ArticleSearchForm> result = searchArticles(searchForm);
        erh.setResult(result);

        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Chooses Hibernate Search or the JPA page query, copies total count and pages into the
     * wrapper, then builds each hit with the form's detailView flag.
     */
    private ResponseListWrapper<ArticleDTO, ArticleSearchForm> searchArticles(ArticleSearchForm searchForm) throws Exception {
        ResponseListWrapper<ArticleDTO, ArticleSearchForm> listWrapper = new ResponseListWrapper<>();
        listWrapper.setSearchForm(searchForm);
        // Sorts on article count properties are always stripped from the incoming form, so clients
        // cannot sort by them directly.
        searchForm.removeSortStartWith("articleCounts.");
        List<Article> list;

        // Hibernate Search is used only when it is enabled and the form has neither a count sort
        // nor a featured type. Otherwise service.getArticles runs the query, for example when
        // sortByCount is set.
        if (DataProviderConfig.useHibernateSearch() && searchForm.getSortByCount() == null && searchForm.getArticleFeaturedType() == null) {
            if (searchForm.getSortByCount() != null) {
                LinkedHashMap<String, Sort.Direction> sortMap = searchForm.getSorts();
                String sortProperty = "articleCounts." + searchForm.getSortByCount().getType() + ".count";

                if (MapUtils.isNotEmpty(sortMap)) {
                    if (!sortMap.containsKey(sortProperty)) {
                        LinkedHashMap<String, Sort.Direction> newSortMap = new LinkedHashMap<>();
                        newSortMap.put(sortProperty, Sort.Direction.DESC);

                        for (Map.Entry<String, Sort.Direction> entry : sortMap.entrySet()) {
                            newSortMap.put(entry.getKey(), entry.getValue());
                        }

                        sortMap = newSortMap;
                    }
                } else {
                    sortMap = new LinkedHashMap<>();
                    sortMap.put(sortProperty, Sort.Direction.DESC);
                }

                searchForm.setSort(sortMap);
            }

            // The search context is built from the entity class, the form and these four property
            // names.
            HibernateSearchContext context = new HibernateSearchContext(Article.class, searchForm, new String[]{"featured", "notice", "statusType", "temporaryDeleted"});

            // A topic predicate with EQUAL matching is added only when the form names a topic.
            if (searchForm.getTopic() != null) {
                context.addSearchPredicate("topic", QueryConditionType.EQUAL);
            }

            HibernateSearchResult result = context.getResult();
            listWrapper.setTotalPage(result.getTotalPage());
            listWrapper.setTotalCount(result.getTotalCount());
            // Hits from the search result become the article list, just as page.getContent() does
            // in the JPA branch.
            list = result.getResult().hits();
        } else {
            Page<Article> page = service.getArticles(searchForm);
            listWrapper.setTotalCount(page.getTotalElements());
            listWrapper.setTotalPage(page.getTotalPages());
            list = page.getContent();
        }

        // emptyIfNull makes a null result list produce an empty wrapper instead of throwing.
        for (Article article : CollectionUtils.emptyIfNull(list)) {
            listWrapper.addListItem(build(article, searchForm.detailView()));
        }

        return listWrapper;
    }

    /**
     * The permission check uses an identifier built from only the service identifier, because the
     * new article has no id yet.
     */
    @Override
    public ExtensionResultStatusType createArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        checkAuthority(ArticleManageType.CREATE, new ArticleIdentifier(request.getServiceIdentifier()));

        Article article = Article.create(request);
        article = service.save(article);
        // A full detail DTO is built so that the cache holds the same shape viewArticle would
        // produce.
        ArticleDTO dto = build(article, true);

        // Cache failures are swallowed here, so a saved article is still returned even if caching
        // fails.
        try {
            ArticleCache.put(dto);
        } catch (Exception e) {
            // nothing;
        }

        erh.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType viewArticle(ArticleIdentifier request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        // Loading goes through the identifier overload, so the front-site password check runs
        // before the permission check.
        Article article = getArticleById(request);
        checkAuthority(ArticleManageType.READ, article.getArticleIdentifier());

        // The cache is consulted only after both checks pass, so a cached copy never skips
        // password or permission rules. On a miss, the detail DTO is built and stored.
        erh.setResult(ArticleCache.get(request));
        if (erh.getResult() == null) {
            ArticleDTO dto = build(article, true);

            ArticleCache.put(dto);
            erh.setResult(dto);
        }

        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        ArticleIdentifier identifier = request.getArticleIdentifier();
        // The entity is loaded first because its password, anonymous flag, user id and id feed the
        // UPDATE permission check.
        Article article = getArticleById(identifier);

        checkAuthority(ArticleManageType.UPDATE, identifier, getAuthInformation(article));

        article.update(request);
        // The saved instance is kept so the DTO and cache reflect what was persisted. Unlike
        // createArticle, a cache failure here propagates.
        article = service.save(article);

        ArticleDTO dto = build(article, true);
        ArticleCache.put(dto);

        erh.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType deleteArticles(ArticleDeleteRequest request, ExtensionResultHolder<List<ArticleDTO>> erh) throws Exception {
        // A null or empty request is rejected before any lookup.
        if (request == null || request.isEmpty()) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_TARGET_ARTICLE_IDENTIFIER);
        }

        // Appends to the list already in the holder, so the caller must supply a non-null list.
        // Each article is built before deletion so the returned DTOs keep its data.
        List<ArticleDTO> articles = erh.getResult();
        // Boards are looked up once per board id within this call. For example, three articles on
        // board 7 cause one findBoard call.
        Map<Long, BoardDTO> cachedBoards = new HashMap<>();

        for (ArticleIdentifier identifier : request.getIdentifiers()) {
            Article article = getArticleById(identifier);
            checkAuthority(ArticleManageType.DELETE, identifier, getAuthInformation(article));

            ArticleDTO dto = build(article, true);
            articles.add(dto);

            // The board id is parsed from the identifier's service entity id and must be numeric.
            Long boardId = Long.valueOf(identifier.getServiceEntityId());
            BoardDTO board;

            if (!cachedBoards.containsKey(boardId)) {
                ResponseData<BoardDTO> response = boardManageService.findBoard(boardId);
                board = response.getData();
                cachedBoards.put(boardId, board);
            } else {
                board = cachedBoards.get(boardId);
            }

            // With temporary delete enabled, an article with one or more comments is only marked
            // deleted, which keeps its thread. With zero comments it is removed for real.
            if (board.getConfig().isUseTemporaryDelete()) {
                Integer commentCount = JpaCommentServiceHelper.getCommentCount(identifier.getServiceId(), String.valueOf(article.getId()));
                if (commentCount > 0) {
                    service.deleteTemporary(article);
                } else {
                    service.delete(article);
                }
            } else {
                // Without temporary delete, the article's comments are deleted before the article
                // itself.
                CommentServiceHelper.deleteAllCommentsByServiceIdentifier(identifier.createCommentIdentifier());
                service.delete(article);
            }

            try {
                // Cache eviction errors are ignored, so one failed eviction does not stop the
                // remaining deletions.
                ArticleCache.remove(identifier);
            } catch (Exception e) {
                // nothing;
            }
        }

        erh.setResult(articles);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType increaseArticleViewCount(Long articleId, ExtensionResultHolder<Boolean> erh) throws Exception {
        try {
            Article article = getArticleById(articleId);

            User user = UserServiceHelper.getCurrentUserData();

            // A logged-in user who already has a view record is not counted again. With no current
            // user, the lookup is skipped and every call counts.
            if (user != null) {
                ArticleViewCount articleViewCount = service.findArticleViewCount(article.getId(), user.getId());

                if (articleViewCount != null) {
                    erh.setResult(false);
                    return ExtensionResultStatusType.HANDLED;
                }
            }

            // The in-memory count is raised before the transaction, then saved together with a new
            // view record inside it.
            article.increaseViewCount();

            // An explicit transaction makes the count and the view record commit or roll back
            // together.
            TransactionStatus status = TransactionHelper.createTransaction("INCREASE_ARTICLE_VIEW_COUNT", 0);

            try {
                article = service.save(article);

                ArticleViewCount viewCount = ArticleViewCount.create(articleId, user);
                viewCount = service.save(viewCount);

                // Commits with false; the failure path below finalizes with true and rethrows to
                // the outer catch.
                TransactionHelper.finalizeTransaction(status, false);

                // The cache is touched only after the commit, so it never shows a count that was
                // rolled back.
                ArticleIdentifier identifier = new ArticleIdentifier(article.getServiceIdentifier(), articleId);

                // A cached DTO is patched in place by adding one instead of being rebuilt; if
                // nothing is cached, nothing is done.
                ArticleDTO dto = ArticleCache.get(identifier);
                if (dto != null) {
                    dto.setViewCount(dto.getViewCount() + 1);

                    ArticleCache.put(dto);
                }

                erh.setResult(true);
            } catch (Exception e) {
                e.printStackTrace();
                TransactionHelper.finalizeTransaction(status, true);

                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            erh.setResult(false);
        }

        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType createArticleExportDataAndGetAssetUrl(DataExportRequest<ArticleSearchForm> request, ExtensionResultHolder<String> erh) throws Exception {
        ArticleSearchForm searchForm = request.getSearchForm();

        // Selected items arrive as string identifiers. Only their numeric ids are kept and used to
        // narrow the search form.
        if (CollectionUtils.isNotEmpty(request.getSelectedItemIds())) {
            List<Long> ids = new ArrayList<>();

            for (Object id : request.getSelectedItemIds()) {
                ArticleIdentifier identifier = ArticleIdentifier.toArticleIdentifier(String.valueOf(id));
                ids.add(identifier.getId());
            }

            searchForm.withIds(ids.toArray(new Long[0]));
        }

        // Clearing the count sort lets searchArticles take the Hibernate Search branch when it is
        // enabled and no featured type is set.
        searchForm.setSortByCount(null);

        LinkedHashMap<String, String> properties = request.getProperties();

        try {
            // The listed names are the default columns passed to getWrittenProperties. The headers
            // come from the same property names, so header order must match the fixed cell order
            // used below.
            List<String> propertyNames = request.getWrittenProperties("id", "boardName", "title", "nickname", "loginName", "viewCount", "createdAt", "hidden", "statusType");
            List<String> names = request.getHeaders(propertyNames);

            // The timestamp makes the workbook and temp file names differ between exports.
            String fileName = "export-article-" + LocalDateTime.now();

            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                Workbook wb = new Workbook(os, fileName, "1.0");
                Worksheet ws = wb.newWorksheet(LocalDate.now().toString());

                // Styles only the header row, from column 0 to the last chosen property. With 4
                // properties that is columns 0 to 3.
                ws.range(0, 0, 0, propertyNames.size() - 1).style().horizontalAlignment("center").bold().borderColor("000000")
                        .borderStyle(BorderStyle.THICK).shadeRows("555555", 1).fontColor("FFFFFF").set();

                int i = 0;

                // Writes one header cell per name, with a fixed width of 10 per column and a row
                // height of 24.
                for (String name : names) {
                    int number = i++;
                    ws.value(0, number, name);
                    ws.width(number, 10);
                    ws.rowHeight(0, 24);
                }

                // Row 0 holds the headers, so data starts at row 1. Pages are requested as 0, 1, 2
                // and so on until one comes back empty.
                int page = 0;
                int rowNumber = 1;

                while (true) {
                    searchForm.setPage(page++);

                    ResponseListWrapper<ArticleDTO, ArticleSearchForm> response = searchArticles(searchForm);

                    if (response.isError()) {
                        throw new BoardServiceException(response.getError());
                    } else if (CollectionUtils.isEmpty(response.getList())) {
                        break;
                    }

                    // Id is always written to column 0. Each later column is written only if its
                    // key is in properties, so number advances only for the chosen columns.
                    for (ArticleDTO dto : response.getList()) {
                        int number = 0;
                        ws.value(rowNumber, number++, dto.getId());

                        if (properties.containsKey("boardName")) {
                            ws.value(rowNumber, number++, dto.getBoardName());
                        }

                        if (properties.containsKey("title")) {
                            ws.value(rowNumber, number++, dto.getTitle());
                        }

                        if (properties.containsKey("nickname")) {
                            ws.value(rowNumber, number++, dto.getNickname());
                        }

                        if (properties.containsKey("loginName")) {
                            ws.value(rowNumber, number++, dto.getLoginName());
                        }

                        if (properties.containsKey("viewCount")) {
                            ws.value(rowNumber, number++, dto.getViewCount());
                        }

                        if (properties.containsKey("createdAt")) {
                            // Creation time is written as formatted text rather than as a date
                            // value.
                            ws.value(rowNumber, number++, LocalDateTimeUtil.format(dto.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                        }

                        if (properties.containsKey("hidden")) {
                            ws.value(rowNumber, number++, dto.isHidden());
                        }

                        if (properties.containsKey("statusType")) {
                            // A missing status becomes an empty cell instead of a null
                            // description.
                            ws.value(rowNumber, number++, dto.getStatusType() != null ? dto.getStatusType().getDescription() : "");
                        }

                        rowNumber++;
                    }
                }

                // finish flushes the workbook into the byte buffer, which is then copied to a temp
                // file because the upload helper takes a File.
                wb.finish();

                InputStream is = new ByteArrayInputStream(os.toByteArray());
                Path path = Files.createTempFile(fileName, ".xlsx");

                try {
                    FileUtils.copyInputStreamToFile(is, path.toFile());

                    String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());

                    erh.setResult(uploadFileName);
                } finally {
                    // The temp file is deleted whether or not the upload succeeds.
                    Files.deleteIfExists(path);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_DATA_EXPORT_EXCEPTION, e);
        }

        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateArticleActiveStatus(ArticleActiveStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        ArticleIdentifier identifier = request.getArticleIdentifier();
        Article article = getArticleById(identifier);

        // Uses the two-argument check, so no article auth information is passed for ACTIVE.
        checkAuthority(ArticleManageType.ACTIVE, identifier);

        article.setActive(request.isActive());
        article = service.save(article);

        // The cache key is taken from the saved entity, and the entry is removed rather than
        // rebuilt; the next view repopulates it.
        identifier = article.getArticleIdentifier();

        if (ArticleCache.containsKey(identifier)) {
            ArticleCache.remove(identifier);
        }

        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateArticleStatus(ArticleStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        ArticleIdentifier identifier = request.getArticleIdentifier();
        Article article = getArticleById(identifier);

        checkAuthority(ArticleManageType.APPROVE, identifier);

        // The message is passed along with the new status.
        article.setStatusType(request.getStatusType(), request.getMessage());

        article = service.save(article);
        identifier = article.getArticleIdentifier();
        // Evicts the cached DTO so the next view picks up the new status and its current history.
        ArticleCache.remove(identifier);

        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType searchArticleStatuses(ExtensionResultHolder<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> erh) throws Exception {
        // Uses the wrapper already in the holder, so the caller must supply one that carries the
        // search form.
        ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm> listWrapper = erh.getResult();

        Page<ArticleStatusHistory> pages = service.getArticleStatusHistories(listWrapper.getSearchForm());

        listWrapper.setTotalPage(pages.getTotalPages());
        listWrapper.setTotalCount(pages.getTotalElements());

        for (ArticleStatusHistory history : CollectionUtils.emptyIfNull(pages.getContent())) {
            listWrapper.addListItem(build(history));
        }

        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType increaseArticleCount(ArticleCountIncreaseRequest request) throws Exception {
        // The service does the persistent increase. The cached counts are then reloaded rather
        // than adjusted.
        service.increaseArticleCount(request);

        ArticleIdentifier identifier = request.getIdentifier();
        resetArticleCountCache(identifier);

        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Does something only for articles that are already cached. It clears their counts, reloads
     * every count, refreshes the feedback summary, and stores the DTO again.
     */
    private void resetArticleCountCache(ArticleIdentifier identifier) {
        if (ArticleCache.containsKey(identifier)) {
            ArticleDTO dto = ArticleCache.get(identifier);
            dto.getArticleCounts().clear();

            List<ArticleCount> counts = service.getArticleCounts(identifier.getId());

            for (ArticleCount count : CollectionUtils.emptyIfNull(counts)) {
                dto.addArticleCount(build(count));
            }
            dto.withFeedbackSummary(FeedbackServiceHelper.getFeedbackSummary(identifier.createFeedbackIdentifier()));

            ArticleCache.put(dto);
        }
    }

    /**
     * Converts the stored count type into an ArticleCountType through EnumTypeUtil.
     */
    private ArticleCountDTO build(ArticleCount count) {
        return new ArticleCountDTO()
                .withId(count.getId())
                .withCount(count.getCount())
                .withArticleCountType(EnumTypeUtil.getEnumType(ArticleCountType.class, count.getArticleCountType()));
    }

    @Override
    public ExtensionResultStatusType modifyCount(ArticleCountRequest... articleCountRequest) throws Exception {
        // All requests are applied by the service first; each identifier's cache entry is
        // refreshed afterwards.
        service.modifyCount(articleCountRequest);

        for (ArticleCountRequest request : articleCountRequest) {
            ArticleIdentifier identifier = request.getIdentifier();
            resetArticleCountCache(identifier);
        }

        return ExtensionResultStatusType.HANDLED;
    }

    private ArticleStatusHistoryDTO build(ArticleStatusHistory history) {
        return new ArticleStatusHistoryDTO()
                .withId(history.getId())
                .withArticleId(history.getArticle().getId())
                .withArticleStatusType(history.getArticleStatusType())
                .withMessage(history.getMessage())
                .withCreatedAt(history.getCreatedAt())
                .withCreatedBy(history.getCreatedBy());
    }

    @Override
    public ExtensionResultStatusType findServiceEntityIdFromArticle(Long articleId, ExtensionResultHolder<String> erh) throws BoardServiceException {
        // A null or empty service entity id is reported as ARTICLE_NOT_FOUND.
        String serviceEntityId = service.findServiceEntityIdFromArticle(articleId);

        if (StringUtils.isEmpty(serviceEntityId)) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND);
        }

        erh.setResult(serviceEntityId);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType isAvailableComment(ArticleIdentifier identifier, ExtensionResultHolder<Boolean> erh) throws Exception {
        ExtensionResultHolder<ArticleDTO> articleHolder = new ExtensionResultHolder<>();

        // Goes through viewArticle, so the same password and READ checks apply, and a cache miss
        // fills the cache.
        viewArticle(identifier, articleHolder);
        ArticleDTO article = articleHolder.getResult();

        erh.setResult(article.isUseComment());
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType migrateArticleToBoard(ArticleMigrateRequest request, ExtensionResultHolder<ArticleIdentifier> erh) throws Exception {
        if (request.getArticleId() == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_ARTICLE_ID);
        }

        if (request.getTargetBoardId() == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ID);
        }

        // Loads by raw id, so the front-site password check does not run for migration.
        Article article = getArticleById(request.getArticleId());
        ArticleIdentifier previousArticleIdentifier = article.getArticleIdentifier();

        BoardDTO origin = getBoardByArticle(article);
        BoardDTO change = getBoard(request.getTargetBoardId());

        // The target board must share both service id and service alias with the current board.
        if (!StringUtils.equals(origin.getServiceId(), change.getServiceId())) {
            throw new BoardServiceException(BoardServiceErrorType.CANNOT_MIGRATE_BOARD_MISMATCH_SERVICE_ID);
        }

        if (!StringUtils.equals(origin.getServiceAlias(), change.getServiceAlias())) {
            throw new BoardServiceException(BoardServiceErrorType.CANNOT_MIGRATE_BOARD_MISMATCH_SERVICE_ALIAS);
        }

        String topic = request.getTopic();

        // If the target board has topics, a missing or unknown topic falls back to the first one.
        // For topics [a, b], a request for b keeps b, while null or c becomes a. A board with no
        // topics clears the topic.
        if (ArrayUtils.isNotEmpty(change.getTopics())) {
            topic = StringUtils.defaultString(topic, change.getTopics()[0]);

            if (!ArrayUtils.contains(change.getTopics(), topic)) {
                topic = change.getTopics()[0];
            }
        } else {
            topic = null;
        }

        article.setTopic(topic);
        // Moving the article means pointing its service entity id at the target board's id.
        article.setServiceEntityId(String.valueOf(change.getId()));
        article = service.save(article);

        // The old identifier is evicted because the board id is part of the identifier, so the old
        // cache key no longer matches the article.
        ArticleCache.remove(previousArticleIdentifier);
        ArticleIdentifier articleIdentifier = article.getArticleIdentifier();

        erh.setResult(articleIdentifier);
        // The event is published after the save and carries the request plus the new identifier.
        BoardChangeEvent event = new BoardChangeEvent(request, articleIdentifier);
        applicationEventPublisher.publishEvent(event);

        return ExtensionResultStatusType.HANDLED;
    }

    protected BoardDTO getBoardByArticle(Article article) {
        // The article's service entity id is read as the board id and must parse as a Long.
        Long boardId = Long.valueOf(article.getServiceEntityId());
        return getBoard(boardId);
    }

    private BoardDTO getBoard(Long boardId) {
        ResponseData<BoardDTO> response = boardManageService.findBoard(boardId);
        return response.getData();
    }

    /**
     * Returns null for a null article. Otherwise it builds the list fields, plus the detail fields
     * when detailView is true.
     */
    protected ArticleDTO build(Article article, boolean detailView) {
        if (article == null) {
            return null;
        }

        // Every build does a board lookup to fill in the board name and comment setting.
        BoardDTO boardDTO = getBoardByArticle(article);

        ArticleDTO dto = new ArticleDTO()
                .withServiceIdentifier(article.getServiceIdentifier())
                .withId(article.getId())
                .withNotice(article.isNotice())
                .withBoardName(boardDTO.getName())
                .withUseComment(boardDTO.isUseComment())
                .withTopic(article.getTopic())
                .withTitle(article.getTitle())
                .withUser(article.getUser())
                .withNickname(article.getNickname())
                .withTags(article.getTags())
                .withProfile(ProfileServiceHelper.getProfileByUserId(article.getUserId(), article.isAnonymous()))
                .withAnonymous(article.isAnonymous())
                .withViewCount(article.getViewCount())
                .withActive(article.isActive())
                .withStatusType(article.getStatusType())
                .withHidden(article.isHidden())
                .withAudit(article.getAudit());

        dto.withFeatured(article.isFeatured());

        // Featured entries are added in both list and detail views.
        for (FeaturedArticle featuredArticle : CollectionUtils.emptyIfNull(article.getFeaturedArticles())) {
            dto.addFeaturedArticle(build(featuredArticle));
        }

        if (detailView) {
            dto.withContent(article.getContent())
                    .withArticleAssets(article.getArticleAttachAssets());

            ArticleIdentifier identifier = dto.getIdentifier();
            // Feedback, neighbour ids, fields, status history and counts are loaded only in detail
            // view, which costs several extra queries per article.
            FeedbackSummaryDTO feedbackSummary = FeedbackServiceHelper.getFeedbackSummary(identifier.createFeedbackIdentifier());
            dto.withFeedbackSummary(feedbackSummary);

            // Previous and next ids are looked up among articles that share this article's status
            // type.
            Long previousArticleId = service.findPreviousArticleId(identifier, article.getStatusType());
            dto.withPreviousId(previousArticleId);

            Long nextArticleId = service.findNextArticleId(identifier, article.getStatusType());
            dto.withNextId(nextArticleId);

            // 아티클과 필드 그룹을 체크한다.
            Long boardId = NumberUtil.getLong(article.getServiceEntityId());
            List<FieldGroup> fieldGroups = boardService.getBoardFieldGroups(boardId);
            Map<String, FieldDTO> fieldMap = new HashMap<>();
            Map<String, List<FieldDTO>> groupFieldMap = new HashMap<>();

            // Groups with no fields are skipped. If two groups share a property name, the later
            // one wins in fieldMap, and a repeated group name replaces the earlier list.
            for (FieldGroup fieldGroup : CollectionUtils.emptyIfNull(fieldGroups)) {
                List<Field> fields = FieldServiceHelper.getFieldGroupFields(fieldGroup);

                if (CollectionUtils.isNotEmpty(fields)) {
                    List<FieldDTO> fds = new ArrayList<>();

                    for (Field field : fields) {
                        FieldDTO fieldDTO = FieldServiceHelper.build(field);
                        fieldMap.put(field.getPropertyName(), fieldDTO);
                        fds.add(fieldDTO);
                    }

                    groupFieldMap.put(fieldGroup.getName(), fds);
                }
            }

            dto.withGroupFields(groupFieldMap);

            List<ArticleField> fields = service.getArticleFields(article);

            // Stored values whose name is not a field of the board's groups are dropped. The rest
            // are converted from strings to the field's Java type.
            for (ArticleField articleField : CollectionUtils.emptyIfNull(fields)) {
                String propertyName = articleField.getName();

                if (fieldMap.containsKey(propertyName)) {
                    CustomFieldType fieldType = fieldMap.get(propertyName).getFieldType();
                    JavaFieldType javaFieldType = fieldType.getPresentationFieldType().getJavaFieldType();

                    String strValue = articleField.getValue();
                    Object value = FieldServiceHelper.getObjectValue(javaFieldType, strValue);

                    dto.getFieldValues().put(propertyName, value);
                }
            }

            // The current status history is looked up only when the article has a status.
            if (article.getStatusType() != null) {
                ArticleStatusHistory currentArticleStatusHistory = service.getCurrentArticleStatus(article.getId(), article.getStatusType());

                if (currentArticleStatusHistory != null) {
                    dto.withCurrentStatusHistory(build(currentArticleStatusHistory));
                }
            }

            List<ArticleCount> counts = service.getArticleCounts(article.getId());

            for (ArticleCount count : counts) {
                dto.addArticleCount(build(count));
            }
        }

        // For temporarily deleted articles, the title becomes a message key and content, tags and
        // assets are cleared. This applies in list and detail views alike.
        if (article.isTemporaryDeleted()) {
            dto.withTitle("message.cms.board.article.temporary.delete.title")
                    .withContent(null)
                    .withTags(null)
                    .withArticleAssets(null);
        }

        return dto;
    }

    /**
     * Bundles the article's password, anonymous flag, user id and id for update and delete
     * permission checks.
     */
    protected ArticleAuthInformation getAuthInformation(Article article) {
        return new ArticleAuthInformation()
                .withPassword(article.getPassword())
                .withAnonymous(article.isAnonymous())
                .withUserId(article.getUserId())
                .withId(article.getId());
    }

    protected void checkAuthority(ArticleManageType articleManageType, ArticleIdentifier... identifier) {
        // No operation.
    }

    /**
     * Runs the full check with no auth information; it is used for read, active and approve.
     */
    protected void checkAuthority(ArticleManageType articleManageType, ArticleIdentifier identifier) throws BoardServiceException {
        checkAuthority(articleManageType, identifier, null);
    }

    /**
     * Returns silently when access is allowed and throws BoardServiceException when it is denied.
     */
    protected void checkAuthority(ArticleManageType articleManageType, ArticleIdentifier identifier, ArticleAuthInformation information) throws BoardServiceException {
        User user = UserServiceHelper.getCurrentUserData();

        boolean result = true;

        // Because && binds tighter than ||, this bypasses when there is a user who is not a front
        // user, or when the request is an admin request. An admin request bypasses even with no
        // user.
        if (user != null && !user.isFrontUser() || WebRequestContext.getWebRequestContext().isAdmin()) {
            // NOTE: 관리자사이트 사용자인 경우 bypass 처리한다.
            return;
        }

        // Past the bypass, a board id is required in the identifier.
        if (StringUtils.isEmpty(identifier.getServiceEntityId())) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ID);
        }

        Long boardId = Long.valueOf(identifier.getServiceEntityId());
        ResponseData<BoardDTO> response = boardManageService.findBoard(boardId);

        // A missing or failed board lookup denies access.
        if (response.isError() || !response.hasBody()) {
            // NOTE: 게시판 정보가 없으면 예외 처리한다.
            result = false;
        } else {
            BoardDTO board = response.getData();
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = authExtensionManager.getProxy().checkAuthority(articleManageType, board, identifier, information, erh);

            // Only a handled result is read. A null result counts as false through BooleanUtils,
            // and NOT_HANDLED keeps result true.
            if (!status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                result = BooleanUtils.toBoolean(erh.getResult());
            }
        }

        // Maps the operation to a specific error; any operation not listed gets REQUIRED_AUTH.
        if (!result) {
            BoardServiceErrorType errorType = BoardServiceErrorType.REQUIRED_AUTH;

            if (articleManageType.equals(ArticleManageType.READ)) {
                errorType = BoardServiceErrorType.ARTICLE_READ_AUTH_NOT_PERMITTED;
            } else if (articleManageType.equals(ArticleManageType.LISTVIEW)) {
                errorType = BoardServiceErrorType.ARTICLE_VIEW_LIST_AUTH_NOT_PERMITTED;
            } else if (articleManageType.equals(ArticleManageType.COMMENT)) {
                errorType = BoardServiceErrorType.COMMENT_VIEW_AUTH_NOT_PERMITTED;
            } else if (articleManageType.equals(ArticleManageType.DELETE)) {
                errorType = BoardServiceErrorType.ARTICLE_DELETE_AUTH_NOT_PERMITTED;
            } else if (articleManageType.equals(ArticleManageType.UPDATE)) {
                errorType = BoardServiceErrorType.ARTICLE_UPDATE_AUTH_NOT_PERMITTED;
            }

            throw new BoardServiceException(errorType);
        }
    }

    /**
     * Validates the identifier before loading. On the front site, an article with a non-empty
     * password needs an exact match from the identifier.
     */
    protected Article getArticleById(ArticleIdentifier identifier) throws BoardServiceException {
        identifier.validate();

        Article article = getArticleById(identifier.getId());

        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();

        if (EnumTypeUtil.equals(authentication.getSiteType(), SiteType.FRONT)) {
            if (StringUtils.isNotEmpty(article.getPassword()) && !StringUtils.equals(article.getPassword(), identifier.getPassword())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
            }
        }

        return article;
    }

    protected Article getArticleById(Long articleId) throws BoardServiceException {
        // An empty Optional becomes ARTICLE_NOT_FOUND.
        return service.findArticleById(articleId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND));
    }

    @Override
    public ExtensionResultStatusType evictArticleCache(ArticleIdentifier identifier) {
        ArticleCache.remove(identifier);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType getFeaturedArticles(DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm>> erh) throws Exception {
        // Fills the wrapper already in the holder, using the form's parent id directly as the
        // article id.
        ResponseListWrapper<FeaturedArticleDTO, DefaultSearchForm> listWrapper = erh.getResult();
        listWrapper.setSearchForm(searchForm);

        Optional<Article> optional = service.findArticleById(NumberUtil.getLong(searchForm.getParentId()));

        if (!optional.isPresent()) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND);
        }

        Article article = optional.get();
        List<FeaturedArticle> notices = service.getFeaturedArticles(article.getId());

        for (FeaturedArticle notice : CollectionUtils.emptyIfNull(notices)) {
            listWrapper.addListItem(build(notice));
        }

        // Returns everything in one page: the total equals the number of entries and the page
        // count is fixed at 1.
        listWrapper.setTotalCount(notices.size());
        listWrapper.setTotalPage(1L);

        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType findFeaturedArticle(ArticleIdentifier identifier, Long id, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception {
        Article article = getArticleById(identifier);
        FeaturedArticle notice = getArticleNoticeById(id);

        // The featured entry must belong to the requested article, otherwise it is reported as not
        // found.
        if (article.getId().equals(notice.getArticle().getId())) {
            erh.setResult(build(notice));
        } else {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOTICE_NOT_FOUND);
        }

        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * A missing entry, or one with no article, both give ARTICLE_NOTICE_NOT_FOUND.
     */
    protected FeaturedArticle getArticleNoticeById(Long id) throws BoardServiceException {
        FeaturedArticle notice = service.findFeaturedArticleById(id);

        if (notice == null) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOTICE_NOT_FOUND);
        }

        if (notice.getArticle() == null) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOTICE_NOT_FOUND);
        }

        return notice;
    }

    @Override
    @Transactional
    public ExtensionResultStatusType deleteFeaturedArticle(FeaturedArticleDeleteRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        // The request is validated before the article is loaded.
        request.validate();

        Article article = getArticleById(request.getArticleIdentifier());
        List<FeaturedArticle> notices = article.getFeaturedArticles();

        for (Long id : request.getNoticeIds()) {
            FeaturedArticle notice = getArticleNoticeById(id);
            // Each id must resolve to an existing entry, which is then removed from the article's
            // own collection.
            notices.remove(notice);
        }
        // The featured flag is recomputed from what remains: false once the last entry is removed.
        article.setFeatured(CollectionUtils.isNotEmpty(notices));

        // The update time is set explicitly before saving.
        article.setUpdatedAt(java.time.LocalDateTime.now());

        service.save(article);

        erh.setResult(true);

        try {
            ArticleCache.remove(request.getArticleIdentifier());
        } catch (Exception e) {
            // nothing;
        }

        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    @Transactional
    public ExtensionResultStatusType createFeaturedArticle(FeaturedFeaturedArticleCreateRequest request, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception {
        Article article = getArticleById(request.getArticleIdentifier());

        // The article adds the entry, and the save persists it through the article.
        article.addFeaturedArticle(request);
        service.save(article);

        FeaturedArticle notice = null;
        // The DTO comes from the last entry in the service's order whose type equals the requested
        // type.
        for (FeaturedArticle featured : service.getFeaturedArticles(article.getId())) {
            if (featured.getArticleFeaturedType().equals(request.getArticleFeaturedType())) notice = featured;
        }
        FeaturedArticleDTO dto = build(notice);

        erh.setResult(dto);

        try {
            ArticleCache.remove(request.getArticleIdentifier());
        } catch (Exception e) {
            // nothing;
        }

        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    @Transactional
    public ExtensionResultStatusType updateFeaturedArticle(FeaturedFeaturedArticleUpdateRequest request, ExtensionResultHolder<FeaturedArticleDTO> erh) throws Exception {
        Article article = getArticleById(request.getArticleIdentifier());
        // The article applies the update and returns the changed entry, which is then saved
        // through the article.
        FeaturedArticle notice = article.updateFeaturedArticle(request);
        service.save(article);

        FeaturedArticleDTO dto = build(notice);
        erh.setResult(dto);

        try {
            ArticleCache.remove(request.getArticleIdentifier());
        } catch (Exception e) {
            // nothing;
        }

        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Copies the featured entry's id, type, priority and audit into a DTO.
     */
    private FeaturedArticleDTO build(FeaturedArticle notice) {
        return new FeaturedArticleDTO()
                .withId(notice.getId())
                .withArticleFeaturedType(notice.getArticleFeaturedType())
                .withPriority(notice.getPriority())
                .withAudit(notice.getAudit());
    }
}
