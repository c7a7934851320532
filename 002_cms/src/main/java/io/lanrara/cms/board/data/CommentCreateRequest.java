/*
 * Holds what a client sends to create a comment on a board article, with bean-validation
 * constraints on the board alias, article id and content, and RestData annotations that describe
 * each field. Lombok generates accessors, equals/hashCode, toString and both constructors; the
 * with-methods let callers chain assignments on one instance.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@RestData(name = "댓글 생성 요청", description = "댓글 생성 요청 정보")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CommentCreateRequest implements Serializable {

    @RestDataField(name = "그룹 시스템 키", description = "시스템에서 사용하는 그룹 키 값.", example = "sampleGroup")
    private String groupAlias;

    /**
     * NotNull rejects only null, so an empty alias still passes, and the check runs only where the
     * request is validated.
     */
    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.", example = "sampleGroupBoard")
    @NotNull
    private String boardAlias;

    @RestDataField(name = "게시물 시퀀스 ID", description = "게시물 시퀀스 ID", example = "article-id")
    @NotNull
    private Long articleId;

    /**
     * Carries no constraint, so null passes validation.
     */
    @RestDataField(name = "최상위 댓글 ID", description = "최상위 댓글 ID", example = "parent-comment-id")
    private Long parentCommentId;

    @RestDataField(name = "내용", description = "댓글 내용", example = "댓글 내용을 입력합니다.")
    @NotNull
    private String content;

    /**
     * The initializer gives no-arg instances an empty list, but the all-args constructor or
     * withAssets(null) can still leave it null.
     */
    @RestDataField(name = "첨부 파일", description = "댓글에서 올린 첨부 파일 정보")
    private List<AttachAsset> assets = new ArrayList<>();

    /**
     * Unlike assets, this has no initializer and stays null until set.
     */
    @RestDataField(name = "태그", description = "댓글 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    @RestDataField(name = "패스워드", description = "익명의 사용자가 댓글을 사용할 때 사용되는 Password 정보")
    private String password;

    /**
     * Primitive flags default to false when a no-arg instance never has them set.
     */
    @RestDataField(name = "익명 처리", description = "익명 처리할지 여부")
    private boolean anonymous;

    @RestDataField(name = "숨김 처리 여부", description = "숨김 처리 여부, 관리자 게시글 작성자, 댓글 작성자와 관리자만 열람할 수 있도록 한다.")
    private boolean hidden;

    // Fluent setters: these modify this instance and return it
    public CommentCreateRequest withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public CommentCreateRequest withArticleId(Long articleId) {
        this.articleId = articleId;
        return this;
    }

    public CommentCreateRequest withParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }

    public CommentCreateRequest withContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this request.
     */
    public CommentCreateRequest withAssets(List<AttachAsset> assets) {
        this.assets = assets;
        return this;
    }

    /**
     * Keeps the caller's array reference in the same way, without copying it.
     */
    public CommentCreateRequest withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public CommentCreateRequest withPassword(String password) {
        this.password = password;
        return this;
    }

    public CommentCreateRequest withAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public CommentCreateRequest withHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }
}
