/*
 * Carries the data for creating a board article: the target board alias and type, the article and
 * notice types, topics, title, content, tags, attachments and anonymous-use settings, with Lombok
 * accessors and constructors. Each with* method assigns one field and returns the same instance,
 * so calls can be chained while a form is built. Attachments are always stored as AttachAsset
 * values. withMongoAssets and getMongoAssets convert to and from MongoAsset wrappers at the edges,
 * so the stored list type never changes.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.NoticeType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.mongo.embedded.MongoAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "게시물 생성 폼", description = "게시물 생성 폼 정보")
public class ArticleCreateForm implements Serializable {
    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값.", example = "exampleBoard")
    private String boardAlias;

    @RestDataField(name = "게시판 타입", description = "게시판 타입. 그룹에서 사용하는 게시판 (GROUP), 그룹 내가 아닌 단독으로 사용되는 게시판 (ADMIN) 타입이 있으며, 화면 노출에 필요한 정보")
    private BoardType boardType;

    @RestDataField(name = "게시물 타입", description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다. 화면 노출에 필요한 정보")
    private ArticleType articleType;

    /**
     * Starts as an empty list, so a form built with the no-args constructor has no notice types
     * rather than null; withNoticeTypes or the setter can still replace it with null.
     */
    @RestDataField(name = "공지 타입", description = "공지에 대한 타입을 설정한다. GROUP 인 경우 그룹 전체 공지글로 등록되며,  BOARD 일 경우 게시판 공지글로 등록된다.")
    private List<NoticeType> noticeTypes = new ArrayList<>();

    @RestDataField(name = "말머리", description = "말머리 정보", example = "말머리")
    private String[] topics;

    @RestDataField(name = "제목", description = "글 제목", example = "제목이 들어갑니다.")
    private String title;

    @RestDataField(name = "내용", description = "글 내용", example = "내용이 들어갑니다.")
    private String content;

    @RestDataField(name = "태그", description = "게시물 태그 정보, 해당 정보를 통해 검색 시 사용된다.", example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    /**
     * Starts empty for the same reason; it is the only stored form of attachments, and the
     * MongoAsset methods read and write it.
     */
    @RestDataField(name = "첨부 파일", description = "게시물에 올릴 첨부 파일")
    private List<AttachAsset> assets = new ArrayList<>();

    @RestDataField(name = "패스워드", description = "익명의 사용자가 게시물을 사용할 때 사용되는 Password 정보")
    private String password;

    @RestDataField(name = "익명 사용 여부", description = "익명 처리가 가능한지 여부에 대한 정보")
    private boolean useAnonymous;

    public ArticleCreateForm withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public ArticleCreateForm withBoardType(BoardType boardType) {
        this.boardType = boardType;
        return this;
    }

    public ArticleCreateForm withArticleType(ArticleType articleType) {
        this.articleType = articleType;
        return this;
    }

    public ArticleCreateForm withNoticeTypes(List<NoticeType> noticeTypes) {
        this.noticeTypes = noticeTypes;
        return this;
    }

    public ArticleCreateForm withTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    public ArticleCreateForm withTitle(String title) {
        this.title = title;
        return this;
    }

    public ArticleCreateForm withContent(String content) {
        this.content = content;
        return this;
    }

    public ArticleCreateForm withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    /**
     * Unwraps each MongoAsset to its AttachAsset into a fresh list that replaces the old one, e.g.
     * two MongoAssets give a two-element assets list; a null or empty argument leaves the current
     * assets untouched instead of clearing them.
     */
    public ArticleCreateForm withMongoAssets(List<MongoAsset> mongoAssets) {
        List<AttachAsset> attachAssets = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mongoAssets)) {
            for (MongoAsset mongoAsset: mongoAssets) {
                attachAssets.add(mongoAsset.getAsset());
            }
            assets = attachAssets;
        }
        return this;
    }

    /**
     * Builds a new list on every call, wrapping each stored AttachAsset in a new MongoAsset, so
     * adding to or removing from the result does not change assets; null or empty assets yield an
     * empty list, not null.
     */
    public List<MongoAsset> getMongoAssets() {
        List<MongoAsset> mongoAssets = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(assets)) {
            for (AttachAsset asset: assets) {
                MongoAsset mongoAsset = new MongoAsset(asset);
                mongoAssets.add(mongoAsset);
            }
        }
        return mongoAssets;
    }

    /**
     * Stores the given list reference as is, unlike withMongoAssets, so null or an empty list does
     * replace the current attachments.
     */
    public ArticleCreateForm withAttachAssets(List<AttachAsset> attachAssets) {
        assets = attachAssets;
        return this;
    }

    public ArticleCreateForm withPassword(String password) {
        this.password = password;
        return this;
    }

    public ArticleCreateForm withUseAnonymous(boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }
}
