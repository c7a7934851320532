/*
 * Spring Data repository for PostViewCount rows, which pair a user id with a post id.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.PostViewCount;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface PostViewCountRepository extends JpaRepository<PostViewCount, Long>, QuerydslPredicateExecutor<PostViewCount> {

  /**
   * Counts every view row recorded for the post, whichever users they belong to.
   */
  @Query("select count(view) from PostViewCount view where view.postId = :postId")
  int countPostView(String postId);

  /**
   * Returns the single row for this user and post, or null when none exists.
   */
  @Query("select view from PostViewCount view where view.userId = :userId and view.postId = :postId")
  PostViewCount findPostViewCount(String userId, String postId);
}
