/*
 * Implements board, article, comment, feedback and profile operations on a relational store,
 * reading and writing everything through the injected JpaBoardService. Each handler writes its
 * output into the supplied ExtensionResultHolder and returns HANDLED unless it throws;
 * archiveProfiles takes no holder. Searches use a HibernateSearchContext when
 * DataProviderConfig.getSearchProvider() is HIBERNATE and JpaBoardService paging otherwise.
 * Entities become DTOs through the overloaded build methods. Lookups go through private get...ById
 * and get...ByAlias helpers, which turn blank keys and missing rows into BoardServiceException
 * with a specific error type. Bulk deletes, view counts, feedback and board sync run their work
 * inside a TransactionHelper transaction, finalized with false on success and true on failure.
 */
package io.lanrara.cms.board.service.extension;

import de.siegmar.fastcsv.writer.CsvWriter;

import io.lanrara.cms.board.data.ArticleCreateForm;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleDeleteResponse;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.ArticleViewCountRequest;
import io.lanrara.cms.board.data.BoardCreateForm;
import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.BoardDeleteRequest;
import io.lanrara.cms.board.data.BoardDeleteResponse;
import io.lanrara.cms.board.data.BoardFieldUpdateRequest;
import io.lanrara.cms.board.data.BoardManagerDTO;
import io.lanrara.cms.board.data.BoardManagerRequest;
import io.lanrara.cms.board.data.BoardManagerSearchForm;
import io.lanrara.cms.board.data.BoardSearchForm;
import io.lanrara.cms.board.data.BoardUpdateRequest;
import io.lanrara.cms.board.data.CommentCreateForm;
import io.lanrara.cms.board.data.CommentCreateRequest;
import io.lanrara.cms.board.data.CommentDTO;
import io.lanrara.cms.board.data.CommentDeleteRequest;
import io.lanrara.cms.board.data.CommentDeleteResponse;
import io.lanrara.cms.board.data.CommentSearchForm;
import io.lanrara.cms.board.data.CommentUpdateRequest;
import io.lanrara.cms.board.data.FeedbackDTO;
import io.lanrara.cms.board.data.FeedbackRequest;
import io.lanrara.cms.board.data.FeedbackRequestResult;
import io.lanrara.cms.board.data.FeedbackSummaryDTO;
import io.lanrara.cms.board.data.ProfileArchiveRequest;
import io.lanrara.cms.board.data.ProfileCreateForm;
import io.lanrara.cms.board.data.ProfileCreateRequest;
import io.lanrara.cms.board.data.ProfileDTO;
import io.lanrara.cms.board.data.ProfileSearchForm;
import io.lanrara.cms.board.data.ProfileSubscriberDTO;
import io.lanrara.cms.board.data.ProfileSubscriberSearchForm;
import io.lanrara.cms.board.data.ProfileSummaryDTO;
import io.lanrara.cms.board.data.ProfileUpdateRequest;
import io.lanrara.cms.board.data.event.BoardEvent;
import io.lanrara.cms.board.domain.Article;
import io.lanrara.cms.board.domain.ArticleField;
import io.lanrara.cms.board.domain.ArticleViewCount;
import io.lanrara.cms.board.domain.Board;
import io.lanrara.cms.board.domain.BoardManager;
import io.lanrara.cms.board.domain.Comment;
import io.lanrara.cms.board.domain.Feedback;
import io.lanrara.cms.board.domain.FeedbackSummary;
import io.lanrara.cms.board.domain.Profile;
import io.lanrara.cms.board.domain.ProfileSubscriber;
import io.lanrara.cms.board.service.JpaBoardService;
import io.lanrara.cms.board.service.JpaBoardServiceHelper;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.FeedbackType;
import io.lanrara.cms.board.service.type.NoticeType;
import io.lanrara.cms.board.service.type.ReadAuthType;
import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.field.domain.Field;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.cms.field.service.FieldServiceHelper;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.presentation.type.JavaFieldType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.data.UserSearchForm;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.HtmlUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered with the extension manager named rcmBoardServiceExtensionManager at priority 100, and
 * overrides the board operations of AbstractBoardServiceExtensionHandler with JPA-backed versions.
 */
@RegisterExtensionHandler(manager = "rcmBoardServiceExtensionManager", priority = 100)
public class BoardJpaExtensionHandler extends AbstractBoardServiceExtensionHandler {

    /**
     * Every persistence call in this class goes through this service. It is assigned once in the
     * constructor and can be null, because its injection is optional.
     */
    protected final JpaBoardService jpaBoardService;

    /**
     * With required = false, Spring can create the handler even when no JpaBoardService bean
     * exists, and the field is then left null. isEnabled at the end of the class reports false
     * whenever DataProviderConfig.useMongoDB() is true.
     */
    public BoardJpaExtensionHandler(@Autowired(required = false) JpaBoardService jpaBoardService) {
        this.jpaBoardService = jpaBoardService;
    }

    /**
     * Fills the wrapper already held by resultHolder instead of creating one, so the caller must
     * have placed a ResponseListWrapper there first. The Hibernate path passes the listed Board
     * property names to HibernateSearchContext. The other path pages through
     * jpaBoardService.searchBoards. On both paths the total count and total page come from the
     * backend, not from the number of items added to this page.
     */
    @Override
    public ExtensionResultStatusType searchBoards(BoardSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<BoardDTO, BoardSearchForm>> resultHolder) {
        ResponseListWrapper<BoardDTO, BoardSearchForm> result = resultHolder.getResult();
        result.setSearchForm(searchForm);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<Board> context = new HibernateSearchContext<>(Board.class, searchForm, "boardType", "groupAlias", "boardAlias", "name", "articleType");
            HibernateSearchResult<Board> searchResult = context.getResult();
            searchResult.getResult().hits().forEach(board -> result.addListItem(build(board)));
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Board> boards = jpaBoardService.searchBoards(searchForm);
            boards.stream().forEach(board -> {
                BoardDTO dto = build(board);
                result.addListItem(dto);
            });
            result.setTotalCount(boards.getTotalElements());
            result.setTotalPage(boards.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Front-site callers are rejected with REQUIRED_BOARD_PERMISSION before anything is built.
     * Other site types get a form with feedback and anonymous posting preset to true, plus the
     * full lists of article, create, read and comment auth types, for choosing board settings.
     */
    @Override
    public ExtensionResultStatusType createBoardForm(ExtensionResultHolder<BoardCreateForm> resultHolder) throws BoardServiceException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication.getSiteType().equals(SiteType.FRONT)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_PERMISSION);
        }
        BoardCreateForm form = BoardCreateForm.builder()
                .articleTypes(ArticleType.getArticleTypes())
                .useFeedback(true)
                .useAnonymous(true)
                .createAuthTypes(CreateAuthType.getCreateAuthTypes())
                .readAuthTypes(ReadAuthType.getReadAuthTypes())
                .commentAuthTypes(CommentAuthType.getCommentAuthTypes())
                .build();
        resultHolder.setResult(form);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The requested alias is passed through generateBoardAlias and written back into the request
     * before Board.create reads it, so the board is stored under the generated alias. The DTO is
     * built from the entity that saveBoard returns.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType createBoard(BoardCreateRequest request, ExtensionResultHolder<BoardDTO> resultHolder) throws BoardServiceException {
        String boardAlias = jpaBoardService.generateBoardAlias(request.getBoardAlias());
        request.setBoardAlias(boardAlias);
        Board board = Board.create(request);
        board = jpaBoardService.saveBoard(board);
        resultHolder.setResult(build(board));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * getBoardByAlias throws REQUIRED_BOARD_ALIAS for a blank alias and BOARD_NOT_FOUND for an
     * unknown one, so this handler never puts null into the holder.
     */
    @Override
    public ExtensionResultStatusType findBoard(String boardAlias, ExtensionResultHolder<BoardDTO> resultHolder) throws BoardServiceException {
        Board board = getBoardByAlias(boardAlias);
        resultHolder.setResult(build(board));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Same contract as findBoard, keyed by id: a blank id gives REQUIRED_BOARD_ID and an unknown
     * id gives BOARD_NOT_FOUND.
     */
    @Override
    public ExtensionResultStatusType findBoardById(String boardId, ExtensionResultHolder<BoardDTO> resultHolder) throws BoardServiceException {
        Board board = getBoardById(boardId);
        resultHolder.setResult(build(board));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The board is found by the alias carried in the request. Board.update decides which fields
     * change, and the saved entity is the one converted for the result.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateBoard(BoardUpdateRequest request, ExtensionResultHolder<BoardDTO> resultHolder) throws BoardServiceException {
        Board board = getBoardByAlias(request.getBoardAlias());
        board.update(request);
        board = jpaBoardService.saveBoard(board);
        resultHolder.setResult(build(board));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Each alias gets its own TransactionHelper transaction. The board's articles are removed page
     * by page, each one after its comments, then the board itself is deleted and the transaction
     * is finalized as a success. Any exception for that alias is caught, recorded in the response
     * under the alias as an ErrorDTO, and the transaction is finalized with true; the loop then
     * goes on to the next alias. A null alias list yields an empty response through emptyIfNull.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType deleteBoards(BoardDeleteRequest request, ExtensionResultHolder<BoardDeleteResponse> resultHolder) {
        BoardDeleteResponse response = new BoardDeleteResponse();
        for (String boardAlias : CollectionUtils.emptyIfNull(request.getBoardAliases())) {
            TransactionStatus status = TransactionHelper.createTransaction("deleteBoard", TransactionDefinition.PROPAGATION_REQUIRED);
            try {
                // Resolving the board first makes a blank or unknown alias fail before any article
                // is touched. That error is recorded for this alias like any other failure.
                Board board = getBoardByAlias(boardAlias);
                while (true) {
                    // Deleted articles leave the search, so the first page is read again.
                    ArticleSearchForm searchForm = (ArticleSearchForm) new ArticleSearchForm().withBoardAlias(boardAlias).withPage(0);
                    ResponseListWrapper<ArticleDTO, ArticleSearchForm> articleResponse = searchArticles(searchForm);
                    // An error wrapper from the private search becomes a BoardServiceException, so
                    // the catch block below records it for this alias and rolls back.
                    if (articleResponse.isError()) {
                        throw new BoardServiceException(articleResponse.getError());
                    } else {
                        // An empty first page means no articles remain, so the board is deleted
                        // and this alias's transaction is finalized as a success. The break leaves
                        // the while loop and moves on to the next alias.
                        if (CollectionUtils.isEmpty(articleResponse.getList())) {
                            jpaBoardService.deleteBoard(board);
                            TransactionHelper.finalizeTransaction(status, false);
                            break;
                        } else {
                            // Comments are removed before their article. deleteArticle is given
                            // false, the same value deleteArticles passes on the paths where it
                            // also removes the comments.
                            for (ArticleDTO dto : articleResponse.getList()) {
                                jpaBoardService.deleteCommentsByArticleId(dto.getId());
                                jpaBoardService.deleteArticle(dto.getId(), false);
                            }
                        }
                    }
                }
            } catch (Exception ee) {
                response.addResult(boardAlias, new ErrorDTO(ee));
                TransactionHelper.finalizeTransaction(status, true);
            }
        }
        resultHolder.setResult(response);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Delegates to jpaBoardService.generateBoardAlias. The returned alias can differ from the one
     * passed in, and it is the generated value that is stored in the holder.
     */
    @Override
    public ExtensionResultStatusType generateBoardAlias(String boardAlias, ExtensionResultHolder<String> resultHolder) throws BoardServiceException {
        boardAlias =jpaBoardService.generateBoardAlias(boardAlias);
        resultHolder.setResult(boardAlias);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Always pages through jpaBoardService, whichever search provider is configured. Like
     * searchBoards, it fills the wrapper already in the holder, which must therefore be set before
     * the call.
     */
    @Override
    public ExtensionResultStatusType searchBoardManagers(BoardManagerSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm>> resultHolder) {
        ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm> result = resultHolder.getResult();
        result.setSearchForm(searchForm);
        Page<BoardManager> managers = jpaBoardService.searchBoardManagers(searchForm);
        managers.stream().forEach(manager -> result.addListItem(build(manager)));
        result.setTotalCount(managers.getTotalElements());
        result.setTotalPage(managers.getTotalPages());
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Lists every manager record for one user from an unpaged list. No search form or totals are
     * set on the wrapper, only the items.
     */
    @Override
    public ExtensionResultStatusType getBoardManagers(String userId, ExtensionResultHolder<ResponseListWrapper<BoardManagerDTO, DefaultSearchForm>> resultHolder) {
        ResponseListWrapper<BoardManagerDTO, DefaultSearchForm> result = resultHolder.getResult();
        List<BoardManager> managers = jpaBoardService.getBoardManagersByUserId(userId);
        managers.stream().forEach(manager -> result.addListItem(build(manager)));
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The boardAlias must be non-blank or REQUIRED_BOARD_ALIAS is thrown, but the manager is
     * looked up by managerId alone. A missing manager gives BOARD_MANAGER_NOT_FOUND.
     */
    @Override
    public ExtensionResultStatusType findBoardManager(String boardAlias, Long managerId, ExtensionResultHolder<BoardManagerDTO> resultHolder) throws BoardServiceException {
        BoardManager manager = getBoardManagerById(boardAlias, managerId);
        resultHolder.setResult(build(manager));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * request.validate() runs first, then isRemove() decides whether every listed user id is
     * removed from or added to the board's admins before one saveBoard call. Any exception,
     * including a validation failure or an unknown board, is printed and reported as false instead
     * of being thrown, and the status is still HANDLED.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType setBoardManager(BoardManagerRequest request, ExtensionResultHolder<Boolean> resultHolder) {
        try {
            request.validate();
            Board board = getBoardByAlias(request.getBoardAlias());
            if (request.isRemove()) {
                for (String userId : request.getUserIds()) {
                    board.removeBoardAdmin(userId);
                }
            } else {
                for (String userId : request.getUserIds()) {
                    board.addBoardAdmin(userId);
                }
            }
            jpaBoardService.saveBoard(board);
            resultHolder.setResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            resultHolder.setResult(false);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Deletes the manager records whose ids are in the form and stores the service's boolean
     * result as given. boardAlias is not passed on to the service.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType deleteBoardManagers(String boardAlias, MultipleIdForm form, ExtensionResultHolder<Boolean> resultHolder) {
        boolean result = jpaBoardService.deleteBoardManagers(form.getIds());
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * PROPAGATION_REQUIRES_NEW makes Spring suspend any transaction already running and start a
     * separate one. A sync failure therefore rolls back only the sync work, not the caller's
     * transaction.
     */
    @Override
    public ExtensionResultStatusType syncBoard(BoardEvent event, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException {
        TransactionStatus status = TransactionHelper.createTransaction("syncBoard", TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        try {
            // The event is cast directly, so CREATE events must be BoardCreateRequest instances
            // and UPDATE events must be BoardUpdateRequest instances. Any other action does
            // nothing, yet still sets true and commits. The throwaway holders passed to
            // createBoard and updateBoard are discarded.
            if (event.getEventAction().equals(EventAction.CREATE)) {
                BoardCreateRequest request = (BoardCreateRequest) event;
                createBoard(request, new ExtensionResultHolder<>());
            } else {
                if (event.getEventAction().equals(EventAction.UPDATE)) {
                    BoardUpdateRequest request = (BoardUpdateRequest) event;
                    updateBoard(request, new ExtensionResultHolder<>());
                }
            }
            resultHolder.setResult(true);
            TransactionHelper.finalizeTransaction(status, false);
        } catch (Exception e) {
            // Every failure is rolled back first and then rethrown as CANNOT_SYNC_BOARD with the
            // original as cause. This includes a ClassCastException from a mismatched event type
            // and errors from createBoard or updateBoard.
            TransactionHelper.finalizeTransaction(status, true);
            throw new BoardServiceException(BoardServiceErrorType.CANNOT_SYNC_BOARD, e);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The board lookup result is discarded. It is there only to throw for a blank or unknown alias
     * before the field groups are queried. The whole list is returned at once, so the total count
     * is its size and the total page is fixed at 1.
     */
    @Override
    public ExtensionResultStatusType getBoardFieldGroups(String boardAlias, DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<FieldGroupDTO, DefaultSearchForm>> resultHolder) throws BoardServiceException {
        ResponseListWrapper<FieldGroupDTO, DefaultSearchForm> result = resultHolder.getResult();
        result.setSearchForm(searchForm);
        getBoardByAlias(boardAlias);
        List<FieldGroup> fieldGroups = jpaBoardService.getBoardFieldGroups(boardAlias);
        for (FieldGroup fieldGroup : CollectionUtils.emptyIfNull(fieldGroups)) {
            result.addListItem(FieldServiceHelper.build(fieldGroup));
        }
        result.setTotalCount(fieldGroups.size());
        result.setTotalPage(1L);
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Adds and removals are both checked against the group list read before any change. Example:
     * the board currently has {A}, fieldGroupIds is [A, B] and removalFieldGroupIds is [A, C]. B
     * is added, A is skipped as already present, A is then removed because it is in the original
     * list, and C is ignored. Membership relies on FieldGroup equality through List.contains. One
     * saveBoard call stores both kinds of change.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateBoardFieldGroups(BoardFieldUpdateRequest request, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException {
        Board board = getBoardByAlias(request.getBoardAlias());
        List<FieldGroup> origin = jpaBoardService.getBoardFieldGroups(request.getBoardAlias());
        if (CollectionUtils.isNotEmpty(request.getFieldGroupIds())) {
            List<FieldGroup> fieldGroups = FieldServiceHelper.getFieldGroups(request.getFieldGroupIds());
            for (FieldGroup fieldGroup : CollectionUtils.emptyIfNull(fieldGroups)) {
                if (!origin.contains(fieldGroup)) {
                    board.addFieldGroup(fieldGroup);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(request.getRemovalFieldGroupIds())) {
            List<FieldGroup> fieldGroups = FieldServiceHelper.getFieldGroups(request.getRemovalFieldGroupIds());
            for (FieldGroup fg : CollectionUtils.emptyIfNull(fieldGroups)) {
                if (origin.contains(fg)) {
                    board.removeFieldGroup(fg);
                }
            }
        }
        jpaBoardService.saveBoard(board);
        resultHolder.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Delegates to the private search, which builds a fresh wrapper. Unlike searchBoards, this
     * replaces whatever the holder contained instead of filling it.
     */
    @Override
    public ExtensionResultStatusType searchArticles(ArticleSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ArticleDTO, ArticleSearchForm>> resultHolder) {
        ResponseListWrapper<ArticleDTO, ArticleSearchForm> result = searchArticles(searchForm);
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Shared by the public handler, deleteBoards and the article export.
     * searchForm.includeFields() decides whether each DTO also carries custom field values, which
     * costs one extra field-group lookup per article in build.
     */
    private ResponseListWrapper<ArticleDTO, ArticleSearchForm> searchArticles(ArticleSearchForm searchForm) {
        ResponseListWrapper<ArticleDTO, ArticleSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        boolean includeFields = searchForm.includeFields();
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<Article> context = new HibernateSearchContext<>(Article.class, searchForm,
                    "groupAlias", "boardType", "noticeType", "profileId", "profileName", "topic", "title", "content", "approved", "managerId", "temporaryDeleted", "boardAlias");
            // The Hibernate path additionally limits hits to the form's board aliases and to
            // articles whose archived flag is false. The JPA path leaves all filtering to
            // jpaBoardService.searchArticles.
            context.addSearchPredicate("boardAlias", QueryConditionType.IN, Arrays.asList(searchForm.getBoardAliases()));
            context.addSearchPredicate("archived", QueryConditionType.EQUAL, false);
            HibernateSearchResult<Article> searchResult = context.getResult();
            searchResult.getResult().hits().forEach(article -> result.addListItem(build(article, includeFields)));
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Article> articles = jpaBoardService.searchArticles(searchForm);
            articles.stream().forEach(article -> {
                ArticleDTO dto = build(article, includeFields);
                result.addListItem(dto);
            });
            result.setTotalCount(articles.getTotalElements());
            result.setTotalPage(articles.getTotalPages());
        }
        return result;
    }

    /**
     * The board must exist. The form copies the board's alias, board type, article type, anonymous
     * setting and topics, and offers every notice type.
     */
    @Override
    public ExtensionResultStatusType createArticleForm(String boardAlias, ExtensionResultHolder<ArticleCreateForm> resultHolder) throws BoardServiceException {
        Board board = getBoardByAlias(boardAlias);
        ArticleCreateForm form = new ArticleCreateForm();
        form.withBoardAlias(board.getBoardAlias())
                .withBoardType(board.getBoardType())
                .withArticleType(board.getArticleType())
                .withUseAnonymous(board.useAnonymous())
                .withNoticeTypes(NoticeType.getNoticeTypes())
                .withTopics(board.getTopics())
                .withBoardAlias(boardAlias);
        resultHolder.setResult(form);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * No board or permission lookup happens here; Article.create builds the entity from the
     * request alone. The result is built with includeFields true, so it carries the board's field
     * groups and the stored field values.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType createArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> resultHolder) throws BoardServiceException {
        Article article = Article.create(request);
        article = jpaBoardService.saveArticle(article);
        resultHolder.setResult(build(article, true));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * getArticleById applies the password check only to front-site callers. The DTO includes
     * custom fields, feedback summary and previous and next ids.
     */
    @Override
    public ExtensionResultStatusType findArticle(String boardAlias, Long articleId, String password, ExtensionResultHolder<ArticleDTO> resultHolder) throws BoardServiceException {
        Article article = getArticleById(boardAlias, articleId, password);
        ArticleDTO dto = build(article, true);
        resultHolder.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The request's confirmPassword, not any new password, is the value checked against the stored
     * article password before Article.update runs.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleDTO> resultHolder) throws BoardServiceException {
        Article article = getArticleById(request.getBoardAlias(), request.getId(), request.getConfirmPassword());
        article.update(request);
        article = jpaBoardService.saveArticle(article);
        resultHolder.setResult(build(article, true));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Entries come from getMergedArticleIds, and each one has its own transaction. A failure is
     * recorded under that entry's board alias and id, its transaction is finalized with true, and
     * the loop continues, so the response lists only the entries that failed.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType deleteArticles(ArticleDeleteRequest request, ExtensionResultHolder<ArticleDeleteResponse> resultHolder) {
        ArticleDeleteResponse response = new ArticleDeleteResponse();
        List<ArticleDeleteRequest.ArticleIdRequestDTO> mergedArticleIds = request.getMergedArticleIds();
        for (ArticleDeleteRequest.ArticleIdRequestDTO dto : mergedArticleIds) {
            TransactionStatus status = TransactionHelper.createTransaction("deleteArticle", TransactionDefinition.PROPAGATION_REQUIRED);
            try {
                Article article = getArticleById(dto.getBoardAlias(), dto.getId(), dto.getPassword());
                // The board is found by the entry's alias. If it is absent, Optional.get throws
                // NoSuchElementException, which the catch records like any other error.
                Board board = jpaBoardService.findBoardByAlias(dto.getBoardAlias()).get();
                // The comment count chooses the path only when the board uses temporary delete.
                // With 3 comments, deleteArticle(article, true) runs and the comments are left
                // alone. With 0 comments, the article follows the same full path as a board
                // without temporary delete: deleteCommentsByArticleId, then deleteArticle(article,
                // false).
                if (board.useTemporaryDelete()) {
                    int commentCount = jpaBoardService.getCommentCountByArticleId(article.getId());
                    if (commentCount > 0) {
                        jpaBoardService.deleteArticle(article, true);
                    } else {
                        jpaBoardService.deleteCommentsByArticleId(article.getId());
                        jpaBoardService.deleteArticle(article, false);
                    }
                } else {
                    jpaBoardService.deleteCommentsByArticleId(article.getId());
                    jpaBoardService.deleteArticle(article, false);
                }
                TransactionHelper.finalizeTransaction(status, false);
            } catch (Exception ee) {
                response.addResult(dto.getBoardAlias(), dto.getId(), new ErrorDTO(ee));
                TransactionHelper.finalizeTransaction(status, true);
            }
        }
        resultHolder.setResult(response);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Admin-site requests skip all counting and return HANDLED without setting a result, so the
     * holder keeps whatever it held. For every other caller, the per-user count record and the
     * article's total are updated inside one transaction.
     */
    @Override
    public ExtensionResultStatusType increaseArticleViewCount(ArticleViewCountRequest request, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (SiteType.ADMIN.equals(authentication.getSiteType())) {
            // ignore increase view count for admin
        } else {
            TransactionStatus status = TransactionHelper.createTransaction("increaseArticleViewCount", TransactionDefinition.PROPAGATION_REQUIRED);
            try {
                Optional<Article> articleOptional = jpaBoardService.findArticleById(request.getArticleId());
                if (!articleOptional.isPresent()) {
                    throw new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND);
                }
                Article article = articleOptional.get();
                // The article's group alias is copied onto the request before the count record is
                // created, so a new ArticleViewCount carries the article's group. A blank group
                // alias leaves the request unchanged.
                if (StringUtils.isNotBlank(article.getGroupAlias())) {
                    request.withGroupAlias(article.getGroupAlias());
                }
                // Counting is kept per article and user. A missing record is created from the
                // request, and an existing one has increaseViewCount called on it.
                ArticleViewCount articleViewCount = jpaBoardService.findArticleViewCount(request.getArticleId(), request.getUserId());
                if (articleViewCount == null) {
                    articleViewCount = ArticleViewCount.create(request);
                } else {
                    articleViewCount.increaseViewCount();
                }
                jpaBoardService.saveArticleViewCount(articleViewCount);
                // The article's viewCount is overwritten with the total returned by
                // getArticleTotalViewCount. That total is read after this user's record has been
                // saved.
                int totalViewCount = jpaBoardService.getArticleTotalViewCount(article.getId());
                jpaBoardService.saveArticle(article.withViewCount(totalViewCount));
                resultHolder.setResult(true);
                TransactionHelper.finalizeTransaction(status, false);
            } catch (Exception e) {
                TransactionHelper.finalizeTransaction(status, true);
                throw new BoardServiceException(BoardServiceErrorType.CANNOT_INCREASE_VIEW_COUNT, e);
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Writes all matching articles to a temporary CSV, uploads it, and stores the value returned
     * by AssetUploadHelper.uploadAsset in the holder. The properties map drives the columns: each
     * key selects the DTO property read for that column, and the header row is written from the
     * map's values.
     */
    @Override
    public ExtensionResultStatusType createArticleExportDataAndGetAssetUrl(DataExportRequest<ArticleSearchForm> request, ExtensionResultHolder<String> resultHolder) throws BoardServiceException {
        ArticleSearchForm searchForm = request.getSearchForm();
        Map<String, String> properties = request.getProperties();
        Path path = null;
        try {
            // The temporary file is deleted in the finally block whether the export succeeds or
            // fails. path stays null only if creating the file itself failed.
            path = Files.createTempFile("export-article-", ".csv");
            // The writer encodes with the ms949 charset. It is closed at the end of this inner
            // try, before the upload below runs, so the file is complete when it is uploaded.
            try (CsvWriter csv = CsvWriter.builder().build(path, Charset.forName("ms949"))) {
            csv.writeRow(properties.values());
            int page = 0;
            // Pages are read from 0 until a page comes back empty. Example: 250 matches with 100
            // per page gives rows from pages 0, 1 and 2; page 3 is empty and ends the loop.
            while (true) {
                // The request's own search form is changed in place, so after the loop its page
                // number points at the first empty page.
                searchForm.setPage(page++);
                ResponseListWrapper<ArticleDTO, ArticleSearchForm> response = searchArticles(searchForm);
                if (response.isError()) {
                    throw new BoardServiceException(response.getError());
                } else {
                    if (CollectionUtils.isEmpty(response.getList())) {
                        break;
                    }
                }
                for (ArticleDTO dto : response.getList()) {
                    List<String> fieldValues = new ArrayList<>();
                    // Some keys are formatted specially. noticeType becomes its description,
                    // content and profileLongDescription have HTML tags removed, tags are joined
                    // with commas, booleans become "true" or "false", and missing profile data
                    // gives a null cell. A missing feedback summary writes "0" for both counts.
                    // Any other key is read by name through StringUtil.getFieldValue.
                    for (String field : properties.keySet()) {
                        if (field.equals("noticeType")) {
                            fieldValues.add(dto.getNoticeType() != null ? dto.getNoticeType().getDescription() : null);
                        } else if (field.equals("content")) {
                            fieldValues.add(HtmlUtil.removeTag(dto.getContent()));
                        } else if (field.equals("tags")) {
                            fieldValues.add(StringUtil.mergeWithSplitCode(",", dto.getTags()));
                        } else if (field.equals("anonymous")) {
                            fieldValues.add(String.valueOf(dto.isAnonymous()));
                        } else if (field.equals("approved")) {
                            fieldValues.add(String.valueOf(dto.isApproved()));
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
                            fieldValues.add(StringUtil.getFieldValue(dto, field));
                        }
                    }
                    csv.writeRow(fieldValues);
                }
            }
            }
            String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
            resultHolder.setResult(uploadFileName);
        } catch (Exception e) {
            throw new BoardServiceException(BoardServiceErrorType.ARTICLE_DATA_EXPORT_EXCEPTION, e);
        } finally {
            if (path != null) {
                path.toFile().delete();
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * When there is no previous article, getPreviousArticleById returns null and build returns
     * null for it. The holder then receives null instead of an exception being thrown.
     */
    @Override
    public ExtensionResultStatusType findPreviousArticle(String boardAlias, Long articleId, String password, ExtensionResultHolder<ArticleDTO> resultHolder) throws BoardServiceException {
        Article article = getPreviousArticleById(boardAlias, articleId, password);
        ArticleDTO dto = build(article, true);
        resultHolder.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Mirrors findPreviousArticle: having no next article yields null in the holder, and a
     * password mismatch on a front-site call throws NOT_MATCHED_PASSWORD.
     */
    @Override
    public ExtensionResultStatusType findNextArticle(String boardAlias, Long articleId, String password, ExtensionResultHolder<ArticleDTO> resultHolder) throws BoardServiceException {
        Article article = getNextArticleById(boardAlias, articleId, password);
        ArticleDTO dto = build(article, true);
        resultHolder.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Passes ignoreHidden false, so a hidden comment is masked unless the caller is on the admin
     * site, wrote the comment, or wrote its article.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType searchComments(CommentSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<CommentDTO, CommentSearchForm>> resultHolder) throws Exception {
        ResponseListWrapper<CommentDTO, CommentSearchForm> result = searchComments(searchForm, false);
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Shared with the comment export, which passes true so exported rows keep the real content.
     * The boxed Boolean is unboxed when each comment is built, and child comments inherit the same
     * flag.
     */
    private ResponseListWrapper<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm searchForm, Boolean ignoreHidden) {
        ResponseListWrapper<CommentDTO, CommentSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<Comment> context = new HibernateSearchContext<>(Comment.class, searchForm,
                    "groupAlias", "boardAlias", "profileId", "articleId", "articleTitle", "parentCommentId:parentComment.id", "profileName:profileName", "content", "depth", "hidden", "temporaryDeleted");
            HibernateSearchResult<Comment> searchResult = context.getResult();
            searchResult.getResult().hits().forEach(comment -> result.addListItem(build(comment, ignoreHidden)));
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Comment> comments = jpaBoardService.searchComments(searchForm);
            comments.stream().forEach(comment -> {
                CommentDTO dto = build(comment, ignoreHidden);
                result.addListItem(dto);
            });
            result.setTotalCount(comments.getTotalElements());
            result.setTotalPage(comments.getTotalPages());
        }
        return result;
    }

    /**
     * Rejects boards whose article type does not support comments with CANNOT_CREATE_COMMENT.
     * Otherwise the form carries only the alias and the board's anonymous setting.
     */
    @Override
    public ExtensionResultStatusType createCommentForm(String boardAlias, ExtensionResultHolder<CommentCreateForm> resultHolder) throws BoardServiceException {
        Board board = getBoardByAlias(boardAlias);
        ArticleType articleType = board.getArticleType();
        if (!articleType.useComment()) {
            throw new BoardServiceException(BoardServiceErrorType.CANNOT_CREATE_COMMENT);
        }
        CommentCreateForm form = new CommentCreateForm();
        form.withBoardAlias(boardAlias)
                .withUseAnonymous(board.useAnonymous());
        resultHolder.setResult(form);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The new comment is built with ignoreHidden true, so the creator receives the full content
     * even when the comment is marked hidden.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType createComment(CommentCreateRequest request, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
        Comment comment = Comment.create(request);
        comment = jpaBoardService.saveComment(comment);
        resultHolder.setResult(build(comment, true));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Uses build(comment), which passes ignoreHidden false, so masking applies here.
     * getCommentById checks the password for every site type, admins included.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType findComment(String boardAlias, Long commentId, String password, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
        Comment comment = getCommentById(boardAlias, commentId, password);
        CommentDTO dto = build(comment);
        resultHolder.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * confirmPassword is checked against the stored comment password before Comment.update runs.
     * The returned DTO is unmasked.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateComment(CommentUpdateRequest request, ExtensionResultHolder<CommentDTO> resultHolder) throws BoardServiceException {
        Comment comment = getCommentById(request.getBoardAlias(), request.getId(), request.getConfirmPassword());
        comment.update(request);
        comment = jpaBoardService.saveComment(comment);
        resultHolder.setResult(build(comment, true));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Unlike deleteArticles, no per-entry transaction is opened. Each failure is recorded under
     * the entry's alias and id, and the loop moves on to the next entry.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType deleteComments(CommentDeleteRequest request, ExtensionResultHolder<CommentDeleteResponse> resultHolder) {
        CommentDeleteResponse response = new CommentDeleteResponse();
        List<CommentDeleteRequest.CommentIdRequestDTO> mergedCommentIds = request.getMergedCommentIds();
        for (CommentDeleteRequest.CommentIdRequestDTO dto : mergedCommentIds) {
            try {
                Comment comment = getCommentById(dto.getBoardAlias(), dto.getId(), dto.getPassword());
                deleteComment(comment);
            } catch (Exception ee) {
                response.addResult(dto.getBoardAlias(), dto.getId(), new ErrorDTO(ee));
            }
        }
        resultHolder.setResult(response);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Throws instead of collecting errors, unlike deleteComments. The holder is set to true only
     * after the deletion finished.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType deleteComment(String boardAlias, Long commentId, String password, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException {
        Comment comment = getCommentById(boardAlias, commentId, password);
        deleteComment(comment);
        resultHolder.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * A comment with replies is passed to deleteComment with true and nothing else changes. A leaf
     * is deleted with false, then the walk climbs while the parent is left childless and inactive.
     * Example: inactive A has only child B, and B has only child C. Deleting C removes it from B;
     * if B is active the walk stops there. If B is inactive it is deleted too, then A is checked
     * the same way.
     */
    private void deleteComment(Comment comment) {
        if (CollectionUtils.isEmpty(comment.getChildComments())) {
            while (comment != null) {
                Comment parentComment = comment.getParentComment();
                if (parentComment == null) {
                    jpaBoardService.deleteComment(comment, false);
                    break;
                } else {
                    // The leaf is removed from the parent's in-memory child list first, so the
                    // emptiness check two lines down sees the removal.
                    parentComment.getChildComments().remove(comment);
                    jpaBoardService.deleteComment(comment, false);
                    if (CollectionUtils.isEmpty(parentComment.getChildComments()) && !parentComment.isActive()) {
                        comment = parentComment;
                    } else {
                        break;
                    }
                }
            }
        } else {
            jpaBoardService.deleteComment(comment, true);
        }
    }

    /**
     * Same flow as the article export: a temporary ms949 CSV, paging from 0 until an empty page,
     * upload, and temp file removal in finally. Comments are fetched with ignoreHidden true, so
     * rows hold real content. Failures are rethrown as COMMENT_DATA_EXPORT_EXCEPTION.
     */
    @Override
    public ExtensionResultStatusType createCommentExportDataAndGetAssetUrl(DataExportRequest<CommentSearchForm> request, ExtensionResultHolder<String> resultHolder) throws BoardServiceException {
        CommentSearchForm searchForm = request.getSearchForm();
        Map<String, String> properties = request.getProperties();
        Path path = null;
        try {
            path = Files.createTempFile("export-comment-", ".csv");
            try (CsvWriter csv = CsvWriter.builder().build(path, Charset.forName("ms949"))) {
            csv.writeRow(properties.values());
            int page = 0;
            while (true) {
                searchForm.setPage(page++);
                ResponseListWrapper<CommentDTO, CommentSearchForm> response = searchComments(searchForm, true);
                if (response.isError()) {
                    throw new BoardServiceException(response.getError());
                } else {
                    if (CollectionUtils.isEmpty(response.getList())) {
                        break;
                    }
                }
                for (CommentDTO dto : response.getList()) {
                    List<String> fieldValues = new ArrayList<>();
                    // Keys with special handling write booleans as "true" or "false", strip HTML
                    // from content, join tags with commas, and default the feedback counts to "0"
                    // when there is no summary. Any other key is read by name through
                    // StringUtil.getFieldValue.
                    for (String field : properties.keySet()) {
                        if (field.equals("articleTitle")) {
                            fieldValues.add(String.valueOf(dto.getArticleId()));
                        } else if (field.equals("anonymous")) {
                            fieldValues.add(String.valueOf(dto.isAnonymous()));
                        } else if (field.equals("content")) {
                            fieldValues.add(HtmlUtil.removeTag(dto.getContent()));
                        } else if (field.equals("tags")) {
                            fieldValues.add(StringUtil.mergeWithSplitCode(",", dto.getTags()));
                        } else if (field.equals("hidden")) {
                            fieldValues.add(String.valueOf(dto.isHidden()));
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
                        } else {
                            fieldValues.add(StringUtil.getFieldValue(dto, field));
                        }
                    }
                    csv.writeRow(fieldValues);
                }
            }
            }
            String uploadFileName = AssetUploadHelper.uploadAsset(path.toFile());
            resultHolder.setResult(uploadFileName);
        } catch (Exception e) {
            throw new BoardServiceException(BoardServiceErrorType.COMMENT_DATA_EXPORT_EXCEPTION, e);
        } finally {
            if (path != null) {
                path.toFile().delete();
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Repeating a vote cancels it. With no stored feedback for this type, target and profile, a
     * new one is created and counted. A stored vote with the other helpful value is flipped, and a
     * stored vote with the same value is deleted; the result then holds no DTO. Example: a helpful
     * click, then helpful again, leaves no feedback and restores the summary.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType requestFeedback(FeedbackRequest request, ExtensionResultHolder<FeedbackRequestResult> resultHolder) throws BoardServiceException {
        Board board = getBoardByAlias(request.getBoardAlias());
        // Boards with feedback turned off are rejected with REQUIRED_FEEDBACK_ON, and a
        // feedbackType that EnumTypeUtil cannot map gives REQUIRED_FEEDBACK_TYPE. Both checks
        // happen before the transaction opens.
        if (!board.useFeedback()) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_FEEDBACK_ON);
        }
        Profile profile = Profile.getProperProfile();
        FeedbackType feedbackType = EnumTypeUtil.getEnumType(FeedbackType.class, request.getFeedbackType());
        if (feedbackType == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_FEEDBACK_TYPE);
        }
        TransactionStatus status = TransactionHelper.createTransaction("requestFeedback", TransactionDefinition.PROPAGATION_REQUIRED);
        try {
            Optional<Feedback> feedbackOptional = jpaBoardService.findFeedbackByTarget(feedbackType, request.getTargetId(), profile.getId());
            Feedback feedback;
            if (!feedbackOptional.isPresent()) {
                feedback = new Feedback(request.getBoardAlias(), request.getTargetId(), profile.getId(), request.isHelpful(), request.getFeedbackType());
                // The summary is updated before saveFeedback is called. updateFeedbackSummary
                // picks createFeedback over updateFeedback only when getId() is null, which is why
                // it runs before saving here.
                updateFeedbackSummary(feedback, false);
                feedback = jpaBoardService.saveFeedback(feedback);
            } else {
                feedback = feedbackOptional.get();
                if (feedback.isHelpful() != request.isHelpful()) {
                    feedback.setHelpful(request.isHelpful());
                    jpaBoardService.saveFeedback(feedback);
                    // Here the feedback already has an id and its helpful flag has just been
                    // flipped, so an existing summary receives updateFeedback with the new value.
                    updateFeedbackSummary(feedback, false);
                } else {
                    // The summary is adjusted using the stored helpful value before the feedback
                    // row is deleted. Setting feedback to null makes build return the result for
                    // removed feedback.
                    updateFeedbackSummary(feedback, true);
                    jpaBoardService.deleteFeedback(feedback);
                    feedback = null;
                }
            }
            resultHolder.setResult(build(feedback));
            TransactionHelper.finalizeTransaction(status, false);
        } catch (Exception e) {
            // Every failure is rolled back and rethrown as a BoardServiceException built from an
            // ErrorDTO of the original exception.
            TransactionHelper.finalizeTransaction(status, true);
            throw new BoardServiceException(new ErrorDTO(e));
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * If no summary exists for the target, FeedbackSummary.create(feedback) starts one whatever
     * deleteFeedback is. Otherwise a delete calls deleteFeedback, and an update or create is
     * chosen by whether the feedback already has an id. The summary is read and saved through the
     * static JpaBoardServiceHelper rather than the injected service.
     */
    private void updateFeedbackSummary(Feedback feedback, boolean deleteFeedback) {
        Optional<FeedbackSummary> ofs = JpaBoardServiceHelper.findFeedbackSummaryByTarget(feedback.getFeedbackType(), feedback.getTargetId());
        FeedbackSummary feedbackSummary;
        if (!ofs.isPresent()) {
            feedbackSummary = FeedbackSummary.create(feedback);
        } else {
            feedbackSummary = ofs.get();
            if (deleteFeedback) {
                feedbackSummary.deleteFeedback(feedback.isHelpful());
            } else {
                if (feedback.getId() != null) {
                    feedbackSummary.updateFeedback(feedback.isHelpful());
                } else {
                    feedbackSummary.createFeedback(feedback.isHelpful());
                }
            }
        }
        JpaBoardServiceHelper.saveFeedbackSummary(feedbackSummary);
    }

    /**
     * A missing summary is reported as FEEDBACK_SUMMARY_NOT_FOUND, not as a null result. The
     * lookup uses only the feedback type and target id; boardAlias is not passed on.
     */
    @Override
    public ExtensionResultStatusType findFeedbackSummary(String boardAlias, FeedbackType feedbackType, String targetId, ExtensionResultHolder<FeedbackSummaryDTO> resultHolder) throws BoardServiceException {
        FeedbackSummary summary = jpaBoardService.findFeedbackSummaryByTarget(feedbackType, targetId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.FEEDBACK_SUMMARY_NOT_FOUND));
        resultHolder.setResult(build(summary));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The Hibernate path builds its context with no extra property names. Like searchBoards, it
     * fills the wrapper already in the holder.
     */
    @Override
    public ExtensionResultStatusType searchProfiles(ProfileSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileDTO, ProfileSearchForm>> resultHolder) {
        ResponseListWrapper<ProfileDTO, ProfileSearchForm> result = resultHolder.getResult();
        result.setSearchForm(searchForm);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<Profile> context = new HibernateSearchContext<>(Profile.class, searchForm);
            HibernateSearchResult<Profile> searchResult = context.getResult();
            searchResult.getResult().hits().forEach(profile -> result.addListItem(build(profile)));
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Profile> profiles = jpaBoardService.searchProfiles(searchForm);
            profiles.stream().forEach(profile -> {
                ProfileDTO dto = build(profile);
                result.addListItem(dto);
            });
            result.setTotalCount(profiles.getTotalElements());
            result.setTotalPage(profiles.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The form's user id is prefilled from the current authentication when one exists; otherwise
     * it is left unset.
     */
    @Override
    public ExtensionResultStatusType createProfileForm(ExtensionResultHolder<ProfileCreateForm> resultHolder) {
        ProfileCreateForm form = new ProfileCreateForm();
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication != null) {
            form.setUserId(authentication.getUserId());
        }
        resultHolder.setResult(form);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * A front-site caller may only create a profile for their own user id, or NOT_MATCHED_USER is
     * thrown. Other site types may create one for any user.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType createProfile(ProfileCreateRequest request, ExtensionResultHolder<ProfileDTO> resultHolder) throws BoardServiceException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication.getSiteType().equals(SiteType.FRONT)) {
            if (!request.getUserId().equals(authentication.getUserId())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
            }
        }
        Profile profile = Profile.create(request);
        profile = jpaBoardService.saveProfile(profile);
        resultHolder.setResult(build(profile));
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType findProfile(String profileId, ExtensionResultHolder<ProfileDTO> resultHolder) throws BoardServiceException {
        Profile profile = getProfileById(profileId);
        ProfileDTO dto = build(profile);
        resultHolder.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The profile is loaded before the ownership check, so a front-site caller is compared with
     * the stored owner, not with anything in the request.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateProfile(ProfileUpdateRequest request, ExtensionResultHolder<ProfileDTO> resultHolder) throws BoardServiceException {
        Profile profile = getProfileById(request.getId());
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication.getSiteType().equals(SiteType.FRONT)) {
            if (!profile.getUserId().equals(authentication.getUserId())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
            }
        }
        profile.update(request);
        profile = jpaBoardService.saveProfile(profile);
        resultHolder.setResult(build(profile));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Setting subscriberId to the given profile selects the rows where that profile is the
     * subscriber, and each row's parent profile is returned, giving the profiles it follows. The
     * caller's search form is changed in place.
     */
    @Override
    public ExtensionResultStatusType searchPublishers(String profileId, ProfileSubscriberSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, ProfileSubscriberSearchForm>> resultHolder) {
        ResponseListWrapper<ProfileSummaryDTO, ProfileSubscriberSearchForm> result = resultHolder.getResult();
        searchForm.setSubscriberId(profileId);
        result.setSearchForm(searchForm);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<ProfileSubscriber> context = new HibernateSearchContext<>(ProfileSubscriber.class, searchForm,
                    "parentProfileId", "subscriberId", "parentProfileName", "subscriberName", "parentProfileDescription", "subscriberDescription");
            HibernateSearchResult<ProfileSubscriber> searchResult = context.getResult();
            for (ProfileSubscriber profileSubscriber : searchResult.getResult().hits()) {
                result.addListItem(buildProfileSummary(profileSubscriber.getParentProfile()));
            }
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<ProfileSubscriber> profiles = jpaBoardService.searchProfileSubscribers(searchForm);
            for (ProfileSubscriber profileSubscriber : profiles.getContent()) {
                result.addListItem(buildProfileSummary(profileSubscriber.getParentProfile()));
            }
            result.setTotalCount(profiles.getTotalElements());
            result.setTotalPage(profiles.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The inverse of searchPublishers: parentProfileId is set to the given profile, and each row's
     * subscriber is summarized.
     */
    @Override
    public ExtensionResultStatusType searchSubscribers(String profileId, ProfileSubscriberSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, ProfileSubscriberSearchForm>> resultHolder) {
        ResponseListWrapper<ProfileSummaryDTO, ProfileSubscriberSearchForm> result = resultHolder.getResult();
        searchForm.setParentProfileId(profileId);
        result.setSearchForm(searchForm);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            HibernateSearchContext<ProfileSubscriber> context = new HibernateSearchContext<>(ProfileSubscriber.class, searchForm,
                    "parentProfileId", "subscriberId", "parentProfileName", "subscriberName", "parentProfileDescription", "subscriberDescription");
            HibernateSearchResult<ProfileSubscriber> searchResult = context.getResult();
            for (ProfileSubscriber profileSubscriber : searchResult.getResult().hits()) {
                result.addListItem(buildProfileSummary(profileSubscriber.getSubscriber()));
            }
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<ProfileSubscriber> profiles = jpaBoardService.searchProfileSubscribers(searchForm);
            for (ProfileSubscriber profileSubscriber : profiles.getContent()) {
                result.addListItem(buildProfileSummary(profileSubscriber.getSubscriber()));
            }
            result.setTotalCount(profiles.getTotalElements());
            result.setTotalPage(profiles.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Subscribing to one's own profile gives CANNOT_SUBSCRIBE_OWN_PROFILE, and an existing pair
     * gives ALREADY_SUBSCRIBE_PROFILE. Only when both checks pass is a new ProfileSubscriber
     * saved.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType subscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException {
        if (StringUtils.equals(profileId, subscriberId)) {
            throw new BoardServiceException(BoardServiceErrorType.CANNOT_SUBSCRIBE_OWN_PROFILE);
        }
        ProfileSubscriber exist = getProfileSubscriberById(profileId, subscriberId);
        if (exist != null) {
            throw new BoardServiceException(BoardServiceErrorType.ALREADY_SUBSCRIBE_PROFILE);
        }
        ProfileSubscriber profileSubscriber = ProfileSubscriber.create(profileId, subscriberId);
        jpaBoardService.saveProfileSubscriber(profileSubscriber);
        resultHolder.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Checks run in order: self-unsubscribe, profile existence, front-site ownership of profileId,
     * then existence of the pair. A pair that does not exist is reported as
     * ALREADY_UNSUBSCRIBE_PROFILE.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType unsubscribeProfile(String profileId, String subscriberId, ExtensionResultHolder<Boolean> resultHolder) throws BoardServiceException {
        if (StringUtils.equals(profileId, subscriberId)) {
            throw new BoardServiceException(BoardServiceErrorType.CANNOT_UNSUBSCRIBE_OWN_PROFILE);
        }
        Profile profile = getProfileById(profileId);
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication.getSiteType().equals(SiteType.FRONT)) {
            if (!profile.getUserId().equals(authentication.getUserId())) {
                throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_USER);
            }
        }
        ProfileSubscriber exist = getProfileSubscriberById(profileId, subscriberId);
        if (exist == null) {
            throw new BoardServiceException(BoardServiceErrorType.ALREADY_UNSUBSCRIBE_PROFILE);
        }
        jpaBoardService.deleteProfileSubscriber(exist);
        resultHolder.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * On the Hibernate path, any sort already on the form is replaced by subscriberCount
     * descending. The JPA path delegates to jpaBoardService.recommendSubscribers with the form,
     * after parentId has been set to the profile.
     */
    @Override
    public ExtensionResultStatusType recommendPublishers(String profileId, DefaultSearchForm searchForm, ExtensionResultHolder<ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm>> resultHolder) {
        ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm> result = resultHolder.getResult();
        searchForm.setParentId(profileId);
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            Map<String, Sort.Direction> sortMap = new HashMap<>();
            sortMap.put("subscriberCount", Sort.Direction.DESC);
            searchForm.setSort(sortMap);
            HibernateSearchContext<Profile> context = new HibernateSearchContext<>(Profile.class, searchForm);
            HibernateSearchResult<Profile> searchResult = context.getResult();
            for (Profile profile : searchResult.getResult().hits()) {
                result.addListItem(buildProfileSummary(profile));
            }
            result.setTotalCount(searchResult.getTotalCount());
            result.setTotalPage(searchResult.getTotalPage());
        } else {
            Page<Profile> profiles = jpaBoardService.recommendSubscribers(searchForm);
            for (Profile profile : profiles.getContent()) {
                result.addListItem(buildProfileSummary(profile));
            }
            result.setTotalCount(profiles.getTotalElements());
            result.setTotalPage(profiles.getTotalPages());
        }
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Stores the service's list of users that have no profile as returned; nothing is converted or
     * paged here.
     */
    @Override
    public ExtensionResultStatusType getUsersNotMappedProfile(UserSearchForm userSearchForm, ExtensionResultHolder<List<User>> resultHolder) {
        List<User> notMappedUserIds = jpaBoardService.getUsersNotMappedProfile(userSearchForm);
        resultHolder.setResult(notMappedUserIds);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * An empty user id gives REQUIRED_PROFILE_ID and an unknown one gives PROFILE_NOT_FOUND.
     */
    @Override
    public ExtensionResultStatusType findProfileByUserId(String userId, ExtensionResultHolder<ProfileDTO> resultHolder) throws BoardServiceException {
        Profile profile = getProfileByUserId(userId);
        ProfileDTO dto = build(profile);
        resultHolder.setResult(dto);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * validateRequest runs first. Profile ids and user ids are archived independently, so one
     * request can use either list or both, and an empty list is skipped.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType archiveProfiles(ProfileArchiveRequest request) throws BoardServiceException {
        request.validateRequest();
        if (CollectionUtils.isNotEmpty(request.getProfileIds())) {
            List<String> profileIds = request.getProfileIds();
            jpaBoardService.archiveProfilesByProfileId(profileIds.toArray(String[]::new));
        }
        if (CollectionUtils.isNotEmpty(request.getUserIds())) {
            List<String> userIds = request.getUserIds();
            jpaBoardService.archiveProfilesByUserId(userIds.toArray(String[]::new));
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Any failure, including a blank or unknown alias, is caught and reported as false instead of
     * being thrown.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateBoardActiveStatus(String boardAlias, boolean active, ExtensionResultHolder<Boolean> resultHolder) {
        try {
            Board board = getBoardByAlias(boardAlias);
            board.setActive(active);
            jpaBoardService.saveBoard(board);
            resultHolder.setResult(true);
        } catch (Exception e) {
            resultHolder.setResult(false);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * A failure, including a front-site password mismatch or an unknown article, is reported as
     * false instead of an exception.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateArticleActiveStatus(String boardAlias, Long articleId, String password, boolean active, ExtensionResultHolder<Boolean> resultHolder) {
        try {
            Article article = getArticleById(boardAlias, articleId, password);
            article.setActive(active);
            jpaBoardService.saveArticle(article);
            resultHolder.setResult(true);
        } catch (Exception e) {
            resultHolder.setResult(false);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * A wrong password makes this return false for every site type, because the comment password
     * check ignores the site type.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateCommentActiveStatus(String boardAlias, Long commentId, String password, boolean active, ExtensionResultHolder<Boolean> resultHolder) {
        try {
            Comment comment = getCommentById(boardAlias, commentId, password);
            comment.setActive(active);
            jpaBoardService.saveComment(comment);
            resultHolder.setResult(true);
        } catch (Exception e) {
            resultHolder.setResult(false);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Failures map to false as in the active-status handlers; otherwise only the approved flag
     * changes before the save.
     */
    @Override
    @Transactional
    public ExtensionResultStatusType updateArticleApprovedStatus(String boardAlias, Long articleId, String password, boolean approved, ExtensionResultHolder<Boolean> resultHolder) {
        try {
            Article article = getArticleById(boardAlias, articleId, password);
            article.setApproved(approved);
            jpaBoardService.saveArticle(article);
            resultHolder.setResult(true);
        } catch (Exception e) {
            resultHolder.setResult(false);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * A null board yields null. The banner is taken from the board's asset, and every other value
     * is copied one to one, including the auth types and roles.
     */
    protected BoardDTO build(Board board) {
        if (board == null) {
            return null;
        }
        BoardDTO result = (BoardDTO) new BoardDTO()
                .withId(board.getId())
                .withGroupAlias(board.getGroupAlias())
                .withGroupName(board.getGroupName())
                .withBoardAlias(board.getBoardAlias())
                .withBoardType(board.getBoardType())
                .withArticleType(board.getArticleType())
                .withExternalId(board.getExternalId())
                .withTopics(board.getTopics())
                .withName(board.getName())
                .withDescription(board.getDescription())
                .withTags(board.getTags())
                .withBanner(board.getAsset())
                .withPriority(board.getPriority())
                .withUseFeedback(board.useFeedback())
                .withUseAnonymous(board.useAnonymous())
                .withUseApproval(board.useApproval())
                .withUseTemporaryDelete(board.useTemporaryDelete())
                .withReadAuthType(board.getReadAuthType())
                .withReadAuthRoles(board.getReadAuthRoles())
                .withCreateAuthType(board.getCreateAuthType())
                .withCreateAuthRoles(board.getCreateAuthRoles())
                .withCommentAuthType(board.getCommentAuthType())
                .withCommentAuthRoles(board.getCommentAuthRoles())
                .withActive(board.isActive())
                .withAudit(board.getAudit());
        return result;
    }

    /**
     * Each call makes a feedback-summary lookup and previous and next lookups, so a list search
     * repeats these for every hit. The profile is built anonymized when the article is anonymous.
     */
    protected ArticleDTO build(Article article, boolean includeFields) {
        if (article == null) {
            return null;
        }
        Optional<FeedbackSummary> fs = jpaBoardService.findFeedbackSummaryByTarget(FeedbackType.ARTICLE, String.valueOf(article.getId()));
        ArticleDTO dto = (ArticleDTO) new ArticleDTO()
                .withGroupAlias(article.getGroupAlias())
                .withBoardAlias(article.getBoardAlias())
                .withBoardType(article.getBoardType())
                .withId(article.getId())
                .withNoticeType(article.getNoticeType())
                .withTopic(article.getTopic())
                .withTitle(article.getTitle())
                .withContent(article.getContent())
                .withTags(article.getTags())
                .withProfile(build(article.getProfile(), article.isAnonymous()))
                .withAnonymous(article.isAnonymous())
                .withArticleAssets(article.getArticleAttachAssets())
                .withViewCount(article.getViewCount())
                .withApproved(article.isApproved())
                .withActive(article.isActive())
                .withAudit(article.getAudit());
        // The previous and next ids are set only when the service finds a neighbour in the same
        // board; otherwise they are left unset.
        Article prev = jpaBoardService.findPreviousArticle(article.getBoardAlias(), article.getId());
        if (prev != null) {
            dto.withPreviousId(prev.getId());
        }
        Article next = jpaBoardService.findNextArticle(article.getBoardAlias(), article.getId());
        if (next != null) {
            dto.withNextId(next.getId());
        }
        if (fs.isPresent()) {
            dto.withFeedbackSummary(build(fs.get()));
        }
        // Field definitions come from the board's current field groups. fieldMap indexes them by
        // property name for value conversion, and groupFieldMap lists them under each group name.
        // A later group with the same name, or a later field with the same property name, replaces
        // the earlier one.
        if (includeFields) {
            List<FieldGroup> fieldGroups = jpaBoardService.getBoardFieldGroups(article.getBoardAlias());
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

            List<ArticleField> fields = jpaBoardService.getArticleFields(article);
            for (ArticleField articleField : CollectionUtils.emptyIfNull(fields)) {
                String propertyName = articleField.getName();
                // Stored values whose name matches no field in the board's current groups are
                // skipped. Each kept value is converted from its string form using the Java type
                // of the field's presentation type.
                if (fieldMap.containsKey(propertyName)) {
                    CustomFieldType fieldType = fieldMap.get(propertyName).getFieldType();
                    JavaFieldType javaFieldType = fieldType.getPresentationFieldType().getJavaFieldType();
                    String strValue = articleField.getValue();
                    Object value = FieldServiceHelper.getObjectValue(javaFieldType, strValue);
                    dto.getFieldValues().put(propertyName, value);
                }
            }
        }
        return dto;
    }

    /**
     * Passes ignoreHidden false, so the hidden-comment masking rules apply.
     */
    protected CommentDTO build(Comment comment) {
        return build(comment, false);
    }

    /**
     * Masking happens only when the comment is hidden and ignoreHidden is false. Even then,
     * admin-site callers, the comment's own author and the article's author see it unmasked. The
     * structural fields (ids, depth, sequence, flags, audit) are always filled.
     */
    protected CommentDTO build(Comment comment, boolean ignoreHidden) {
        if (comment == null) {
            return null;
        }
        boolean hiddenView = false;
        if (!ignoreHidden && comment.isHidden()) {
            hiddenView = true;
            SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
            if (authentication.getSiteType().equals(SiteType.ADMIN)
                    || StringUtils.equals(authentication.getUserId(), comment.getProfile().getUserId())
                    || (comment.getArticle() != null && StringUtils.equals(authentication.getUserId(), comment.getArticle().getProfile().getUserId()))) {
                hiddenView = false;
            }
        }
        CommentDTO dto = (CommentDTO) new CommentDTO()
                .withBoardAlias(comment.getBoardAlias())
                .withArticleId(comment.getArticle() != null ? comment.getArticle().getId() : null)
                .withParentCommentId(comment.getParentComment() != null ? comment.getParentComment().getId() : null)
                .withId(comment.getId())
                .withDepth(comment.getDepth())
                .withSequence(comment.getSequence())
                .withAnonymous(comment.isAnonymous())
                .withHidden(comment.isHidden())
                .withActive(comment.isActive())
                .withAudit(comment.getAudit());
        // Feedback is looked up only for visible comments. A masked comment gets the
        // hidden-content message, no tags or assets, an anonymized profile and no feedback
        // summary.
        if (!hiddenView) {
            dto.withContent(comment.getContent())
                    .withTags(comment.getTags())
                    .withProfile(build(comment.getProfile(), comment.isAnonymous()))
                    .withCommentAssets(comment.getCommentAttachAssets());
            Optional<FeedbackSummary> fs = jpaBoardService.findFeedbackSummaryByTarget(FeedbackType.COMMENT, String.valueOf(comment.getId()));
            if (fs.isPresent()) {
                dto.withFeedbackSummary(build(fs.get()));
            }
        } else {
            dto.withContent(MessageSourceHelper.getMessage("message.cms.board.comment.hidden.content"))
                    .withTags(null)
                    .withProfile(build(comment.getProfile(), true))
                    .withCommentAssets(null);
        }
        // Replies are built recursively with the same ignoreHidden, so masking is decided again
        // for each child.
        if (CollectionUtils.isNotEmpty(comment.getChildComments())) {
            List<CommentDTO> childComments = new ArrayList<>();
            for (Comment child : CollectionUtils.emptyIfNull(comment.getChildComments())) {
                childComments.add(build(child, ignoreHidden));
            }
            dto.withChildComments(childComments);
        }
        return dto;
    }

    /**
     * A null feedback, which requestFeedback produces when a vote is cancelled, yields a result of
     * true with no DTO. A stored feedback yields false with its DTO.
     */
    protected FeedbackRequestResult build(Feedback feedback) {
        if (feedback == null) {
            return new FeedbackRequestResult(true, null);
        }
        return new FeedbackRequestResult(false, (FeedbackDTO) new FeedbackDTO()
                .withId(feedback.getId())
                .withTargetId(feedback.getTargetId())
                .withBoardAlias(feedback.getBoardAlias())
                .withHelpful(feedback.isHelpful())
                .withProfileId(feedback.getProfile().getId())
                .withFeedbackType(feedback.getFeedbackType())
                .withAudit(feedback.getAudit()));
    }

    /**
     * A null summary yields null. Otherwise the helpful and unhelpful counts are copied as stored.
     */
    protected FeedbackSummaryDTO build(FeedbackSummary summary) {
        if (summary == null) {
            return null;
        }
        return (FeedbackSummaryDTO) new FeedbackSummaryDTO()
                .withBoardAlias(summary.getBoardAlias())
                .withTargetId(summary.getTargetId())
                .withFeedbackType(summary.getFeedbackType())
                .withHelpfulCount(summary.getHelpfulCount())
                .withUnHelpfulCount(summary.getUnHelpfulCount())
                .withAudit(summary.getAudit());
    }

    /**
     * A null profile yields null. This is the full, non-anonymized view.
     */
    protected ProfileDTO build(Profile profile) {
        if (profile == null) {
            return null;
        }
        return (ProfileDTO) new ProfileDTO()
                .withId(profile.getId())
                .withUserId(profile.getUserId())
                .withSiteType(profile.getSiteType())
                .withName(profile.getName())
                .withProfileAsset(profile.getAsset())
                .withCategoryType(profile.getProfileCategoryType())
                .withDescription(profile.getDescription())
                .withLongDescription(profile.getLongDescription())
                .withBannerAssets(profile.getBannerAttachAssets())
                .withTags(profile.getTags())
                .withAnonymous(profile.isAnonymous())
                .withProfileAttributes(profile.getProfileAttributeDTOs())
                .withAudit(profile.getAudit());
    }

    /**
     * The anonymous view keeps the id, user id, site type and audit, but replaces the name with
     * Profile.getAnonymousUserNickname() and empties the asset, banners, tags, attributes and
     * descriptions. A false flag falls through to the full view.
     */
    protected ProfileDTO build(Profile profile, boolean anonymous) {
        if (anonymous) {
            return (ProfileDTO) new ProfileDTO()
                .withId(profile.getId())
                .withUserId(profile.getUserId())
                .withSiteType(profile.getSiteType())
                .withName(Profile.getAnonymousUserNickname())
                .withProfileAsset(new AttachAsset())
                .withCategoryType(null)
                .withDescription(null)
                .withLongDescription(null)
                .withBannerAssets(new ArrayList<>())
                .withTags(new String[]{})
                .withProfileAttributes(new HashMap<>())
                .withAudit(profile.getAudit());
        } else {
            return build(profile);
        }
    }

    /**
     * A lighter DTO for subscription lists, with id, name, asset, description and audit only. A
     * null profile yields null.
     */
    protected ProfileSummaryDTO buildProfileSummary(Profile profile) {
        if (profile == null) {
            return null;
        }
        return new ProfileSummaryDTO()
                .withProfileId(profile.getId())
                .withName(profile.getName())
                .withProfileAsset(profile.getAsset())
                .withDescription(profile.getDescription())
                .withAudit(profile.getAudit());
    }

    /**
     * Only the parent profile's name is exposed; a null input yields null.
     */
    protected ProfileSubscriberDTO build(ProfileSubscriber profileSubscriber) {
        if (profileSubscriber == null) {
            return null;
        }
        return new ProfileSubscriberDTO(profileSubscriber.getParentProfile().getName());
    }

    /**
     * Manager contact details are read from the linked user, and the board alias from the linked
     * board.
     */
    protected BoardManagerDTO build(BoardManager boardManager) {
        if (boardManager == null) {
            return null;
        }
        return (BoardManagerDTO) new BoardManagerDTO()
                .withId(boardManager.getId())
                .withBoardAlias(boardManager.getBoard().getBoardAlias())
                .withEmailAddress(boardManager.getUser().getEmailAddress())
                .withPhoneNumber(boardManager.getUser().getPhoneNumber())
                .withUserId(boardManager.getUser().getId())
                .withUsername(boardManager.getUser().getUsername())
                .withName(boardManager.getUser().getName())
                .withAudit(boardManager.getAudit());
    }

    /**
     * A blank id is rejected before the lookup, and a missing board becomes BOARD_NOT_FOUND.
     */
    private Board getBoardById(String boardId) throws BoardServiceException {
        if (StringUtils.isBlank(boardId)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ID);
        }
        Board board = jpaBoardService.findBoardById(boardId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND));
        return board;
    }

    /**
     * The shared alias lookup used by most board handlers. A blank alias gives
     * REQUIRED_BOARD_ALIAS and an unknown one gives BOARD_NOT_FOUND.
     */
    private Board getBoardByAlias(String boardAlias) throws BoardServiceException {
        if (StringUtils.isBlank(boardAlias)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ALIAS);
        }
        Board board = jpaBoardService.findBoardByAlias(boardAlias).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND));
        return board;
    }

    private BoardManager getBoardManagerById(String boardAlias, Long managerId) throws BoardServiceException {
        if (StringUtils.isBlank(boardAlias)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ALIAS);
        }
        BoardManager manager = jpaBoardService.findBoardManagerById(managerId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.BOARD_MANAGER_NOT_FOUND));
        return manager;
    }

    /**
     * boardAlias must be non-empty but is not used in the lookup, which goes by articleId alone.
     */
    private Article getArticleById(String boardAlias, Long articleId, String password) throws BoardServiceException {
        if (StringUtils.isEmpty(boardAlias)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ALIAS);
        }
        if (articleId == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_ARTICLE_ID);
        }
        Article article = jpaBoardService.findArticleById(articleId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.ARTICLE_NOT_FOUND));
        // Only front-site callers are checked, and only for articles that have a password.
        // Example: a front caller on an article with password "x" must pass "x"; an admin caller
        // or an article without a password passes with any value.
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (EnumTypeUtil.equals(authentication.getSiteType(), SiteType.FRONT)
                && StringUtils.isNotEmpty(article.getPassword())
                && !StringUtils.equals(article.getPassword(), password)) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
        }
        return article;
    }

    /**
     * Unlike getArticleById, a missing neighbour returns null instead of throwing. The same
     * front-site password rule is then applied to the neighbour's own password.
     */
    private Article getPreviousArticleById(String boardAlias, Long articleId, String password) throws BoardServiceException {
        if (StringUtils.isEmpty(boardAlias)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ALIAS);
        }
        if (articleId == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_ARTICLE_ID);
        }
        Article article = jpaBoardService.findPreviousArticle(boardAlias, articleId);
        if (article == null) {
            return null;
        }
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (EnumTypeUtil.equals(authentication.getSiteType(), SiteType.FRONT)
                && StringUtils.isNotEmpty(article.getPassword())
                && !StringUtils.equals(article.getPassword(), password)) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
        }
        return article;
    }

    /**
     * Mirrors getPreviousArticleById, using the next article.
     */
    private Article getNextArticleById(String boardAlias, Long articleId, String password) throws BoardServiceException {
        if (StringUtils.isEmpty(boardAlias)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ALIAS);
        }
        if (articleId == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_ARTICLE_ID);
        }
        Article article = jpaBoardService.findNextArticle(boardAlias, articleId);
        if (article == null) {
            return null;
        }
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (EnumTypeUtil.equals(authentication.getSiteType(), SiteType.FRONT)
                && StringUtils.isNotEmpty(article.getPassword())
                && !StringUtils.equals(article.getPassword(), password)) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
        }
        return article;
    }

    /**
     * The comment password is checked for every site type, unlike articles, so admin callers must
     * also supply it when one is set.
     */
    private Comment getCommentById(String boardAlias, Long commentId, String password) throws BoardServiceException {
        if (StringUtils.isEmpty(boardAlias)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_BOARD_ALIAS);
        }
        if (commentId == null) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_COMMENT_ID);
        }
        Comment comment = jpaBoardService.findCommentById(commentId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.COMMENT_NOT_FOUND));
        if (StringUtils.isNotEmpty(comment.getPassword())
                && !StringUtils.equals(comment.getPassword(), password)) {
            throw new BoardServiceException(BoardServiceErrorType.NOT_MATCHED_PASSWORD);
        }
        return comment;
    }

    /**
     * A blank user id is reported as REQUIRED_PROFILE_ID, the same error used for a blank profile
     * id.
     */
    protected Profile getProfileByUserId(String userId) throws BoardServiceException {
        if (StringUtils.isEmpty(userId)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_PROFILE_ID);
        }
        Profile profile = jpaBoardService.findProfileByUserId(userId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.PROFILE_NOT_FOUND));
        return profile;
    }

    /**
     * An empty id is rejected before the lookup, and a missing profile becomes PROFILE_NOT_FOUND.
     */
    private Profile getProfileById(String profileId) throws BoardServiceException {
        if (StringUtils.isEmpty(profileId)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_PROFILE_ID);
        }
        Profile profile = jpaBoardService.findProfileById(profileId).orElseThrow(() -> new BoardServiceException(BoardServiceErrorType.PROFILE_NOT_FOUND));
        return profile;
    }

    // returns null when no subscription exists; callers check for null
    private ProfileSubscriber getProfileSubscriberById(String profileId, String subscriberId) throws BoardServiceException {
        // Both ids must be non-empty. profileId is checked first, so if both are empty the error
        // is REQUIRED_PROFILE_ID.
        if (StringUtils.isEmpty(profileId)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_PROFILE_ID);
        }
        if (StringUtils.isEmpty(subscriberId)) {
            throw new BoardServiceException(BoardServiceErrorType.REQUIRED_SUBSCRIBER_ID);
        }
        ProfileSubscriber profileSubscriber = jpaBoardService.findProfileSubscriber(profileId, subscriberId).orElse(null);
        return profileSubscriber;
    }

    /**
     * Returns false whenever DataProviderConfig.useMongoDB() is true, and true otherwise.
     */
    public boolean isEnabled() {
        return !DataProviderConfig.useMongoDB();
    }
}
