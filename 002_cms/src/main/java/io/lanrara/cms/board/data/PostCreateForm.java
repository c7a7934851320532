/*
 * Holds the fields a client sends to create a board post. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString. Each with* method assigns one field and returns the same
 * instance, so a form can be built in one chained expression. Attachments are stored as
 * AttachAsset objects, and withMongoAssets and getMongoAssets convert between that stored list and
 * MongoAsset lists. The two list fields start out empty, but the setters, with* methods and full
 * constructor store whatever list they are given, including null.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.NoticeType;
import io.lanrara.cms.board.service.type.PostType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.mongo.embedded.MongoAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;

@Data
@RestData(
    name = "게시물 생성 폼",
    description = "게시물 생성 폼 정보"
)
public class PostCreateForm implements Serializable {

    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값.", example = "lanraraBoard")
    private String boardAlias;

    @RestDataField(name = "게시판 타입", description = "게시판 타입. 커뮤니티에서 사용하는 게시판 (GROUP), 커뮤니티 내가 아닌 단독으로 사용되는 게시판 (ADMIN) 타입이 있으며, 화면 노출에 필요한 정보")
    private BoardType boardType;

    @RestDataField(name = "게시물 타입", description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다. 화면 노출에 필요한 정보")
    private PostType postType;

    /**
     * Starts as an empty list, so a form made with the no-argument constructor has no notice types
     * rather than null; withNoticeTypes, the setter or the full constructor can still replace it
     * with null.
     */
    @RestDataField(name = "공지 타입", description = "공지에 대한 타입을 설정한다. GROUP 인 경우 커뮤니티 전체 공지글로 등록되며,  BOARD 일 경우 게시판 공지글로 등록된다.")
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
     * Starts empty and is replaced by withMongoAssets (only for non-empty input),
     * withAttachAssets, the generated setter or the full constructor.
     */
    @RestDataField(name = "첨부 파일", description = "게시물에 올릴 첨부 파일")
    private List<AttachAsset> assets = new ArrayList<>();

    @RestDataField(name = "패스워드", description = "익명의 사용자가 게시물을 사용할 때 사용되는 Password 정보")
    private String password;

    /**
     * Primitive, so it is false unless set.
     */
    @RestDataField(name = "익명 사용 여부", description = "익명 처리가 가능한지 여부에 대한 정보")
    private boolean useAnonymous;

    /**
     * Like every with* method here, it assigns the field and returns this so calls chain, e.g. new
     * PostCreateForm().withBoardAlias(a).withTitle(t).
     */
    public PostCreateForm withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public PostCreateForm withBoardType(BoardType boardType) {
        this.boardType = boardType;
        return this;
    }

    public PostCreateForm withPostType(PostType postType) {
        this.postType = postType;
        return this;
    }

    public PostCreateForm withNoticeTypes(List<NoticeType> noticeTypes) {
        this.noticeTypes = noticeTypes;
        return this;
    }

    public PostCreateForm withTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    public PostCreateForm withTitle(String title) {
        this.title = title;
        return this;
    }

    public PostCreateForm withContent(String content) {
        this.content = content;
        return this;
    }

    public PostCreateForm withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    /**
     * Copies each MongoAsset into a new AttachAsset, passing its name, size and URL; the cast
     * widens the size to long. The assets field is replaced only when the input has at least one
     * element, so a null or empty list leaves attachments already set untouched, while an input of
     * two assets yields a new list of two.
     */
    public PostCreateForm withMongoAssets(List<MongoAsset> mongoAssets) {
        List<AttachAsset> attachAssets = new ArrayList<>();

        if(CollectionUtils.isNotEmpty(mongoAssets)) {
            for(MongoAsset mongoAsset : mongoAssets) {

                attachAssets.add(new AttachAsset(
                    mongoAsset.getAssetName(),
                    (long) mongoAsset.getFileSize(),
                    mongoAsset.getAssetUrl()
                ));
            }
            this.assets = attachAssets;
        }
        return this;
    }

    /**
     * Builds a new MongoAsset list from assets on every call, taking each AttachAsset's key, size
     * and URL, so changes to the returned list do not reach the form; a null or empty assets field
     * gives an empty list, not null.
     */
    public List<MongoAsset> getMongoAssets() {
        List<MongoAsset> mongoAssets = new ArrayList<>();

        if(CollectionUtils.isNotEmpty(this.assets)) {
            for(AttachAsset asset : assets) {
                MongoAsset mongoAsset = new MongoAsset(asset.getAssetKey(), asset.getFileSize(), asset.getAssetUrl());
                mongoAssets.add(mongoAsset);
            }
        }

        return mongoAssets;
    }

    /**
     * Stores the given list itself, not a copy, so later changes made by the caller show up in the
     * form.
     */
    public PostCreateForm withAttachAssets(List<AttachAsset> attachAssets) {
        this.assets = attachAssets;
        return this;
    }

    public PostCreateForm withPassword(String password) {
        this.password = password;
        return this;
    }

    public PostCreateForm withUseAnonymous(boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

    /**
     * Declared because the full constructor suppresses Java's implicit no-argument constructor;
     * the list fields then keep their empty defaults.
     */
    public PostCreateForm() {
    }

    /**
     * Assigns every field as given, with no copying or null checks, so null lists passed here
     * replace the empty defaults.
     */
    public PostCreateForm(String boardAlias, BoardType boardType, PostType postType, List<NoticeType> noticeTypes, String[] topics, String title, String content, String[] tags, List<AttachAsset> assets, String password, boolean useAnonymous) {
        this.boardAlias = boardAlias;
        this.boardType = boardType;
        this.postType = postType;
        this.noticeTypes = noticeTypes;
        this.topics = topics;
        this.title = title;
        this.content = content;
        this.tags = tags;
        this.assets = assets;
        this.password = password;
        this.useAnonymous = useAnonymous;
    }
}
