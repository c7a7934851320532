/*
 * Holds the optional criteria for a comment search, all nullable. They can be filled three ways:
 * the Lombok builder, the generated setters, or the fluent with* methods, which change this
 * instance and return it. The class extends SearchForm with itself as the type argument, so
 * inherited fluent methods such as withName and withContent can return CommentSearchForm and keep
 * a chain typed.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.web.request.data.SearchForm;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Map;

/**
 * With Lombok's default settings, the generated equals and hashCode compare only the fields
 * declared here, so inherited state such as name is not part of equality.
 */
@Getter
@EqualsAndHashCode
@ToString
@RestData(name = "댓글 검색 폼", description = "댓글 정보 검색하기 위한 폼")
public class CommentSearchForm extends SearchForm<CommentSearchForm> {

    public static final String NULL_VALUE = "NULL";

    @RestDataField(name = "그룹 시스템 키", description = "특정 그룹 내 검색을 할 때 사용되는 시스템 키 값", example = "lanraraCafe")
    @Setter
    private String groupAlias;

    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값. 특정 게시판을 검색할 때 사용되는 시스템 키 값", example = "lanraraBoard")
    @Setter
    private String boardAlias;

    @RestDataField(name = "프로필 시퀀스 ID", description = "프로필 시퀀스 ID. 특정 프로필로 검색할 때 사용되는 프로필 시퀀스 ID", example = "profile-id")
    @Setter
    private String profileId;

    @RestDataField(name = "게시물 시퀀스 ID", description = "게시물 시퀀스 ID. 특정 게시물로 검색할 때 사용되는 게시물 시퀀스 ID", example = "article-id")
    @Setter
    private Long articleId;

    @Setter
    @RestDataField(name = "게시물 제목", description = "게시물 제목. 특정 게시물의 제목으로 검색할 때 사용", example = "profileTitle")
    private String articleTitle;

    @Setter
    private Long parentCommentId;


    @Setter
    @RestDataField(name = "닉네임", description = "댓글을 작성한 닉네임으로 검색 시 사용", example = "주인장")
    private String profileName;

    @Setter
    @RestDataField(name = "댓글", description = "댓글 내용으로 검색 시 사용", example = "댓글")
    private String content;

    @Setter
    @RestDataField(name = "댓글의 Depth", description = "댓글의 댓글과 같이 몇번째 Depth 에 있는 댓글인지 나타낸다. 글의 첫 화면에는 첫번째 Depth 만 보여준다.", example = "댓글")
    private Integer depth;

    /**
     * No with* method exists for this flag, so it can only be set through the builder, the setter
     * or the constructor.
     */
    @Setter
    @RestDataField(name = "댓글 임시 삭제 여부", description = "댓글 임시 삭제 여부")
    private Boolean temporaryDeleted;

    /**
     * Each argument is stored exactly as given, with no checks, so a null argument leaves that
     * criterion unset.
     */
    @Builder
    public CommentSearchForm(
            final String groupAlias,
            final String boardAlias,
            final String profileId,
            final Long articleId,
            final String articleTitle,
            final Long parentCommentId,
            final String profileName,
            final String content,
            final Integer depth,
            final Boolean temporaryDeleted
    ) {
        this.groupAlias = groupAlias;
        this.boardAlias = boardAlias;
        this.profileId = profileId;
        this.articleId = articleId;
        this.articleTitle = articleTitle;
        this.parentCommentId = parentCommentId;
        this.profileName = profileName;
        this.content = content;
        this.depth = depth;
        this.temporaryDeleted = temporaryDeleted;
    }

    /**
     * Leaves every field null, so a form built this way carries no comment-specific criteria until
     * setters or with* calls fill it.
     */
    public CommentSearchForm() {

    }

    protected Map<String, String> addedSearchQuery() {
        return null;
    }

    /**
     * Each with* method writes one field on this same object and returns it, so chained calls
     * build up a single shared form rather than copies.
     */
    public CommentSearchForm withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public CommentSearchForm withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public CommentSearchForm withProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public CommentSearchForm withArticleId(Long articleId) {
        this.articleId = articleId;
        return this;
    }

    public CommentSearchForm withArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
        return this;
    }


    /**
     * Writes the name field inherited from SearchForm and returns this subtype, so a chain such as
     * withName(n).withDepth(1) still compiles.
     */
    @Override
    public CommentSearchForm withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public CommentSearchForm withContent(String content) {
        this.content = content;
        return this;
    }

    public CommentSearchForm withDepth(Integer depth) {
        this.depth = depth;
        return this;
    }

    public CommentSearchForm withParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }

    public CommentSearchForm withProfileName(String profileName) {
        this.profileName = profileName;
        return this;
    }

    /**
     * Returns the builder class that Lombok generates from the annotated constructor, so
     * builder().depth(1).build() goes through that constructor.
     */
    public static CommentSearchFormBuilder builder() {
        return new CommentSearchFormBuilder();
    }
}
