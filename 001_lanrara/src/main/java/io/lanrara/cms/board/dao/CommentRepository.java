/*
 * Spring Data JPA repository for Comment entities. Its JPQL queries list an article's comments in
 * thread order, load a comment's attachments, count an article's comments and compute the next
 * free group sequence. Derived finders step to the neighbouring comment by id.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.Comment;
import io.lanrara.cms.board.domain.CommentAsset;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface CommentRepository extends JpaRepository<Comment, Long>, QuerydslPredicateExecutor<Comment> {

    /**
     * Parent rows are fetched in the same query. Top-level comments (null parent id) come first,
     * then replies grouped by parent id, each group in id order.
     */
    @Query(value = "select comment from Comment comment left join fetch comment.parentComment  where comment.article.id = :articleId order by comment.parentComment.id asc nulls first, comment.id asc")
    List<Comment> getCommentsByArticleId(Long articleId);

    @Query(value = "select asset from CommentAsset asset where comment.id = :commentId")
    List<CommentAsset> getCommentAssets(Long commentId);

    /**
     * Yields one more than the highest stored sequence across every comment. For example, a
     * maximum of 7 gives 8, and an empty table gives 1 through coalesce.
     */
    @Query(value = "select coalesce(max(comment.sequence + 1), 1) from Comment comment")
    int findLatestCommentSequence();

    @Query(value = "select count(comment) from Comment comment where comment.article.id = :articleId")
    int getCommentCountByArticleId(Long articleId);

    /**
     * Returns the comment with the nearest smaller id, or null when none exists. The finder below
     * does the same with the nearest larger id.
     */
    Comment findFirstByIdIsLessThanOrderByIdDesc(Long commentId);

    Comment findFirstByIdIsGreaterThanOrderByIdAsc(Long commentId);

}
