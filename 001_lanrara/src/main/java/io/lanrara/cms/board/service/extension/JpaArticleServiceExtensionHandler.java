/*
 * Implements the JPA-backed article operations of a board: listing, creating, viewing, updating,
 * deleting, activating, approving, counting views and exporting to CSV. Most handlers load the
 * Article through getArticleById, which applies the front-site password rule, then run
 * checkAuthority, persist through JpaArticleService and convert entities to ArticleDTO with build.
 * Each handler writes its result into the ExtensionResultHolder and returns HANDLED. ArticleCache
 * is state shared by all handlers: create, view and update put entries; delete, status and active
 * changes remove them; view-count increments patch a cached count in place. build looks up the
 * owning board for every article, so board settings such as comment use and custom field groups
 * shape each DTO.
 */
package io.lanrara.cms.board.service.extension;

import com.querydsl.core.types.Predicate;

import de.siegmar.fastcsv.writer.CsvWriter;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleAuthInformation;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleStatusHistoryDTO;
import io.lanrara.cms.board.data.ArticleStatusHistorySearchForm;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.domain.Article;
import io.lanrara.cms.board.domain.ArticleField;
import io.lanrara.cms.board.domain.ArticleStatusHistory;
import io.lanrara.cms.board.domain.ArticleViewCount;
import io.lanrara.cms.board.domain.QArticle;
import io.lanrara.cms.board.domain.QArticleStatusHistory;
import io.lanrara.cms.board.service.BoardManageService;
import io.lanrara.cms.board.service.JpaArticleService;
import io.lanrara.cms.board.service.JpaBoardService;
import io.lanrara.cms.board.service.cache.ArticleCache;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.extension.auth.ArticleAuthExtensionHandler;
import io.lanrara.cms.board.service.extension.auth.ArticleAuthExtensionManager;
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
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.presentation.type.JavaFieldType;
import io.lanrara.common.presentation.util.EntityFieldHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.search.data.QueryDslSearchContext;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.HtmlUtil;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.transaction.TransactionStatus;

/**
 * Registers this handler with the article service extension manager at priority 100. The four
 * collaborators are injected through the constructor and held in final fields, so ArticleCache is
 * the only state shared between calls.
 */
@RegisterExtensionHandler(manager = "rcmArticleServiceExtensionManager", priority = 100)
public class JpaArticleServiceExtensionHandler extends AbstractArticleServiceExtensionHandler {

    /**
     * Article persistence: searches, saves, deletes, previous and next lookups, custom field
     * values, view-count records and status history.
     */
    protected final JpaArticleService service;

    /**
     * Used only by build to load the custom field groups attached to an article's board.
     */
    protected final JpaBoardService boardService;

    /**
     * Resolves a board id to a BoardDTO. build, deleteArticles and checkAuthority all call it, so
     * building one list page calls it once per article.
     */
    protected final BoardManageService boardManageService;

    /**
     * Its proxy makes the board-level authority decision in checkAuthority.
     */
    protected final ArticleAuthExtensionManager authExtensionManager;

    /**
     * Fills the list wrapper already held in erh. It reads the wrapper's search form, runs the
     * query on Hibernate Search or QueryDSL depending on DataProviderConfig, copies total page and
     * count into the wrapper, then appends one DTO per hit. The same wrapper is put back into the
     * holder, so callers such as the CSV export can drive it page by page.
     */
    @Override
    public ExtensionResultStatusType searchArticles(ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> erh) throws Exception {
        ResponseListWrapper<ArticleDTO, ArticleSearchForm> listWrapper = erh.getResult();
        ArticleSearchForm searchForm = listWrapper.getSearchForm();
        List<Article> list;
        // Both branches receive the same search form and the same four property names, so
        // switching the data provider changes the engine but not the inputs.
        if (DataProviderConfig.useHibernateSearch()) {
            HibernateSearchContext context = new HibernateSearchContext(Article.class, searchForm,
                    new String[]{
                            "noticeType", "topic", "statusType", "temporaryDeleted"});
            HibernateSearchResult result = context.getResult();
            listWrapper.setTotalPage(result.getTotalPage());
            listWrapper.setTotalCount(result.getTotalCount());
            list = result.getResult().hits();
        } else {
            QueryDslSearchContext context = new QueryDslSearchContext(QArticle.article, Article.class, searchForm, new String[]{
                    "noticeType", "topic", "statusType", "temporaryDeleted"});
            Predicate predicate = context.getSearchPredicate();
            Pageable pageable = context.getPageable();
            // The predicate and pageable both come from the search form, so the returned Page
            // already reflects the requested page number and size.
            Page<Article> page = service.getArticles(predicate, pageable);
            listWrapper.setTotalCount(page.getTotalElements());
            listWrapper.setTotalPage(page.getTotalPages());
            list = page.getContent();
        }
        // emptyIfNull turns a null result into no items, leaving the wrapper with only its totals.
        for (Article article : CollectionUtils.emptyIfNull(list)) {
            // Detail fields are built only when the form asks for them and the article is not
            // password-locked. requiresPassword with a null password is true for any front-site
            // request on an article that has a password. Example: a passworded article listed on
            // the front gets no content, feedback or previous and next ids even in a detail
            // listing.
            listWrapper.addListItem(build(article, searchForm.detailView() && !requiresPassword(article, null)));
        }
        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Checks CREATE authority against the service identifier alone, since the article has no id
     * yet, then saves it and caches the built DTO. Any exception from ArticleCache.put is
     * swallowed, so a cache failure never fails a save that has already happened.
     */
    @Override
    public ExtensionResultStatusType createArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh)
            throws Exception {
        checkAuthority(ArticleManageType.CREATE,
                new ArticleIdentifier(request.getServiceIdentifier()));
        Article article = Article.create(request);
        article = service.save(article);
        ArticleDTO dto = build(article, true);
        try {
            ArticleCache.put(dto);
        } catch (Exception e) {
            // cache failures are ignored
        }
        erh.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType viewArticle(ArticleIdentifier request, ExtensionResultHolder<ArticleDTO> erh)
            throws Exception {
        // The article is loaded and READ authority checked before the cache is consulted, so a
        // cache hit still goes through the existence, password and permission checks.
        Article article = getArticleById(request);
        checkAuthority(ArticleManageType.READ, new ArticleIdentifier(article.getServiceIdentifier(), article.getId()));
        // The cache is keyed by the incoming identifier; on a miss the full detail DTO is built
        // and stored for later views. Unlike createArticle, an exception from the cache here
        // reaches the caller.
        if (ArticleCache.containsKey(request)) {
            erh.setResult(ArticleCache.get(request));
        } else {

            ArticleDTO dto = build(article, true);
            ArticleCache.put(dto);
            erh.setResult(dto);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType updateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleDTO> erh)
            throws Exception {
        ArticleIdentifier identifier = request.getArticleIdentifier();
        Article article = getArticleById(identifier);
        // Passing getAuthInformation gives the auth extension the article's password, anonymous
        // flag, user id and id in addition to the board.
        checkAuthority(ArticleManageType.UPDATE, identifier, getAuthInformation(article));
        article.update(request);
        article = service.save(article);
        ArticleDTO dto = build(article, true);
        // The cache entry is replaced with the freshly built DTO, so later views see the update
        // without a rebuild.
        ArticleCache.put(dto);
        erh.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType deleteArticles(ArticleDeleteRequest request,
                                                    ExtensionResultHolder<List<ArticleDTO>> erh) throws Exception {
        // A null or empty request is rejected before any article is touched.
        if (request == null || request.isEmpty()) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_TARGET_ARTICLE_IDENTIFIER);
        }
        // DTOs are appended to the list already in the holder, so the caller must seed it with a
        // mutable list. Each article is built before it is removed, so the returned DTOs show the
        // state just before deletion.
        List<ArticleDTO> articles = erh.getResult();
        // Boards are memoised per call by board id. Example: deleting articles 1 and 2 from board
        // 7 fetches board 7 once and reuses it for the second article.
        Map<Long, BoardDTO> cachedBoards = new HashMap<>();
        for (ArticleIdentifier identifier : request.getIdentifiers()) {
            Article article = getArticleById(identifier);
            checkAuthority(ArticleManageType.DELETE, identifier, getAuthInformation(article));
            ArticleDTO dto = build(article, true);
            articles.add(dto);
            Long boardId = Long.valueOf(identifier.getServiceEntityId());
            BoardDTO board;
            if (!cachedBoards.containsKey(boardId)) {
                ResponseData<BoardDTO> response = boardManageService.findBoard(boardId);
                board = response.getData();
                cachedBoards.put(boardId, board);
            } else {
                board = cachedBoards.get(boardId);
            }
            // With temporary delete on, an article that has comments is only marked deleted and
            // its comments are left untouched, while one with no comments is removed outright.
            // With temporary delete off, every comment under the article's service identifier is
            // deleted first, then the article.
            if (board.getConfig().isUseTemporaryDelete()) {
                Integer commentCount = JpaCommentServiceHelper.getCommentCount("ARTICLE", String.valueOf(article.getId()));
                if (commentCount > 0) {
                    service.deleteTemporary(article);
                } else {
                    service.delete(article);
                }
            } else {
                CommentServiceHelper.deleteAllCommentsByServiceIdentifier(identifier.getServiceIdentifier());
                service.delete(article);
            }
            // Cache removal failures are swallowed, so one cache error does not abort the
            // remaining deletions.
            try {
                ArticleCache.remove(identifier);
            } catch (Exception e) {
                // cache failures are ignored
            }
        }
        erh.setResult(articles);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType findServiceEntityIdFromArticle(Long articleId, ExtensionResultHolder<String> erh) throws BoardServiceException {
        String serviceEntityId = service.findServiceEntityIdFromArticle(articleId);
        if (StringUtils.isEmpty(serviceEntityId)) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND);
        }
        erh.setResult(serviceEntityId);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType isAvailableComment(ArticleIdentifier identifier, ExtensionResultHolder<Boolean> erh) throws Exception {
        // Reuses viewArticle, so the flag is returned only after the same existence, password and
        // READ checks, and may come from the cache. The flag is the board's useComment setting
        // copied in build, not a per-article value.
        ExtensionResultHolder<ArticleDTO> articleHolder = new ExtensionResultHolder<>();
        this.viewArticle(identifier, articleHolder);
        ArticleDTO article = articleHolder.getResult();
        erh.setResult(article.isUseComment());
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType increaseArticleViewCount(Long articleId, ExtensionResultHolder<Boolean> erh) throws Exception {
        try {
            Article article = getArticleById(articleId);
            User user = UserServiceHelper.getCurrentUserData();
            if (user != null) {
                ArticleViewCount articleViewCount = service.findArticleViewCount(article.getId(), user.getId());
                if (articleViewCount != null) {
                    erh.setResult(false);
                    return ExtensionResultStatusType.HANDLED;
                }
            }
            article.increaseViewCount();
            // Saving the article and saving the view record share one named transaction.
            // finalizeTransaction gets false after both saves succeed and true on any failure, and
            // the error is then rethrown to the outer catch.
            TransactionStatus status = TransactionHelper.createTransaction("INCREASE_ARTICLE_VIEW_COUNT", 0);
            try {
                article = service.save(article);
                ArticleViewCount viewCount = ArticleViewCount.create(articleId, user);
                viewCount = service.save(viewCount);
                TransactionHelper.finalizeTransaction(status, false);
                ArticleIdentifier identifier = new ArticleIdentifier(article.getServiceIdentifier(), articleId);
                // Only an already cached DTO is patched, adding one to its count. Nothing is
                // cached on a miss, so the next view builds from the saved entity.
                if (ArticleCache.containsKey(identifier)) {
                    ArticleDTO dto = ArticleCache.get(identifier);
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
    public ExtensionResultStatusType createArticleExportDataAndGetAssetUrl(
            DataExportRequest<ArticleSearchForm> request, ExtensionResultHolder<String> erh) throws Exception {
        // Builds a CSV of every article matching the search form, uploads it as an asset and
        // returns the name from AssetUploadHelper. The properties map drives the columns: its
        // values form the header row and its keys select the value for each cell. This relies on
        // both views of the same map iterating in the same order.
        ArticleSearchForm searchForm = request.getSearchForm();
        Map<String, String> properties = request.getProperties();
        checkAuthority(ArticleManageType.EXPORT, new ArticleIdentifier().withServiceIdentifier(searchForm.getServiceIdentifier()));
        Path path = null;
        CsvWriter csv = null;
        try {
            // The temp file is deleted in the finally block, after the upload on success or after
            // any failure.
            path = Files.createTempFile("export-article-", ".csv");
            // The file is written in the MS949 encoding.
            csv = CsvWriter.builder().build(path, Charset.forName("ms949"));
            csv.writeRow(properties.values());
            int page = 0;
            // page through the search results until an empty page is returned
            while (true) {
                // The form's page starts at 0 and advances on each pass, so pages 0, 1, 2 and so
                // on are requested until searchArticles returns an empty list. The form is left
                // set to that last, empty page.
                searchForm.setPage(page++);
                ResponseListWrapper<ArticleDTO, ArticleSearchForm> response = new ResponseListWrapper<>(searchForm);
                ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> resultHolder = new ExtensionResultHolder<>();
                resultHolder.setResult(response);
                this.searchArticles(resultHolder);
                response = resultHolder.getResult();
                // An error flagged on the wrapper ends the export; the catch below rewraps it,
                // like every exception in this block, as ARTICLE_DATA_EXPORT_EXCEPTION.
                if (response.isError()) {
                    throw new BoardServiceException(response.getError());
                }
                if (CollectionUtils.isEmpty(response.getList())) {
                    break;
                }
                for (ArticleDTO dto : response.getList()) {
                    List<String> fieldValues = new ArrayList<>();
                    // Known keys get special formatting: enum descriptions, HTML stripped from
                    // content, tags joined with commas, profile values guarded against nulls, and
                    // "0" for missing feedback counts. Any other key is read from the DTO through
                    // EntityFieldHelper.
                    for (String field : properties.keySet()) {
                        if (field.equals("noticeType")) {
                            fieldValues.add(dto.getNoticeType() != null ? dto.getNoticeType().getDescription() : null);
                        } else if (field.equals("content")) {
                            fieldValues.add(HtmlUtil.removeTag(dto.getContent()));
                        } else if (field.equals("tags")) {
                            fieldValues.add(StringUtil.mergeWithSplitCode(",", dto.getTags()));
                        } else if (field.equals("anonymous")) {
                            fieldValues.add(String.valueOf(dto.isAnonymous()));
                        } else if (field.equals("profileAssetUrl")) {
                            fieldValues.add(dto.getProfile() != null && dto.getProfile().getProfileAsset() != null ? dto.getProfile().getProfileAsset().getAssetUrl() : null);
                        } else if (field.equals("profileName")) {
                            fieldValues.add(dto.getProfile() != null ? dto.getProfile().getName() : null);
                        } else if (field.equals("profileDescription")) {
                            fieldValues.add(dto.getProfile() != null ? dto.getProfile().getDescription() : null);
                        } else if (field.equals("profileLongDescription")) {
                            fieldValues.add(dto.getProfile() != null ? HtmlUtil.removeTag(dto.getProfile().getLongDescription()) : null);
                        } else if (field.equals("helpfulCount")) {
                            fieldValues.add(dto.getFeedbackSummary() != null ? String.valueOf(dto.getFeedbackSummary().getHelpfulCount()) : "0");
                        } else if (field.equals("unHelpfulCount")) {
                            fieldValues.add(dto.getFeedbackSummary() != null ? String.valueOf(dto.getFeedbackSummary().getUnHelpfulCount()) : "0");
                        } else if (field.equals("active")) {
                            fieldValues.add(String.valueOf(dto.isActive()));
                        } else if (field.equals("assetCount")) {
                            fieldValues.add(String.valueOf(dto.getAssetCount()));
                        } else {
                            fieldValues.add(EntityFieldHelper.getFieldValue(dto, field));
                        }
                    }
                    csv.writeRow(fieldValues);
                }
            }
            // Closing before the upload finishes the file on disk; setting csv to null keeps the
            // finally block from closing it a second time.
            csv.close();
            csv = null;
            String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
            erh.setResult(uploadFileName);
            return ExtensionResultStatusType.HANDLED;
        } catch (Exception e) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_DATA_EXPORT_EXCEPTION, e);
        } finally {
            if (csv != null) {
                try {
                    csv.close();
                } catch (Exception ignored) {
                    // close failures are ignored
                }
            }
            if (path != null) {
                path.toFile().delete();
            }
        }
    }

    @Override
    public ExtensionResultStatusType updateArticleActiveStatus(ArticleActiveStatusRequest request, ExtensionResultHolder<Boolean> erh) throws Exception {
        // Sets the active flag after ACTIVE authority is checked without article auth information,
        // so only the board-level rule applies. The cache entry is dropped rather than rebuilt,
        // and the next view rebuilds it from the saved entity.
        ArticleIdentifier identifier = request.getArticleIdentifier();
        Article article = getArticleById(identifier);
        checkAuthority(ArticleManageType.ACTIVE, identifier);
        article.setActive(request.isActive());
        article = service.save(article);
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
        // setStatusType receives the request message along with the new status. The cache entry is
        // removed unconditionally, so the next view rebuilds the DTO with the new status and its
        // current history.
        article.setStatusType(request.getStatusType(), request.getMessage());
        article = service.save(article);
        ArticleCache.remove(identifier);
        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType searchArticleStatuses(ExtensionResultHolder<ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm>> erh) throws Exception {
        ResponseListWrapper<ArticleStatusHistoryDTO, ArticleStatusHistorySearchForm> listWrapper = erh.getResult();
        // Pages through status history with QueryDSL only, whatever DataProviderConfig says. The
        // entry "articleId:article.id" pairs the form's articleId with the entity path article.id.
        QueryDslSearchContext context = new QueryDslSearchContext(QArticleStatusHistory.articleStatusHistory,
                ArticleStatusHistory.class,
                listWrapper.getSearchForm(), new String[]{"articleId:article.id"});
        Predicate predicate = context.getSearchPredicate();
        Pageable pageable = context.getPageable();
        Page<ArticleStatusHistory> pages = service.getArticleStatusHistories(predicate, pageable);
        listWrapper.setTotalPage(pages.getTotalPages());
        listWrapper.setTotalCount(pages.getTotalElements());
        for (ArticleStatusHistory history : CollectionUtils.emptyIfNull(pages.getContent())) {
            listWrapper.addListItem(build(history));
        }
        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Flattens a history row into its DTO, keeping only the article's id rather than the article.
     */
    private ArticleStatusHistoryDTO build(ArticleStatusHistory history) {
        ArticleStatusHistoryDTO dto = new ArticleStatusHistoryDTO()
                .withId(history.getId())
                .withArticleId(history.getArticle().getId())
                .withArticleStatusType(history.getArticleStatusType())
                .withMessage(history.getMessage())
                .withCreatedAt(history.getCreatedAt())
                .withCreatedBy(history.getCreatedBy());
        return dto;
    }

    protected BoardDTO getBoardByArticle(Article article) {
        // The article's service entity id is parsed as the board id; a non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        Long boardId = Long.valueOf(article.getServiceEntityId());
        ResponseData<BoardDTO> response = boardManageService.findBoard(boardId);
        return response.getData();
    }

    /**
     * Returns null for a null article. Summary fields come from the article and its board on every
     * call. With detailView the DTO also gets content, attachments, feedback summary, previous and
     * next ids, board field groups, typed custom field values and the current status history. Each
     * of these is a separate lookup per article.
     */
    protected ArticleDTO build(Article article, boolean detailView) {
        if (article == null) {
            return null;
        }
        BoardDTO boardDTO = getBoardByArticle(article);
        ArticleDTO dto = new ArticleDTO().withServiceId(article.getServiceId())
                .withServiceEntityId(article.getServiceEntityId())
                .withServiceAlias(article.getServiceAlias())
                .withId(article.getId())
                .withBoardName(boardDTO.getName())
                .withNoticeType(article.getNoticeType())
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
        if (detailView) {
            dto.withContent(article.getContent())
                    .withArticleAssets(article.getArticleAttachAssets());
            ArticleIdentifier identifier = dto.getIdentifier();
            FeedbackSummaryDTO feedbackSummary = FeedbackServiceHelper.getFeedbackSummary(identifier.createFeedbackIdentifier());
            dto.withFeedbackSummary(feedbackSummary);
            Long previousArticleId = service.findPreviousArticleId(identifier);
            dto.withPreviousId(previousArticleId);
            Long nextArticleId = service.findNextArticleId(identifier);
            dto.withNextId(nextArticleId);
            Long boardId = NumberUtil.getLong(article.getServiceEntityId());
            List<FieldGroup> fieldGroups = this.boardService.getBoardFieldGroups(boardId);
            // fieldMap is keyed by property name across all groups, so if two groups define the
            // same name the later group's definition sets the type. groupFieldMap keeps each
            // group's list under the group name and leaves out groups with no fields.
            Map<String, FieldDTO> fieldMap = new HashMap<>();
            Map<String, List<FieldDTO>> groupFieldMap = new HashMap<>();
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
            for (ArticleField articleField : CollectionUtils.emptyIfNull(fields)) {
                String propertyName = articleField.getName();
                // Stored values are strings. Only names that match a board field are converted to
                // that field's Java type and exposed, so values for fields no longer on the board
                // are dropped from the DTO.
                if (fieldMap.containsKey(propertyName)) {
                    CustomFieldType fieldType = fieldMap.get(propertyName).getFieldType();
                    JavaFieldType javaFieldType = fieldType.getPresentationFieldType().getJavaFieldType();
                    String strValue = articleField.getValue();
                    Object value = FieldServiceHelper.getObjectValue(javaFieldType, strValue);
                    dto.getFieldValues().put(propertyName, value);
                }
            }
            // The current status history is looked up only when the article has a status type.
            if (article.getStatusType() != null) {
                ArticleStatusHistory currentArticleStatusHistory = service.getCurrentArticleStatus(article.getId(), article.getStatusType());
                if (currentArticleStatusHistory != null) {
                    dto.withCurrentStatusHistory(build(currentArticleStatusHistory));
                }
            }
        }
        // A temporarily deleted article keeps its summary metadata but gets a message key as its
        // title and loses content, tags and attachments. This runs after the detail block, so it
        // overrides whatever was set there, in list and detail views alike.
        if (article.isTemporaryDeleted()) {
            dto.withTitle("message.cms.board.article.temporary.delete.title")
                    .withContent(null)
                    .withTags(null)
                    .withArticleAssets(null);
        }
        return dto;
    }

    /**
     * Packs the stored password, anonymous flag, owner user id and article id for the auth
     * extension. It is used by update and delete, where the decision depends on the specific
     * article.
     */
    protected ArticleAuthInformation getAuthInformation(Article article) {
        return new ArticleAuthInformation()
                .withPassword(article.getPassword())
                .withAnonymous(article.isAnonymous())
                .withUserId(article.getUserId())
                .withId(article.getId());
    }

    /**
     * Does nothing. Calls in this class pass one identifier, so they resolve to the fixed-arity
     * overload below, because Java prefers a match without varargs.
     */
    protected void checkAuthority(ArticleManageType articleManageType, ArticleIdentifier... identifier) {
        // no-op
    }

    /**
     * Used for checks that need only board-level rules; it passes null auth information.
     */
    protected void checkAuthority(ArticleManageType articleManageType, ArticleIdentifier identifier) throws BoardServiceException {
        this.checkAuthority(articleManageType, identifier, null);
    }

    /**
     * Any logged-in user who is not a front user passes at once. Everyone else needs a numeric
     * board id on the identifier; the board is loaded and the auth extension decides. If no
     * extension handles the call, the result stays true and the action is allowed. A handled call
     * with a null result counts as denied, and so does a failed or empty board lookup.
     */
    protected void checkAuthority(ArticleManageType articleManageType,
                                  ArticleIdentifier identifier,
                                  ArticleAuthInformation information) throws BoardServiceException {
        User user = UserServiceHelper.getCurrentUserData();
        boolean result = true;
        if (user != null && !user.isFrontUser()) {
            result = true;
            return;
        }
        if (StringUtils.isEmpty(identifier.getServiceEntityId())) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ID);
        }
        Long boardId = Long.valueOf(identifier.getServiceEntityId());
        ResponseData<BoardDTO> response = boardManageService.findBoard(boardId);
        if (!response.isError() && response.hasBody()) {
            BoardDTO board = response.getData();
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = ((ArticleAuthExtensionHandler) authExtensionManager.getProxy()).checkAuthority(articleManageType, board, identifier, information, erh);
            if (!status.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                result = BooleanUtils.toBoolean(erh.getResult());
            }
        } else {
            result = false;
        }
        // A denial throws an error specific to READ, LISTVIEW, COMMENT, DELETE or UPDATE. Any
        // other type, such as CREATE or EXPORT, gets REQUIRED_AUTH.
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
     * Validates the identifier, loads the article by id, then applies the password rule with the
     * identifier's password. Every handler that loads through this method therefore rejects a
     * wrong password on the front site with NOT_MATCHED_PASSWORD.
     */
    protected Article getArticleById(ArticleIdentifier identifier) throws BoardServiceException {
        identifier.validate();
        Article article = getArticleById(identifier.getId());
        if (requiresPassword(article, identifier.getPassword())) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
        }
        return article;
    }

    /**
     * True only when the request is on the front site, the article has a non-empty password, and
     * the given password differs from it. Back-office requests and articles without a password
     * never require one. Example: a front request on an article with a stored password and a
     * supplied null password gives true.
     */
    private boolean requiresPassword(Article article, String password) {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        return EnumTypeUtil.equals(authentication.getSiteType(), SiteType.FRONT)
                && StringUtils.isNotEmpty(article.getPassword())
                && !StringUtils.equals(article.getPassword(), password);
    }

    /**
     * A missing article becomes ARTICLE_NOT_FOUND. This overload skips identifier validation and
     * the password rule, so increaseArticleViewCount, which loads by id alone, counts views of
     * password-protected articles without a password.
     */
    protected Article getArticleById(Long articleId) throws BoardServiceException {
        Article article = service.findArticleById(articleId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND));
        return article;
    }

    public JpaArticleServiceExtensionHandler(
            final JpaArticleService service,
            final JpaBoardService boardService,
            final BoardManageService boardManageService,
            final ArticleAuthExtensionManager authExtensionManager) {
        this.service = service;
        this.boardService = boardService;
        this.boardManageService = boardManageService;
        this.authExtensionManager = authExtensionManager;
    }
}
