/*
 * Carries the board alias, post or comment id and user id that identify a view-count update.
 * Fluent with-setters let the fields be filled in one chained expression.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestDataField;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class PostViewCountRequest implements Serializable {
    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값", example = "lanraraBoard")
    private String boardAlias;
    @RestDataField(name = "게시물 또는 댓글의 시퀀스 ID", description = "게시물 또는 댓글의 시퀀스 ID", example = "board-id")
    private String postId;
    private String userId;

    /**
     * Each with-method sets one field and returns this, e.g. new
     * PostViewCountRequest().withBoardAlias("lanraraBoard").withPostId("board-id").
     */
    public PostViewCountRequest withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public PostViewCountRequest withPostId(String postId) {
        this.postId = postId;
        return this;
    }

    public PostViewCountRequest withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
