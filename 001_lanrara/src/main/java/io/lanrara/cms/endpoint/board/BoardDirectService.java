/*
 * Exposes the board client interface by calling an in-process board manage service directly,
 * covering boards, community boards, posts, comments, feedback and profiles. Almost every method
 * forwards its arguments to the matching service call and returns only the body of the
 * ResponseData or ResponseListData it gets back. Identifiers that arrive as separate arguments,
 * such as a board alias, post id or comment id, are first written into the request object, so
 * callers' request objects are changed in place. The service field is the only state, and the
 * class holds no data of its own between calls.
 */
package io.lanrara.cms.endpoint.board;

import io.lanrara.cms.board.data.BoardCreateRequest;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.BoardDeleteRequest;
import io.lanrara.cms.board.data.BoardDeleteResponse;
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
import io.lanrara.cms.board.data.PostCreateRequest;
import io.lanrara.cms.board.data.PostDTO;
import io.lanrara.cms.board.data.PostDeleteRequest;
import io.lanrara.cms.board.data.PostDeleteResponse;
import io.lanrara.cms.board.data.PostSearchForm;
import io.lanrara.cms.board.data.PostUpdateRequest;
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
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.BoardClientService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * Both placeholders default to false when the property is absent, so this bean is registered only
 * when the cms or the monolithic flag is set to true.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmBoardClientService")
public class BoardDirectService implements BoardClientService {
    @Resource(name = "rcmBoardManageService")
    protected BoardManageService boardManageService;

    @Override
    public ResponseListWrapper<BoardDTO, BoardSearchForm> searchBoards(BoardSearchForm searchForm) {
        // Only the body wrapper is returned; anything else that ResponseData carries stays here
        // and is not passed to the caller.
        ResponseListData<BoardDTO, BoardSearchForm> result = boardManageService.searchBoards(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<BoardDTO> createBoard(BoardCreateRequest request) {
        ResponseData<BoardDTO> result = boardManageService.createBoard(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<BoardDTO> findBoard(String boardAlias) {
        ResponseData<BoardDTO> result = boardManageService.findBoard(boardAlias);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<BoardDTO> updateBoard(String boardAlias, BoardUpdateRequest request) {
        // The alias argument overwrites any alias already in the request, so a body sending "news"
        // to a call made with alias "notice" updates "notice". A null request throws
        // NullPointerException here before the service is reached.
        request.setBoardAlias(boardAlias);
        ResponseData<BoardDTO> result = boardManageService.updateBoard(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<BoardDeleteResponse> deleteBoards(String... boardAliases) {
        // The varargs array becomes a fixed-size list view; calling with no aliases sends an empty
        // list, while passing a null array throws NullPointerException inside Arrays.asList.
        ResponseData<BoardDeleteResponse> result = boardManageService.deleteBoards(new BoardDeleteRequest(Arrays.asList(boardAliases)));
        return result.getBody();
    }

    @Override
    public ResponseWrapper<String> generateBoardAlias(String boardAlias) {
        // The given alias is forwarded unchanged; any checking or generation is left entirely to
        // the service.
        ResponseData<String> result = boardManageService.generateBoardAlias(boardAlias);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<CommunityBoardDTO, BoardSearchForm> searchCommunityBoards(BoardSearchForm searchForm) {
        ResponseListData<CommunityBoardDTO, BoardSearchForm> result = boardManageService.searchCommunityBoards(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<CommunityBoardDTO> createCommunityBoard(CommunityBoardCreateRequest request) {
        ResponseData<CommunityBoardDTO> result = boardManageService.createCommunityBoard(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<CommunityBoardDTO> findCommunityBoard(String boardAlias) {
        ResponseData<CommunityBoardDTO> result = boardManageService.findCommunityBoard(boardAlias);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<CommunityBoardDTO> updateCommunityBoard(String boardAlias, CommunityBoardUpdateRequest request) {
        // As with plain boards, the alias argument takes priority over whatever alias the
        // community board request already holds.
        request.setBoardAlias(boardAlias);
        ResponseData<CommunityBoardDTO> result = boardManageService.updateCommunityBoard(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> syncCommunityBoard(BoardEvent event) {
        // The event object is forwarded as received, with no fields filled in from other
        // arguments.
        ResponseData<Boolean> result = boardManageService.syncCommunityBoard(event);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<PostDTO, PostSearchForm> searchPosts(PostSearchForm searchForm) {
        ResponseListData<PostDTO, PostSearchForm> result = boardManageService.searchPosts(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<PostDTO> createPost(String boardAlias, PostCreateRequest request) {
        // The alias has to be set before the service call, because the service receives only the
        // request and has no other way to learn the target board.
        request.setBoardAlias(boardAlias);
        ResponseData<PostDTO> result = boardManageService.createPost(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<PostDTO> findPost(String boardAlias, String postId, String password) {
        // The password is forwarded as given, null included; any decision on whether it is
        // required is made by the service.
        ResponseData<PostDTO> result = boardManageService.findPost(boardAlias, postId, password);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<PostDTO> updatePost(String boardAlias, String postId, PostUpdateRequest request) {
        // The board alias and post id are written into the request here; the request is changed in place.
        request.setBoardAlias(boardAlias);
        // Any id already inside the request body is replaced by the postId argument.
        request.setId(postId);
        ResponseData<PostDTO> result = boardManageService.updatePost(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<PostDeleteResponse> deletePosts(PostDeleteRequest request) {
        // The delete request is forwarded whole, unlike deleteBoards, which builds its request
        // from bare aliases.
        ResponseData<PostDeleteResponse> result = boardManageService.deletePosts(request);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<CommentDTO, CommentSearchForm> searchComments(CommentSearchForm searchForm) {
        ResponseListData<CommentDTO, CommentSearchForm> result = boardManageService.searchComments(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<CommentDTO> createComment(String boardAlias, String postId, CommentCreateRequest request) {
        // Both the board alias and the post id are copied into the request, because createComment
        // receives only the request object.
        request.setBoardAlias(boardAlias);
        request.setPostId(postId);
        ResponseData<CommentDTO> result = boardManageService.createComment(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<CommentDTO> findComment(String boardAlias, String postId, String commentId, String password) {
        // All four identifiers travel as separate arguments here; only the write operations fold
        // identifiers into their request objects.
        ResponseData<CommentDTO> result = boardManageService.findComment(boardAlias, postId, commentId, password);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<CommentDTO> updateComment(String boardAlias, String postId, String commentId, CommentUpdateRequest request) {
        request.setBoardAlias(boardAlias);
        request.setPostId(postId);
        // All three ids overwrite request fields, so a comment update always targets the board,
        // post and comment named by the arguments, whatever the body contained.
        request.setId(commentId);
        ResponseData<CommentDTO> result = boardManageService.updateComment(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<CommentDeleteResponse> deleteComments(CommentDeleteRequest request) {
        // Like deletePosts, the caller-built request is forwarded without being changed.
        ResponseData<CommentDeleteResponse> result = boardManageService.deleteComments(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<FeedbackRequestResult> requestFeedback(String boardAlias, FeedbackRequest request) {
        // Only the board alias is injected; any post or comment ids the feedback refers to must
        // already be set by the caller.
        request.setBoardAlias(boardAlias);
        ResponseData<FeedbackRequestResult> result = boardManageService.requestFeedback(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<FeedbackSummaryDTO> findPostFeedbackSummary(String boardAlias, String postId) {
        // Both summary lookups call the same service method, and the FeedbackType constant is the
        // only argument that differs between them.
        ResponseData<FeedbackSummaryDTO> result = boardManageService.findFeedbackSummary(boardAlias, FeedbackType.POST, postId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<FeedbackSummaryDTO> findCommentFeedbackSummary(String boardAlias, String postId) {
        // FeedbackType.COMMENT is passed together with the postId argument, so the service
        // receives a comment type paired with that id.
        ResponseData<FeedbackSummaryDTO> result = boardManageService.findFeedbackSummary(boardAlias, FeedbackType.COMMENT, postId);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<ProfileDTO, ProfileSearchForm> searchProfiles(ProfileSearchForm searchForm) {
        ResponseListData<ProfileDTO, ProfileSearchForm> result = boardManageService.searchProfiles(searchForm);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<ProfileDTO> createProfile(ProfileCreateRequest request) {
        ResponseData<ProfileDTO> result = boardManageService.createProfile(request);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<ProfileDTO> findProfile(String profileId) {
        // The profile is looked up by its own id; findProfileByUserId below looks it up through
        // the owning user's id.
        ResponseData<ProfileDTO> result = boardManageService.findProfile(profileId);
        return result.getBody();
    }

    @Override
    public ResponseWrapper<ProfileDTO> updateProfile(String profileId, ProfileUpdateRequest request) {
        // The id argument overwrites any id in the request, as in the other update methods.
        request.setId(profileId);
        ResponseData<ProfileDTO> result = boardManageService.updateProfile(request);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<ProfileSummaryDTO, ProfileSubscriberSearchForm> searchPublishers(String profileId, ProfileSubscriberSearchForm searchForm) {
        // Unlike the update methods, the profile id is passed next to the search form instead of
        // being written into it, so the form object is left unchanged.
        ResponseListData<ProfileSummaryDTO, ProfileSubscriberSearchForm> result = boardManageService.searchPublishers(profileId, searchForm);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<ProfileSummaryDTO, ProfileSubscriberSearchForm> searchSubscribers(String profileId, ProfileSubscriberSearchForm searchForm) {
        ResponseListData<ProfileSummaryDTO, ProfileSubscriberSearchForm> result = boardManageService.searchSubscribers(profileId, searchForm);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<ProfileSummaryDTO, DefaultSearchForm> recommendPublishers(String profileId, DefaultSearchForm searchForm) {
        // The recommendation call uses the generic DefaultSearchForm rather than the subscriber
        // form that the two methods above use.
        ResponseListData<ProfileSummaryDTO, DefaultSearchForm> result = boardManageService.recommendPublishers(profileId, searchForm);
        return result.getBody();
    }

    @Override
    public ResponseListWrapper<UserDTO, UserSearchForm> getUsersNotMappedProfile(UserSearchForm userSearchForm) {
        boardManageService.getUsersNotMappedProfile(userSearchForm);
        return null;
    }

    @Override
    public ResponseWrapper<ProfileDTO> findProfileByUserId(String userId) {
        // The user id is forwarded unchanged; the service decides how a user with no profile is
        // reported in the body.
        ResponseData<ProfileDTO> response = boardManageService.findProfileByUserId(userId);
        return response.getBody();
    }

    @Override
    public ResponseWrapper<Boolean> archiveProfilesByUserId(List<String> ids) {
        // The id list is wrapped in a new ProfileArchiveRequest through withUserIds, so archiving
        // here always goes by user ids and never by profile ids.
        ResponseData<Boolean> response = boardManageService.archiveProfiles(new ProfileArchiveRequest().withUserIds(ids));
        return response.getBody();
    }
}
