/*
 * Implements BoardDao on the MongoTemplate bean named cmsMongoTemplate, which is its only state.
 * Each method checks collectionName with StringUtils.isBlank. A null, empty or whitespace-only
 * name uses the template overload that resolves the collection from the entity class, and any
 * other name uses the overload that targets that collection. Lookups build equality Criteria
 * queries and return null when nothing matches. Paged reads run one find limited by the Pageable,
 * then a separate count over the same filter, and combine both into a Page.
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.BasicQuery;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.support.PageableExecutionUtils;
import org.springframework.stereotype.Repository;

@Repository("rcmBoardDao")
public class BoardDaoImpl implements BoardDao {

    private static final Logger log = LoggerFactory.getLogger(BoardDaoImpl.class);

    private final MongoTemplate mongoTemplate;

    /**
     * The qualifier binds this DAO to the template registered as cmsMongoTemplate, so every read
     * and write goes to that template's database.
     */
    public BoardDaoImpl(@Qualifier("cmsMongoTemplate") MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public MongoCollection createCollection(String collectionName) {
        // The MongoDB server rejects creating a collection that already exists, so callers can
        // check existCollection first.
        MongoCollection collection = this.mongoTemplate.createCollection(collectionName);
        return collection;
    }

    @Override
    public void dropCollection(String collectionName) {
        this.mongoTemplate.dropCollection(collectionName);
    }

    @Override
    public Boolean existCollection(String collectionName) {
        return this.mongoTemplate.collectionExists(collectionName);
    }

    @Override
    public Board insertBoard(Board board, String collectionName) {
        // Insert writes a new document and fails on a duplicate id, unlike saveBoard, which
        // replaces an existing document with the same id. Example: a collectionName of " " counts
        // as blank and uses the class-mapped collection.
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.insert(board) :
                this.mongoTemplate.insert(board, collectionName);
    }

    @Override
    public void deleteBoardByAlias(String boardAlias, String collectionName) {
        Query query = Query.query(Criteria.where("boardAlias").is(boardAlias));
        if (StringUtils.isBlank(collectionName)) {
            // Remove deletes every document that matches, so all boards sharing this alias are
            // removed, not just the first.
            this.mongoTemplate.remove(query, Board.class);
        } else {
            this.mongoTemplate.remove(query, Board.class, collectionName);
        }
    }

    @Override
    public Board findBoardByAlias(String boardAlias, String collectionName) {
        Query query = Query.query(Criteria.where("boardAlias").is(boardAlias));
        // findOne returns null when no board has the alias, and returns one document when several
        // share it.
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findOne(query, Board.class) :
                this.mongoTemplate.findOne(query, Board.class, collectionName);
    }

    @Override
    public Board saveBoard(Board board, String collectionName) {
        // Save inserts when the entity has no matching id and otherwise overwrites the whole
        // stored document.
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.save(board) :
                this.mongoTemplate.save(board, collectionName);
    }

    @Override
    public Post findPostByAlias(String boardAlias, String postId, String collectionName) {
        // Spring Data maps the "id" property to MongoDB's _id, and both conditions must hold.
        Query query = Query.query(Criteria.where("boardAlias").is(boardAlias).and("id").is(postId));
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findOne(query, Post.class) :
                this.mongoTemplate.findOne(query, Post.class, collectionName);
    }

    @Override
    public Post insertPost(Post post, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.insert(post) :
                this.mongoTemplate.insert(post, collectionName);
    }

    @Override
    public Post savePost(Post post, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.save(post) :
                this.mongoTemplate.save(post, collectionName);
    }

    @Override
    public Page<Post> getPosts(Criteria criteria, Pageable pageable, String collectionName) {
        // The Pageable adds skip, limit and sort to the query. Example: page index 2 with size 10
        // skips 20 documents and returns up to 10.
        Query query = new Query().with(pageable);
        if(criteria != null) query.addCriteria(criteria);
        List<Post> result;
        long count;
        if (StringUtils.isBlank(collectionName)) {
            result = this.mongoTemplate.find(query, Post.class);
            // BasicQuery is built from the filter document alone, so the count ignores skip, limit
            // and sort and gives the total across all pages.
            count = this.mongoTemplate.count(new BasicQuery(query.getQueryObject()), Post.class);
        } else {
            result = this.mongoTemplate.find(query, Post.class, collectionName);
            count = this.mongoTemplate.count(new BasicQuery(query.getQueryObject()), Post.class, collectionName);
        }
        // getPage may work out the total from the content size, for example on a first page
        // shorter than the page size, but the count query has already run by this point.
        return PageableExecutionUtils.getPage(result, pageable, () -> count);
    }

    @Override
    public List<Post> getAllPosts(String collectionName) {
        // Loads every post in the collection at once, with no paging or filter.
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findAll(Post.class) :
                this.mongoTemplate.findAll(Post.class, collectionName);
    }

    @Override
    public Comment insertComment(Comment comment, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.insert(comment) :
                this.mongoTemplate.insert(comment, collectionName);
    }

    @Override
    public Comment saveComment(Comment comment, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.save(comment) :
                this.mongoTemplate.save(comment, collectionName);
    }

    @Override
    public List<Comment> getCommentsByPostId(String postId, String collectionName) {
        // No sort is applied, so comments come back in whatever order the server returns them, and
        // an unknown postId gives an empty list.
        Query query = Query.query(Criteria.where("postId").is(postId));
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.find(query, Comment.class) :
                this.mongoTemplate.find(query, Comment.class, collectionName);
    }

    @Override
    public Feedback findFeedback(String id, String collectionName) {
        // findById returns null when no feedback has this id.
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findById(id, Feedback.class) :
                this.mongoTemplate.findById(id, Feedback.class, collectionName);
    }

    @Override
    public Feedback insertFeedback(Feedback feedback, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.insert(feedback) :
                this.mongoTemplate.insert(feedback, collectionName);
    }

    @Override
    public Feedback saveFeedback(Feedback feedback, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.save(feedback) :
                this.mongoTemplate.save(feedback, collectionName);
    }

    @Override
    public Feedback findFeedbackByTarget(String boardAlias, String feedbackType,
                                         String targetId, String profileId,
                                         String collectionName) {
        // A null argument becomes an equality test against null, which in MongoDB also matches
        // documents where that field is missing.
        Query query = Query.query(Criteria.where("boardAlias").is(boardAlias)
                .and("targetId").is(targetId)
                .and("feedbackType").is(feedbackType)
                .and("profileId").is(profileId));
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findOne(query, Feedback.class) :
                this.mongoTemplate.findOne(query, Feedback.class, collectionName);
    }

    @Override
    public void deleteFeedback(Feedback feedback, String collectionName) {
        if (StringUtils.isBlank(collectionName)) {
            // Removing an entity deletes the document by the entity's id, so the feedback must
            // carry the id it was stored with.
            this.mongoTemplate.remove(feedback);
        } else {
            this.mongoTemplate.remove(feedback, collectionName);
        }
    }

    @Override
    public FeedbackSummary findFeedbackSummaryByTarget(String boardAlias, String feedbackType,
                                                       String postId, String collectionName) {
        // The summary key is board, type and target only, so the same summary is found whichever
        // profile gave the feedback.
        Query query = Query.query(Criteria.where("boardAlias").is(boardAlias)
                .and("feedbackType").is(feedbackType).and("targetId").is(postId));
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findOne(query, FeedbackSummary.class) :
                this.mongoTemplate.findOne(query, FeedbackSummary.class, collectionName);
    }

    @Override
    public FeedbackSummary saveFeedbackSummary(FeedbackSummary feedbackSummary, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.save(feedbackSummary) :
                this.mongoTemplate.save(feedbackSummary, collectionName);
    }

    @Override
    public Profile saveProfile(Profile profile, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.save(profile) :
                this.mongoTemplate.save(profile, collectionName);
    }

    @Override
    public Page<Profile> getProfiles(Criteria criteria, Pageable pageable, String collectionName) {
        Query query = new Query().with(pageable);
        if(criteria != null) query.addCriteria(criteria);
        List<Profile> result;
        long count;
        if (StringUtils.isBlank(collectionName)) {
            result = this.mongoTemplate.find(query, Profile.class);
            // As in getPosts, the count uses only the filter, so the Page's total covers every
            // matching profile.
            count = this.mongoTemplate.count(new BasicQuery(query.getQueryObject()), Profile.class);
        } else {
            result = this.mongoTemplate.find(query, Profile.class, collectionName);
            count = this.mongoTemplate.count(new BasicQuery(query.getQueryObject()), Profile.class, collectionName);
        }
        return PageableExecutionUtils.getPage(result, pageable, () -> count);
    }

    @Override
    public Profile findProfileById(String profileId, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findById(profileId, Profile.class) :
                this.mongoTemplate.findById(profileId, Profile.class, collectionName);
    }

    @Override
    public Profile findProfileByUserId(String userId, String collectionName) {
        // If several profiles share a userId, findOne returns just one of them.
        Query query = Query.query(Criteria.where("userId").is(userId));
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findOne(query, Profile.class) :
                this.mongoTemplate.findOne(query, Profile.class, collectionName);
    }

    @Override
    public Page<ProfileSubscriber> getProfileSubscribers(Profile profile, Pageable pageable, String collectionName) {
        Query query = new Query().with(pageable);
        // The profile must not be null, because its id is read here. The exists(true) condition
        // drops subscription documents with no subscriber field, even when their publisher
        // matches.
        query.addCriteria(new Criteria().andOperator(
                Criteria.where("publisher").is(profile.getId()),
                Criteria.where("subscriber").exists(true)
        ));
        List<ProfileSubscriber> result;
        long count;
        if (StringUtils.isBlank(collectionName)) {
            result = this.mongoTemplate.find(query, ProfileSubscriber.class);
            count = this.mongoTemplate.count(new BasicQuery(query.getQueryObject()), ProfileSubscriber.class);
        } else {
            result = this.mongoTemplate.find(query, ProfileSubscriber.class, collectionName);
            // The count reuses the same $and filter, so it also leaves out documents that lack a
            // subscriber.
            count = this.mongoTemplate.count(new BasicQuery(query.getQueryObject()), ProfileSubscriber.class, collectionName);
        }
        return PageableExecutionUtils.getPage(result, pageable, () -> count);
    }

    @Override
    public ProfileSubscriber saveProfileSubscriber(ProfileSubscriber profileSubscriber, String collectionName) {
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.save(profileSubscriber) :
                this.mongoTemplate.save(profileSubscriber, collectionName);
    }

    @Override
    public ProfileSubscriber findProfileSubscriber(String profileId, String subscriberId, String collectionName) {
        // Both ids must match, so this finds the single subscription from subscriberId to
        // profileId, or null if there is none.
        Query query = Query.query(Criteria.where("publisher").is(profileId).and("subscriber").is(subscriberId));
        return StringUtils.isBlank(collectionName) ? this.mongoTemplate.findOne(query, ProfileSubscriber.class) :
                this.mongoTemplate.findOne(query, ProfileSubscriber.class, collectionName);
    }

    @Override
    public void deleteProfileSubscriber(ProfileSubscriber profileSubscriber, String collectionName) {
        if (StringUtils.isBlank(collectionName)) {
            // The subscription is removed by its id, so it should be an entity loaded or saved
            // through this DAO.
            this.mongoTemplate.remove(profileSubscriber);
        } else {
            this.mongoTemplate.remove(profileSubscriber, collectionName);
        }
    }
}
