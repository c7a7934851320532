/*
 * Exposes the board, article, comment, feedback and profile operations of the CMS client contract
 * by calling an in-process BoardManageService bean and returning the body of each ResponseData or
 * ResponseListData it gets back. Each method makes exactly one service call and unwraps its
 * result. Several methods first copy their path-style arguments (board alias, article id, comment
 * id, profile id) into the request object, so the service sees those values and the caller's
 * request is changed in place. The injected service is the only state the class holds.
 */
package io.lanrara.cms.endpoint.board;

import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleDeleteResponse;
import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.BoardDeleteRequest;
import io.lanrara.cms.board.data.BoardDeleteResponse;
import io.lanrara.cms.board.data.BoardManagerDTO;
import io.lanrara.cms.board.data.BoardManagerRequest;
import io.lanrara.cms.board.data.BoardManagerSearchForm;
import io.lanrara.cms.board.data.BoardSearchForm;
import io.lanrara.cms.board.data.BoardUpdateRequest;
import io.lanrara.cms.board.data.CommentCreateRequest;
import io.lanrara.cms.board.data.CommentDTO;
import io.lanrara.cms.board.data.CommentDeleteRequest;
import io.lanrara.cms.board.data.CommentDeleteResponse;
import io.lanrara.cms.board.data.CommentSearchForm;
import io.lanrara.cms.board.data.CommentUpdateRequest;
import io.lanrara.cms.board.data.CommunityBoardCreateRequest;
import io.lanrara.cms.board.data.CommunityBoardDTO;
import io.lanrara.cms.board.data.CommunityBoardUpdateRequest;
import io.lanrara.cms.board.data.FeedbackRequest;
import io.lanrara.cms.board.data.FeedbackRequestResult;
import io.lanrara.cms.board.data.FeedbackSummaryDTO;
import io.lanrara.cms.board.data.ProfileArchiveRequest;
import io.lanrara.cms.board.data.ProfileCreateRequest;
import io.lanrara.cms.board.data.ProfileDTO;
import io.lanrara.cms.board.data.ProfileSearchForm;
import io.lanrara.cms.board.data.ProfileSubscriberSearchForm;
import io.lanrara.cms.board.data.ProfileSummaryDTO;
import io.lanrara.cms.board.data.ProfileUpdateRequest;
import io.lanrara.cms.board.data.event.BoardEvent;
import io.lanrara.cms.board.service.BoardManageService;
import io.lanrara.cms.board.service.type.FeedbackType;
import io.lanrara.common.user.data.UserDTO;
import io.lanrara.common.user.data.UserSearchForm;
import io.lanrara.common.util.data.MultipleDeleteForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.CmsBoardClientService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is registered only when the cms or the monolithic property evaluates to true; each
 * placeholder defaults to false when unset, so with neither property set no bean of this type is
 * created.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmCmsBoardClientService")
public class CmsBoardDirectService implements CmsBoardClientService {
    /**
     * Injected by bean name rather than by type, and left protected so a subclass can reach the
     * same service.
     */
    @Resource(name = "rcmBoardManageService")
    protected BoardManageService boardManageService;

    /**
     * Passes the search form through untouched; the returned list wrapper is typed with the same
     * form class it was searched with.
     */
    public ResponseListWrapper<BoardDTO, BoardSearchForm> searchBoards(BoardSearchForm searchForm) {
        ResponseListData<BoardDTO, BoardSearchForm> result = boardManageService.searchBoards(searchForm);
        return result.getBody();
    }

    public ResponseWrapper<BoardDTO> createBoard(BoardCreateRequest request) {
        ResponseData<BoardDTO> result = boardManageService.createBoard(request);
        return result.getBody();
    }

    public ResponseWrapper<BoardDTO> findBoard(String boardAlias) {
        ResponseData<BoardDTO> result = boardManageService.findBoard(boardAlias);
        return result.getBody();
    }

    public ResponseWrapper<BoardDTO> updateBoard(String boardAlias, BoardUpdateRequest request) {
        // Overwrites whatever alias the request body carried, so the argument wins: a request
        // holding "notice" called with "faq" reaches the service as "faq". This must run before
        // the service call, which reads the alias from the request.
        request.setBoardAlias(boardAlias);

        ResponseData<BoardDTO> result = boardManageService.updateBoard(request);
        return result.getBody();
    }

    public ResponseWrapper<BoardDeleteResponse> deleteBoards(String... boardAliases) {
        // The varargs array becomes a fixed-size list view inside a new delete request; calling
        // with no aliases sends an empty list. A null array makes Arrays.asList throw
        // NullPointerException before the service is reached.
        ResponseData<BoardDeleteResponse> result = boardManageService.deleteBoards(new BoardDeleteRequest(Arrays.asList(boardAliases)));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<String> generateBoardAlias(String boardAlias) {
        // The candidate alias goes to the service unchanged, and the String in the unwrapped body
        // is what it produced from it.
        ResponseData<String> result = boardManageService.generateBoardAlias(boardAlias);
        return result.getBody();
    }

    public ResponseListWrapper<BoardManagerDTO, BoardManagerSearchForm> searchBoardManagers(BoardManagerSearchForm searchForm) {
        ResponseListData<BoardManagerDTO, BoardManagerSearchForm> result = boardManageService.searchBoardManagers(searchForm);
        return result.getBody();
    }

    /**
     * Looks up managers by user id alone, so the wrapper carries a DefaultSearchForm rather than a
     * board-manager form.
     */
    public ResponseListWrapper<BoardManagerDTO, DefaultSearchForm> getBoardManagers(String userId) {
        ResponseListData<BoardManagerDTO, DefaultSearchForm> result = boardManageService.getBoardManagers(userId);
        return result.getBody();
    }

    /**
     * A manager is addressed by the pair of board alias and numeric manager id; both go through
     * unchanged.
     */
    public ResponseWrapper<BoardManagerDTO> findBoardManager(String boardAlias, Long managerId) {
        ResponseData<BoardManagerDTO> result = boardManageService.findBoardManager(boardAlias, managerId);
        return result.getBody();
    }

    /**
     * The Boolean body is whatever the service reports; no check is made here before returning it.
     */
    public ResponseWrapper<Boolean> setBoardManager(BoardManagerRequest request) {
        ResponseData<Boolean> result = boardManageService.setBoardManager(request);
        return result.getBody();
    }

    /**
     * The delete is scoped to one board alias, with the ids to remove carried in the shared
     * multiple-delete form.
     */
    public ResponseWrapper<Boolean> deleteBoardManagers(String boardAlias, MultipleDeleteForm form) {
        ResponseData<Boolean> result = boardManageService.deleteBoardManagers(boardAlias, form);
        return result.getBody();
    }

    public ResponseListWrapper<CommunityBoardDTO, BoardSearchForm> searchCommunityBoards(BoardSearchForm searchForm) {
        ResponseListData<CommunityBoardDTO, BoardSearchForm> result = boardManageService.searchCommunityBoards(searchForm);
        return result.getBody();
    }

    public ResponseWrapper<CommunityBoardDTO> createCommunityBoard(CommunityBoardCreateRequest request) {
        ResponseData<CommunityBoardDTO> result = boardManageService.createCommunityBoard(request);
        return result.getBody();
    }

    public ResponseWrapper<CommunityBoardDTO> findCommunityBoard(String boardAlias) {
        ResponseData<CommunityBoardDTO> result = boardManageService.findCommunityBoard(boardAlias);
        return result.getBody();
    }

    public ResponseWrapper<CommunityBoardDTO> updateCommunityBoard(String boardAlias, CommunityBoardUpdateRequest request) {
        // Same rule as for plain boards: the alias argument replaces any alias set in the
        // community board request before it is forwarded.
        request.setBoardAlias(boardAlias);

        ResponseData<CommunityBoardDTO> result = boardManageService.updateCommunityBoard(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> syncCommunityBoard(BoardEvent event) {
        // The board event is forwarded as received; this class builds and checks nothing about it.
        ResponseData<Boolean> result = boardManageService.syncCommunityBoard(event);
        return result.getBody();
    }

    public ResponseListWrapper<ArticleDTO, ArticleSearchForm> searchArticles(ArticleSearchForm searchForm) {
        ResponseListData<ArticleDTO, ArticleSearchForm> result = boardManageService.searchArticles(searchForm);
        return result.getBody();
    }

    public ResponseWrapper<ArticleDTO> createArticle(String boardAlias, ArticleCreateRequest request) {
        // The board alias argument is written into the create request, so the article is created
        // on the board named by the argument, whatever the body said.
        request.setBoardAlias(boardAlias);
        ResponseData<ArticleDTO> result = boardManageService.createArticle(request);
        return result.getBody();
    }

    public ResponseWrapper<ArticleDTO> findArticle(String boardAlias, String articleId, String password) {
        // The password argument is forwarded together with the board alias and article id; any
        // check against it happens in the service.
        ResponseData<ArticleDTO> result = boardManageService.findArticle(boardAlias, articleId, password);
        return result.getBody();
    }

    public ResponseWrapper<ArticleDTO> updateArticle(String boardAlias, String articleId, ArticleUpdateRequest request) {
        // Both the alias and the article id are overwritten from the arguments, so an id inside
        // the body cannot redirect the update to another article.
        request.setBoardAlias(boardAlias);
        request.setId(articleId);

        ResponseData<ArticleDTO> result = boardManageService.updateArticle(request);
        return result.getBody();
    }

    public ResponseWrapper<ArticleDeleteResponse> deleteArticles(ArticleDeleteRequest request) {
        // Unlike the board delete, the caller supplies the full delete request, which is passed on
        // unchanged.
        ResponseData<ArticleDeleteResponse> result = boardManageService.deleteArticles(request);
        return result.getBody();
    }

    public ResponseWrapper<String> createArticleExportDataAndGetAssetUrl(ArticleSearchForm searchForm, Map<String, String> properties) {
        // The search form and the properties map are bundled into one export request; the String
        // body from the service is returned as is.
        ResponseData<String> result = boardManageService.createArticleExportDataAndGetAssetUrl(new DataExportRequest(searchForm, properties));
        return result.getBody();
    }

    public ResponseListWrapper<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm searchForm, Boolean includeChild) {
        // The includeChild flag travels alongside the form rather than inside it.
        ResponseListData<CommentDTO, CommentSearchForm> result = boardManageService.searchComments(searchForm, includeChild);
        return result.getBody();
    }

    public ResponseWrapper<CommentDTO> createComment(String boardAlias, String articleId, CommentCreateRequest request) {
        // Alias and article id are both copied in before the call, so the comment is attached to
        // the article named by the arguments.
        request.setBoardAlias(boardAlias);
        request.setArticleId(articleId);

        ResponseData<CommentDTO> result = boardManageService.createComment(request);
        return result.getBody();
    }

    public ResponseWrapper<CommentDTO> findComment(String boardAlias, String articleId, String commentId, String password, Boolean includeChild) {
        // All five arguments, including password and includeChild, are forwarded in the same order
        // to the service.
        ResponseData<CommentDTO> result = boardManageService.findComment(boardAlias, articleId, commentId, password, includeChild);
        return result.getBody();
    }

    public ResponseWrapper<CommentDTO> updateComment(String boardAlias, String articleId, String commentId, CommentUpdateRequest request) {
        // Alias, article id and comment id are all written into the request; together they fix
        // which comment the service updates.
        request.setBoardAlias(boardAlias);
        request.setArticleId(articleId);
        request.setId(commentId);

        ResponseData<CommentDTO> result = boardManageService.updateComment(request);
        return result.getBody();
    }

    public ResponseWrapper<CommentDeleteResponse> deleteComments(CommentDeleteRequest request) {
        // The delete request is forwarded unchanged, as with articles.
        ResponseData<CommentDeleteResponse> result = boardManageService.deleteComments(request);
        return result.getBody();
    }

    public ResponseWrapper<String> createCommentExportDataAndGetAssetUrl(CommentSearchForm searchForm, Map<String, String> properties) {
        // Mirrors the article export: search form and properties become a DataExportRequest, and
        // the String body is returned.
        ResponseData<String> result = boardManageService.createCommentExportDataAndGetAssetUrl(new DataExportRequest(searchForm, properties));
        return result.getBody();
    }

    public ResponseWrapper<FeedbackRequestResult> requestFeedback(String boardAlias, FeedbackRequest request) {
        // Only the board alias is set from the argument; every other feedback field comes from the
        // caller's request.
        request.setBoardAlias(boardAlias);
        ResponseData<FeedbackRequestResult> result = boardManageService.requestFeedback(request);
        return result.getBody();
    }

    public ResponseWrapper<FeedbackSummaryDTO> findArticleFeedbackSummary(String boardAlias, String articleId) {
        // Both summary methods share one service call, and FeedbackType.ARTICLE selects the
        // article kind, with the article id as the target.
        ResponseData<FeedbackSummaryDTO> result = boardManageService.findFeedbackSummary(boardAlias, FeedbackType.ARTICLE, articleId);
        return result.getBody();
    }

    public ResponseWrapper<FeedbackSummaryDTO> findCommentFeedbackSummary(String boardAlias, String articleId) {
        // The same service call is made with FeedbackType.COMMENT, still passing the articleId
        // argument as the target id.
        ResponseData<FeedbackSummaryDTO> result = boardManageService.findFeedbackSummary(boardAlias, FeedbackType.COMMENT, articleId);
        return result.getBody();
    }

    public ResponseListWrapper<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm searchForm) {
        ResponseListData<ProfileDTO, ProfileSearchForm> result = boardManageService.searchProfiles(searchForm);
        return result.getBody();
    }

    public ResponseWrapper<ProfileDTO> createProfile(ProfileCreateRequest request) {
        // The create request goes through without any id being set here.
        ResponseData<ProfileDTO> result = boardManageService.createProfile(request);
        return result.getBody();
    }

    public ResponseWrapper<ProfileDTO> findProfile(String profileId) {
        ResponseData<ProfileDTO> result = boardManageService.findProfile(profileId);
        return result.getBody();
    }

    public ResponseWrapper<ProfileDTO> updateProfile(String profileId, ProfileUpdateRequest request) {
        // The profile id argument replaces any id in the update body before the service reads it.
        request.setId(profileId);

        ResponseData<ProfileDTO> result = boardManageService.updateProfile(request);
        return result.getBody();
    }

    public ResponseListWrapper<ProfileSummaryDTO, ProfileSubscriberSearchForm> searchPublishers(String profileId, ProfileSubscriberSearchForm searchForm) {
        // The profile id and the paging form are passed separately; the wrapper keeps the
        // subscriber form type.
        ResponseListData<ProfileSummaryDTO, ProfileSubscriberSearchForm> result = boardManageService.searchPublishers(profileId, searchForm);
        return result.getBody();
    }

    public ResponseListWrapper<ProfileSummaryDTO, ProfileSubscriberSearchForm> searchSubscribers(String profileId, ProfileSubscriberSearchForm searchForm) {
        // Same shape as the publisher search, calling the subscriber lookup instead.
        ResponseListData<ProfileSummaryDTO, ProfileSubscriberSearchForm> result = boardManageService.searchSubscribers(profileId, searchForm);
        return result.getBody();
    }

    public ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm> recommendPublishers(String profileId, DefaultSearchForm searchForm) {
        // Recommendations use a DefaultSearchForm, so the returned wrapper is typed with it.
        ResponseListData<ProfileSummaryDTO, DefaultSearchForm> result = boardManageService.recommendPublishers(profileId, searchForm);
        return result.getBody();
    }

    public ResponseListWrapper<UserDTO, UserSearchForm> getUsersNotMappedProfile(UserSearchForm userSearchForm) {
        // TODO 유저 목록 검색 기능 구현 필요
        boardManageService.getUsersNotMappedProfile(userSearchForm);
        return null;
    }

    public ResponseWrapper<ProfileDTO> findProfileByUserId(String userId) {
        // The user id is forwarded as given, and the profile body from the service is returned.
        ResponseData<ProfileDTO> response = boardManageService.findProfileByUserId(userId);
        return response.getBody();
    }

    public ResponseWrapper<Boolean> archiveProfilesByUserId(List<String> ids) {
        // The user id list is attached to a fresh archive request through its fluent setter, so
        // the service archives by user id rather than by profile id.
        ResponseData<Boolean> response = boardManageService.archiveProfiles(new ProfileArchiveRequest().withUserIds(ids));
        return response.getBody();
    }
}
