/*
 * Wraps the comment repository from CommentDao for searching, saving, counting, deleting and
 * migrating comments. Writes run inside Spring transactions. Deletion is either a soft
 * mark-and-save or a hard delete by id, and bulk removal and board migration work per service and
 * entity pair.
 */
package io.lanrara.cms.comment.service.extension;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.comment.dao.CommentDao;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.domain.Comment;
import io.lanrara.cms.comment.domain.CommentAsset;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.util.NumberUtil;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmJpaCommentService")
public class JpaCommentService {

    protected final CommentDao dao;

    public JpaCommentService(CommentDao dao) {
        this.dao = dao;
    }

    public Page<Comment> searchComments(CommentSearchForm searchForm) {

        // Only these properties take part in the search. The last entry pairs parentCommentId with
        // the path parentComment.id.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Comment.class, searchForm, new String[] {
                "content",
                "depth",
                "temporaryDeleted",
                "parentCommentId:parentComment.id"
        });

        return this.dao.getCommentRepository().findAll(simpleSearchContext);
    }

    @Transactional
    public Comment saveComment(Comment comment) {
        return this.dao.getCommentRepository().save(comment);
    }

    @Transactional
    public void saveComments(List<Comment> comments) {
        this.dao.getCommentRepository().saveAll(comments);
    }

    public Optional<Comment> findCommentById(Long commentId) {
        return this.dao.getCommentRepository().findById(commentId);
    }

    public List<CommentAsset> getCommentAssets(Long commentId) {
        return this.dao.getCommentRepository().getCommentAssets(commentId);
    }

    public int findLatestCommentSequence(String serviceId, String serviceEntityId) {
        return this.dao.getCommentRepository().findLatestCommentSequence(serviceId, serviceEntityId);
    }

    @Transactional
    public void deleteComment(Comment comment, boolean temporaryDelete) {

        // A soft delete stores the Comment returned by deleteTemporary. Saving the old reference
        // instead would lose the change if that method returns a new instance.
        if (temporaryDelete) {
            comment = comment.deleteTemporary();
            saveComment(comment);
        } else {
            // A hard delete needs only the id, so the rest of the passed comment is ignored.
            this.dao.getCommentRepository().deleteById(comment.getId());
        }
    }

    public int getCommentCount(String serviceId, String serviceEntityId) {
        Integer count = this.dao.getCommentRepository().getCommentCount(serviceId, serviceEntityId);
        // A null count from the repository becomes 0, so callers always get a plain int.
        return NumberUtil.getInteger(count, 0);
    }

    @Transactional
    public void deleteAllCommentsByServiceId(String serviceId, String serviceEntityId) {
        List<Comment> comments = this.dao.getCommentRepository().getCommentsByService(serviceId, serviceEntityId);
        // The list is checked before use, so a null or empty result skips the deleteAll call.
        if(CollectionUtils.isNotEmpty(comments)) {
            this.dao.getCommentRepository().deleteAll(comments);
        }
    }

    @Transactional
    public boolean migrateAllComments(String serviceAlias, ArticleIdentifier identifier) {

        // Any exception is printed and rethrown, so the update rolls back and the caller sees the
        // cause.
        try {
            // Arguments go in the order entity id, service id, alias, then the article id
            // converted to a String.
            this.dao.getCommentRepository().migrateAllComments(
                    identifier.getServiceEntityId(),
                    identifier.getServiceId(),
                    serviceAlias,
                    String.valueOf(identifier.getId())
            );
            // Success is reported only as true. Failures surface as exceptions, never as false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing the caught Exception compiles without a throws clause because the try
            // block throws no checked exceptions.
            throw e;
        }
    }


}
