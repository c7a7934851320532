/*
 * Collects the fields of a request to create a comment on an article: the board alias, article id,
 * text, attached assets, tags, and the password and anonymous flag used for anonymous posting.
 * Lombok generates the getters, setters and both constructors. The with-methods set one field and
 * return the same instance, so a form can be filled in one chained expression. Asset lists can be
 * passed in directly or be built from stored mongo assets, each unwrapped to the attach asset it
 * holds.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.mongo.embedded.MongoAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "댓글 생성 요청 폼", description = "댓글 생성 요청 폼 정보")
public class CommentCreateForm implements Serializable {

    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값", example = "lanraraBoard")
    private String boardAlias;

    @RestDataField(name = "게시물 시퀀스 ID", description = "게시물 시퀀스 ID", example = "article-id")
    private Long articleId;

    @RestDataField(name = "내용", description = "댓글 내용", example = "댓글 내용을 입력합니다.")
    private String content;

    @RestDataField(name = "첨부 파일", description = "댓글에서 올린 첨부 파일 정보")
    private List<AttachAsset> assets = new ArrayList<>();

    @RestDataField(name = "태그", description = "댓글 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    @RestDataField(name = "패스워드", description = "익명의 사용자가 댓글을 사용할 때 사용되는 Password 정보")
    private String password;

    /**
     * A primitive, so it is false unless set.
     */
    @RestDataField(name = "익명 사용 여부", description = "익명 처리가 가능한지 여부에 대한 정보")
    private boolean useAnonymous;

    public CommentCreateForm withBoardAlias (String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public CommentCreateForm withArticleId (Long articleId) {
        this.articleId = articleId;
        return this;
    }

    public CommentCreateForm withContent (String content) {
        this.content = content;
        return this;
    }

    // Keeps the current assets when no mongo assets are given
    public CommentCreateForm withMongoAssets (List<MongoAsset> mongoAssets) {
        // A fresh list replaces the old one rather than being appended to, so for two given mongo
        // assets the form ends up holding exactly their two attach assets, in the same order.
        List<AttachAsset> attachAssets = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mongoAssets)) {
            for (MongoAsset mongoAsset : mongoAssets) {
                attachAssets.add(mongoAsset.getAsset());
            }
            this.assets = attachAssets;
        }
        return this;
    }

    /**
     * Behaves the same as withAssets: the given list is stored as the field itself, not copied.
     */
    public CommentCreateForm withAttachAssets (List<AttachAsset> attachAssets) {
        this.assets = attachAssets;
        return this;
    }

    public CommentCreateForm withTags (String[] tags) {
        this.tags = tags;
        return this;
    }

    public CommentCreateForm withPassword (String password) {
        this.password = password;
        return this;
    }

    public CommentCreateForm withAssets (List<AttachAsset> assets) {
        this.assets = assets;
        return this;
    }

    public CommentCreateForm withUseAnonymous (boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }
}
