/*
 * JPA entity that records one post view as a row holding the viewer's userId, the board alias and
 * the post id, cached in the "group-entity" second-level cache region with READ_WRITE concurrency.
 * New rows come from create, which copies the three values from a PostViewCountRequest and leaves
 * id null. The id is filled by the @IdGenerator mapping. The with* methods set a field and return
 * this for chaining. Equality and hashing use only the three business values, never id or
 * createdAt.
 */
package io.lanrara.cms.board.domain;

import io.lanrara.cms.board.data.PostViewCountRequest;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 게시(post) 조회 로그
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POST_VIEW_COUNT")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
public class PostViewCount implements EssentialEntity {

    /**
     * Null until generated on persist; excluded from equals and hashCode, but included in
     * toString.
     */
    @Id
    @IdGenerator
    private Long id;

    @IndexField
    @Column(name = "USER_ID")
    private String userId;

    @IndexField
    @Column(name = "BOARD_ALIAS")
    private String boardAlias;

    @IndexField
    @Column(name = "POST_ID")
    private String postId;

    public PostViewCount withId(Long id) {
        this.id = id;
        return this;
    }

    public PostViewCount withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PostViewCount withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public PostViewCount withPostId(String postId) {
        this.postId = postId;
        return this;
    }

    /**
     * Requires a non-null request, which is dereferenced directly; null field values are copied
     * through as null.
     */
    public static PostViewCount create(PostViewCountRequest request) {
        PostViewCount postViewCount = new PostViewCount()
                .withUserId(request.getUserId())
                .withPostId(request.getPostId())
                .withBoardAlias(request.getBoardAlias());
        return postViewCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a JOINED subclass never equals a plain
        // PostViewCount, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        PostViewCount that = (PostViewCount) o;
        // Two views by user "u1" of post "p9" on board "notice" are equal even if their ids
        // differ, so a set holds one of them.
        return Objects.equals(userId, that.userId) && Objects.equals(boardAlias, that.boardAlias) && Objects.equals(postId, that.postId);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; they are mutable through setters, so changing one
        // while the object sits in a hash-based collection makes it unfindable there.
        return Objects.hash(userId, boardAlias, postId);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("userId", userId)
                .append("boardAlias", boardAlias)
                .append("postId", postId)
                .append("createdAt", getCreatedAt())
                .toString();
    }

    public Long getId() {
        return id;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public String getBoardAlias() {
        return boardAlias;
    }

    public String getPostId() {
        return postId;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setBoardAlias(final String boardAlias) {
        this.boardAlias = boardAlias;
    }

    public void setPostId(final String postId) {
        this.postId = postId;
    }
}
