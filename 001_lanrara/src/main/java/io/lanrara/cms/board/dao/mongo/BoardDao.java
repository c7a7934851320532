/*
 * Declares the MongoDB persistence operations for the board module: managing collections and
 * storing boards, posts, comments, feedback, feedback summaries, profiles and profile
 * subscriptions. Every operation takes a collection name as its last argument, so a caller can
 * send any entity to a named collection. In BoardDaoImpl a blank name falls back to the collection
 * mapped for the entity class. Paged reads accept a Spring Data Criteria filter and a Pageable,
 * and return a Page that carries the total match count.
 */
package io.lanrara.cms.board.dao.mongo;

import com.mongodb.client.MongoCollection;

import io.lanrara.cms.board.domain.mongo.Board;
import io.lanrara.cms.board.domain.mongo.Comment;
import io.lanrara.cms.board.domain.mongo.Feedback;
import io.lanrara.cms.board.domain.mongo.FeedbackSummary;
import io.lanrara.cms.board.domain.mongo.Post;
import io.lanrara.cms.board.domain.mongo.Profile;
import io.lanrara.cms.board.domain.mongo.ProfileSubscriber;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.query.Criteria;

public interface BoardDao {

    MongoCollection createCollection(String collectionName);

    void dropCollection(String collectionName);

    Boolean existCollection(String collectionName);

    Board insertBoard(Board board, String collectionName);

    void deleteBoardByAlias(String boardAlias, String collectionName);

    Board findBoardByAlias(String boardAlias, String collectionName);

    Board saveBoard(Board board, String collectionName);

    /**
     * In BoardDaoImpl the second argument is matched against the post's id together with
     * boardAlias, so a post id from another board yields null.
     */
    Post findPostByAlias(String boardAlias, String postAlias, String collectionName);

    Post insertPost(Post post, String collectionName);

    Post savePost(Post post, String collectionName);

    /**
     * A null criteria means no filter, so the page is cut from all posts in the collection.
     */
    Page<Post> getPosts(Criteria criteria, Pageable pageable, String collectionName);

    List<Post> getAllPosts(String collectionName);

    Comment insertComment(Comment comment, String collectionName);

    Comment saveComment(Comment comment, String collectionName);

    List<Comment> getCommentsByPostId(String postId, String collectionName);

    Feedback findFeedback(String id, String collectionName);

    Feedback insertFeedback(Feedback feedback, String collectionName);

    Feedback saveFeedback(Feedback feedback, String collectionName);

    /**
     * In BoardDaoImpl postId is matched against the feedback's targetId field, and all four values
     * must match for a hit.
     */
    Feedback findFeedbackByTarget(String boardAlias, String feedbackType,
                                  String postId, String profileId,
                                  String collectionName);

    void deleteFeedback(Feedback feedback, String collectionName);

    /**
     * No profile is part of the key, so the lookup finds the summary shared by every profile's
     * feedback on one target and type.
     */
    FeedbackSummary findFeedbackSummaryByTarget(String boardAlias, String feedbackType,
                                                String postId, String collectionName);

    FeedbackSummary saveFeedbackSummary(FeedbackSummary feedbackSummary, String collectionName);

    Profile saveProfile(Profile profile, String collectionName);

    Page<Profile> getProfiles(Criteria criteria, Pageable pageable, String collectionName);

    Profile findProfileById(String profileId, String collectionName);

    Profile findProfileByUserId(String userId, String collectionName);

    /**
     * Returns the subscriptions whose publisher is the given profile's id and which have a
     * subscriber field.
     */
    Page<ProfileSubscriber> getProfileSubscribers(Profile profile, Pageable pageable, String collectionName);

    ProfileSubscriber saveProfileSubscriber(ProfileSubscriber profileSubscriber, String collectionName);

    ProfileSubscriber findProfileSubscriber(String profileId, String subscriberId, String collectionName);

    void deleteProfileSubscriber(ProfileSubscriber profileSubscriber, String collectionName);
}
