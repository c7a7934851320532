/*
 * Spring Data repository for Post entities keyed by String id, with Querydsl predicate queries;
 * getPostAssets loads the PostAsset rows attached to one post id.
 */
package io.lanrara.cms.board.dao;

import io.lanrara.cms.board.domain.Post;
import io.lanrara.cms.board.domain.PostAsset;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface PostRepository extends JpaRepository<Post, String>, QuerydslPredicateExecutor<Post> {

  @Query("select asset from PostAsset asset where post.id = :postId")
  List<PostAsset> getPostAssets(String postId);

}
