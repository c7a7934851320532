/*
 * Declares the board persistence service over MongoDB: collection management, alias generation,
 * and reads and writes for boards, posts, comments, feedback, feedback summaries, profiles and
 * profile subscribers. Most operations come in pairs, where the short form uses a default
 * collection chosen by the implementation and the long form takes an explicit collection name.
 * Post operations always take a collection name. Comment operations take a board alias instead and
 * derive their collection from it, failing with BoardServiceException when the alias is not a
 * board alias.
 */
package io.lanrara.cms.board.service;

import com.mongodb.client.MongoCollection;

import io.lanrara.cms.board.domain.mongo.Board;
import io.lanrara.cms.board.domain.mongo.Comment;
import io.lanrara.cms.board.domain.mongo.Feedback;
import io.lanrara.cms.board.domain.mongo.FeedbackSummary;
import io.lanrara.cms.board.domain.mongo.Post;
import io.lanrara.cms.board.domain.mongo.Profile;
import io.lanrara.cms.board.domain.mongo.ProfileSubscriber;
import io.lanrara.cms.board.service.exception.BoardServiceException;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * 게시판
 */
public interface BoardService {
    /**
     * Creates and returns a MongoDB collection under the given name; the implementation treats the
     * argument as a plain collection name.
     */
    MongoCollection createCollection(String boardAlias) throws BoardServiceException;
    void dropCollection(String collectionName);

    /**
     * Returns a board alias that starts with board_ and names no existing collection, generating a
     * random one when the argument is blank. BoardServiceException signals a taken alias or that
     * no free random one was found.
     */
    String generateBoardAlias(String alias) throws BoardServiceException;

    /* @Board */
    Board createBoard(Board board);
    Board createBoard(Board board, String collectionName);
    void deleteBoardByAlias(String boardAlias);
    void deleteBoardByAlias(String boardAlias, String collectionName);
    Board findBoardByAlias(String boardAlias);
    Board findBoardByAlias(String boardAlias, String collectionName);
    Board saveBoard(final Board board);
    Board saveBoard(final Board board, String collectionName);

    /**
     * Removes both the collection and the board record; the implementation uses the one argument
     * as the collection name and as the alias.
     */
    void deleteBoardAndCollection(String boardAlias);

    /* @Post */
    Post findPostByAlias(String boardAlias, String postId, String collectionName);
    Post createPost(Post board, String collectionName);
    Post savePost(Post post, String collectionName);
    Page<Post> getPosts(Criteria criteria, Pageable pageable, String collectionName);
    List<Post> getAllPosts(String collectionName);

    /* @Comment */
    String generateCommentCollectionName(String boardAlias) throws BoardServiceException;
    /**
     * The implementation handles targetCollection as a board alias, not a collection name, and
     * passes it through generateCommentCollectionName.
     */
    Comment createComment(Comment comment, String targetCollection) throws BoardServiceException;
    List<Comment> getCommentsByPostId(String postId, String boardAlias) throws BoardServiceException;

    /* @Feedback */
    Feedback findFeedback(String feedbackId);
    Feedback findFeedback(String feedbackId, String collectionName);
    Feedback createFeedback(Feedback feedback);
    Feedback createFeedback(Feedback feedback, String collectionName);
    Feedback saveFeedback(final Feedback feedback);
    Feedback saveFeedback(final Feedback feedback, final String collectionName);
    Feedback findFeedbackByTarget(String boardAlias, String feedbackType, String targetId, String profileId);
    Feedback findFeedbackByTarget(String boardAlias, String feedbackType, String targetId, String profileId, String collectionName);
    void deleteFeedback(final Feedback feedback);
    void deleteFeedback(final Feedback feedback, final String collectionName);

    /* @FeedbackSummary */
    FeedbackSummary findFeedbackSummaryByTarget(String boardAlias, String feedbackType, String targetId);
    FeedbackSummary findFeedbackSummaryByTarget(String boardAlias, String feedbackType, String targetId, String collectionName);
    FeedbackSummary saveFeedbackSummary(FeedbackSummary summary);
    FeedbackSummary saveFeedbackSummary(FeedbackSummary summary, String collectionName);

    /* @Profile */
    Profile createProfile(Profile profile);
    Profile createProfile(Profile profile, String collectionName);
    Page<Profile> getProfiles(Criteria criteria, Pageable pageable);
    Page<Profile> getProfiles(Criteria criteria, Pageable pageable, String collectionName);
    Profile findProfileById(final String profileId);
    Profile findProfileById(final String profileId, final String collectionName);
    Profile saveProfile(final Profile profile);
    Profile saveProfile(final Profile profile, final String collectionName);
    /**
     * Looks a profile up by the owning user's id rather than by the profile's own id.
     */
    Profile findProfileByUserId(final String userId);
    Profile findProfileByUserId(final String userId, final String collectionName);

    /* @ProfileSubscriber */
    ProfileSubscriber findProfileSubscriber(String profileId, String subscriberId);
    ProfileSubscriber findProfileSubscriber(String profileId, String subscriberId, String collectionName);
    Page<ProfileSubscriber> getProfileSubscribers(Profile profile, Pageable page);
    Page<ProfileSubscriber> getProfileSubscribers(Profile profile, Pageable page, String collectionName);
    void saveProfileSubscriber(ProfileSubscriber subscriber);
    void saveProfileSubscriber(ProfileSubscriber subscriber, String collectionName);
    void deleteProfileSubscriber(ProfileSubscriber subscriber);
    void deleteProfileSubscriber(ProfileSubscriber subscriber, String collectionName);
}
