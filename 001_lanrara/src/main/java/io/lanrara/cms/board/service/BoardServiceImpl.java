/*
 * Implements the board service as a thin layer over one BoardDao for MongoDB. Each overload
 * without a collection name fills in a fixed default collection and calls its counterpart that
 * takes one, which forwards straight to the DAO. The only logic of its own concerns aliases.
 * generateBoardAlias builds or normalizes a board_-prefixed alias that names no existing
 * collection, and the comment methods reject an alias without that prefix before picking the
 * collection to use.
 */
package io.lanrara.cms.board.service;

import com.mongodb.client.MongoCollection;

import io.lanrara.cms.board.dao.mongo.BoardDao;
import io.lanrara.cms.board.domain.mongo.Board;
import io.lanrara.cms.board.domain.mongo.Comment;
import io.lanrara.cms.board.domain.mongo.Feedback;
import io.lanrara.cms.board.domain.mongo.FeedbackSummary;
import io.lanrara.cms.board.domain.mongo.Post;
import io.lanrara.cms.board.domain.mongo.Profile;
import io.lanrara.cms.board.domain.mongo.ProfileSubscriber;
import io.lanrara.cms.board.service.exception.BoardServiceErrorType;
import io.lanrara.cms.board.service.exception.BoardServiceException;
import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.type.RandomCharEnumType;

import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service("rcmBoardService")
public class BoardServiceImpl implements BoardService {

    private static final Logger log = LoggerFactory.getLogger(BoardServiceImpl.class);

    /**
     * Default collection for board records when no collection name is given.
     */
    private static final String DEFAULT_BOARD_COLLECTION_NAME = "board";
    private static final String DEFAULT_COMMENT_COLLECTION_NAME = "board";
    /**
     * Defaults for feedback, feedback summaries, profiles and profile subscribers, each in its own
     * collection.
     */
    private static final String DEFAULT_FEEDBACK_COLLECTION_NAME = "feedback";
    private static final String DEFAULT_FEEDBACK_SUMMARY_COLLECTION_NAME = "feedback_summary";
    private static final String DEFAULT_PROFILE_COLLECTION_NAME = "profile";
    private static final String DEFAULT_PROFILE_SUBSCRIBER_COLLECTION_NAME = "profile_subscriber";

    /**
     * Prefix every board alias must carry: generateBoardAlias adds it and
     * generateCommentCollectionName rejects aliases without it.
     */
    private static final String DEFAULT_BOARD_ID_PREFIX = "board_";

    /**
     * Every method ends in a call on this DAO; the service adds only default collection names and
     * alias checks.
     */
    protected final BoardDao boardDao;

    public BoardServiceImpl(final BoardDao boardDao) {
        this.boardDao = boardDao;
    }

    @Override
    public MongoCollection createCollection(String name) {
        // The name is passed to the DAO as is, with no board_ prefix added or checked.
        return boardDao.createCollection(name);
    }

    @Override
    public void dropCollection(String collectionName) {
        boardDao.dropCollection(collectionName);
    }

    @Override
    public String generateBoardAlias(@Nullable String boardAlias) throws BoardServiceException {
        // Null, empty or whitespace-only aliases take the random branch; any other alias skips to
        // the normalizing steps below.
        if (!StringUtils.isNotBlank(boardAlias)) {
            // At most three random candidates are tried before giving up.
            int retryMaxCount = 3;
            int retryCount = 0;
            while (retryCount < retryMaxCount) {
                try {
                    // A candidate is board_ followed by a six-character random string from
                    // RandomUtil.
                    boardAlias = DEFAULT_BOARD_ID_PREFIX + RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER, 6, false);
                    if (boardDao.existCollection(boardAlias)) {
                        // Throwing inside the try lets the catch below count a taken name as a
                        // failed attempt and draw again. An exception from the generator or the
                        // existence check counts the same way.
                        throw new BoardServiceException(BoardServiceErrorType.DUPLICATED_BOARD);
                    }
                    return boardAlias;
                } catch (Exception e) {
                    retryCount++;
                    // The failure goes to standard error rather than the class logger, and the
                    // loop continues.
                    e.printStackTrace();
                }
            }

            // Reached only when all three attempts failed, for example three taken candidates in a
            // row.
            throw new BoardServiceException(BoardServiceErrorType.CANNOT_CREATE_BOARD_ALIAS);
        }

        // A supplied alias gets the prefix exactly once: news becomes board_news, while board_news
        // stays unchanged.
        if (!StringUtils.startsWith(boardAlias, DEFAULT_BOARD_ID_PREFIX)) {
            boardAlias = DEFAULT_BOARD_ID_PREFIX + boardAlias;
        }

        // Unlike the random branch, a taken supplied alias fails at once with DUPLICATED_BOARD,
        // without retrying.
        if (boardDao.existCollection(boardAlias)) {
            throw new BoardServiceException(BoardServiceErrorType.DUPLICATED_BOARD);
        }

        return boardAlias;
    }

    @Override
    public Board createBoard(Board board) {
        // Board records go to the default board collection; createBoard inserts through the DAO,
        // while saveBoard uses its save call.
        return createBoard(board, DEFAULT_BOARD_COLLECTION_NAME);
    }

    @Override
    public Board createBoard(Board board, String collectionName) {
        return boardDao.insertBoard(board, collectionName);
    }

    @Override
    public void deleteBoardByAlias(String boardAlias) {
        // The board record is deleted by its alias from the default board collection.
        deleteBoardByAlias(boardAlias, DEFAULT_BOARD_COLLECTION_NAME);
    }

    @Override
    public void deleteBoardByAlias(String boardAlias, String collectionName) {
        boardDao.deleteBoardByAlias(boardAlias, collectionName);
    }

    @Override
    public Board findBoardByAlias(String boardAlias) {
        return findBoardByAlias(boardAlias, DEFAULT_BOARD_COLLECTION_NAME);
    }

    @Override
    public Board findBoardByAlias(String boardAlias, String collectionName) {
        return boardDao.findBoardByAlias(boardAlias, collectionName);
    }

    @Override
    public Board saveBoard(final Board board) {
        return saveBoard(board, DEFAULT_BOARD_COLLECTION_NAME);
    }

    @Override
    public Board saveBoard(final Board board, final String collectionName) {
        return boardDao.saveBoard(board, collectionName);
    }

    @Override
    public void deleteBoardAndCollection(String collectionName) {
        // The collection is dropped first, so if the drop throws, the board record stays in place.
        // The same argument then serves as the alias deleted from the default board collection.
        dropCollection(collectionName);
        deleteBoardByAlias(collectionName);
    }

    @Override
    public Post findPostByAlias(String boardAlias, String postId, String collectionName) {
        // Posts have no default collection, so the caller always names the board's collection.
        return boardDao.findPostByAlias(boardAlias, postId, collectionName);
    }

    @Override
    public Post createPost(Post post, String collectionName) {
        return boardDao.insertPost(post, collectionName);
    }

    @Override
    public Post savePost(Post post, String collectionName) {
        return boardDao.savePost(post, collectionName);
    }

    @Override
    public Page<Post> getPosts(Criteria criteria, Pageable pageable, String collectionName) {
        return boardDao.getPosts(criteria, pageable, collectionName);
    }

    @Override
    public List<Post> getAllPosts(String collectionName) {
        return boardDao.getAllPosts(collectionName);
    }

    @Override
    public String generateCommentCollectionName(String boardAlias) throws BoardServiceException {
        // Only aliases with the board_ prefix pass: board_news is accepted, while news throws
        // BOARD_NOT_FOUND.
        if (!StringUtils.startsWith(boardAlias, DEFAULT_BOARD_ID_PREFIX)) {
            throw new BoardServiceException(BoardServiceErrorType.BOARD_NOT_FOUND);
        }
        return StringUtils.replace(boardAlias, DEFAULT_BOARD_COLLECTION_NAME, DEFAULT_COMMENT_COLLECTION_NAME);
    }

    @Override
    public Comment createComment(Comment comment, String boardAlias) throws BoardServiceException {
        // The alias is checked and turned into the comment collection name before the DAO runs, so
        // a bad alias throws before anything is written.
        return boardDao.saveComment(comment, generateCommentCollectionName(boardAlias));
    }

    @Override
    public List<Comment> getCommentsByPostId(String postId, String boardAlias) throws BoardServiceException {
        // Uses the same alias check as createComment, then reads the comments for postId from that
        // collection.
        return boardDao.getCommentsByPostId(postId, generateCommentCollectionName(boardAlias));
    }

    @Override
    public Feedback findFeedback(String feedbackId) {
        // Feedback lookups default to the feedback collection.
        return findFeedback(feedbackId, DEFAULT_FEEDBACK_COLLECTION_NAME);
    }

    @Override
    public Feedback findFeedback(String feedbackId, String collectionName) {
        return boardDao.findFeedback(feedbackId, collectionName);
    }

    @Override
    public Feedback createFeedback(Feedback feedback) {
        return createFeedback(feedback, DEFAULT_FEEDBACK_COLLECTION_NAME);
    }

    @Override
    public Feedback createFeedback(Feedback feedback, String collectionName) {
        // New feedback goes through the DAO's insert, whereas saveFeedback uses its save.
        return boardDao.insertFeedback(feedback, collectionName);
    }

    @Override
    public Feedback saveFeedback(Feedback feedback) {
        return saveFeedback(feedback, DEFAULT_FEEDBACK_COLLECTION_NAME);
    }

    @Override
    public Feedback saveFeedback(Feedback feedback, String collectionName) {
        return boardDao.saveFeedback(feedback, collectionName);
    }

    @Override
    public Feedback findFeedbackByTarget(String boardAlias, String feedbackType, String targetId, String profileId) {
        // Matches one profile's feedback on one target by board alias, type, target id and profile
        // id.
        return findFeedbackByTarget(boardAlias, feedbackType, targetId, profileId, DEFAULT_FEEDBACK_COLLECTION_NAME);
    }

    @Override
    public Feedback findFeedbackByTarget(String boardAlias, String feedbackType, String targetId, String profileId, String collectionName) {
        return boardDao.findFeedbackByTarget(boardAlias, feedbackType, targetId, profileId, collectionName);
    }

    @Override
    public void deleteFeedback(Feedback feedback) {
        deleteFeedback(feedback, DEFAULT_FEEDBACK_COLLECTION_NAME);
    }

    @Override
    public void deleteFeedback(Feedback feedback, String collectionName) {
        boardDao.deleteFeedback(feedback, collectionName);
    }

    @Override
    public FeedbackSummary findFeedbackSummaryByTarget(String boardAlias, String feedbackType, String targetId) {
        // Summaries default to feedback_summary, separate from the feedback records, and are
        // matched without a profile id.
        return findFeedbackSummaryByTarget(boardAlias, feedbackType, targetId, DEFAULT_FEEDBACK_SUMMARY_COLLECTION_NAME);
    }

    @Override
    public FeedbackSummary findFeedbackSummaryByTarget(String boardAlias, String feedbackType, String targetId, String collectionName) {
        return boardDao.findFeedbackSummaryByTarget(boardAlias, feedbackType, targetId, collectionName);
    }

    @Override
    public FeedbackSummary saveFeedbackSummary(FeedbackSummary feedbackSummary) {
        return saveFeedbackSummary(feedbackSummary, DEFAULT_FEEDBACK_SUMMARY_COLLECTION_NAME);
    }

    @Override
    public FeedbackSummary saveFeedbackSummary(FeedbackSummary feedbackSummary, String collectionName) {
        return boardDao.saveFeedbackSummary(feedbackSummary, collectionName);
    }

    @Override
    public Profile createProfile(Profile profile) {
        return createProfile(profile, DEFAULT_PROFILE_COLLECTION_NAME);
    }

    @Override
    public Profile createProfile(Profile profile, String collectionName) {
        // Unlike createBoard, createPost and createFeedback, which use DAO insert calls, profile
        // creation uses the DAO's save, the same call saveProfile makes.
        return boardDao.saveProfile(profile, collectionName);
    }

    @Override
    public Page<Profile> getProfiles(Criteria criteria, Pageable pageable) {
        // Criteria and paging are passed to the DAO unchanged against the profile collection.
        return getProfiles(criteria, pageable, DEFAULT_PROFILE_COLLECTION_NAME);
    }

    @Override
    public Page<Profile> getProfiles(Criteria criteria, Pageable pageable, String collectionName) {
        return boardDao.getProfiles(criteria, pageable, collectionName);
    }

    @Override
    public Profile findProfileById(String profileId) {
        return findProfileById(profileId, DEFAULT_PROFILE_COLLECTION_NAME);
    }

    @Override
    public Profile findProfileById(String profileId, String collectionName) {
        return boardDao.findProfileById(profileId, collectionName);
    }

    @Override
    public Profile findProfileByUserId(String userId) {
        // Looks up by the owning user's id in the profile collection, not by the profile id.
        return findProfileByUserId(userId, DEFAULT_PROFILE_COLLECTION_NAME);
    }

    @Override
    public Profile findProfileByUserId(String userId, String collectionName) {
        return boardDao.findProfileByUserId(userId, collectionName);
    }

    @Override
    public Profile saveProfile(Profile profile) {
        return saveProfile(profile, DEFAULT_PROFILE_COLLECTION_NAME);
    }

    @Override
    public Profile saveProfile(Profile profile, String collectionName) {
        return boardDao.saveProfile(profile, collectionName);
    }

    @Override
    public Page<ProfileSubscriber> getProfileSubscribers(Profile profile, Pageable pageable) {
        // Subscribers of the given profile are read page by page from profile_subscriber.
        return getProfileSubscribers(profile, pageable, DEFAULT_PROFILE_SUBSCRIBER_COLLECTION_NAME);
    }

    @Override
    public Page<ProfileSubscriber> getProfileSubscribers(Profile profile, Pageable pageable, String collectionName) {
        return boardDao.getProfileSubscribers(profile, pageable, collectionName);
    }

    @Override
    public void saveProfileSubscriber(ProfileSubscriber profileSubscriber) {
        // Saving returns nothing, so callers keep their own reference to the subscriber.
        saveProfileSubscriber(profileSubscriber, DEFAULT_PROFILE_SUBSCRIBER_COLLECTION_NAME);
    }

    @Override
    public void saveProfileSubscriber(ProfileSubscriber profileSubscriber, String collectionName) {
        boardDao.saveProfileSubscriber(profileSubscriber, collectionName);
    }

    @Override
    public ProfileSubscriber findProfileSubscriber(String profileId, String subscriberId) {
        // A subscription is matched by both the profile id and the subscriber id.
        return findProfileSubscriber(profileId, subscriberId, DEFAULT_PROFILE_SUBSCRIBER_COLLECTION_NAME);
    }

    @Override
    public ProfileSubscriber findProfileSubscriber(String profileId, String subscriberId, String collectionName) {
        return boardDao.findProfileSubscriber(profileId, subscriberId, collectionName);
    }

    @Override
    public void deleteProfileSubscriber(ProfileSubscriber profileSubscriber) {
        // Removal defaults to profile_subscriber, the same collection that subscriber lookups and
        // saves use.
        deleteProfileSubscriber(profileSubscriber, DEFAULT_PROFILE_SUBSCRIBER_COLLECTION_NAME);
    }

    @Override
    public void deleteProfileSubscriber(ProfileSubscriber profileSubscriber, String collectionName) {
        boardDao.deleteProfileSubscriber(profileSubscriber, collectionName);
    }
}
