package io.lanrara.cms.comment.data;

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

/**
 * 신규 생성 댓글 정보 DTO
*/
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@RestData(
    name = "댓글 생성 요청 폼",
    description = "댓글 생성 요청 폼 정보"
)
public class CommentCreateForm implements Serializable {

    /**
     * Field order fixes the all-args constructor signature, so reordering or inserting fields
     * changes which argument lands where.
     */
    @RestDataField(
        name = "게시판 시스템 키",
        description = "시스템에서 사용하는 게시판 키 값",
        example = "sampleBoard"
    )
    private String serviceId;

    @RestDataField(
        name = "게시물 시퀀스 ID",
        description = "게시물 시퀀스 ID",
        example = "article-id"
    )
    private String serviceEntityId;

    @RestDataField(
        name = "내용",
        description = "댓글 내용",
        example = "댓글 내용을 입력합니다."
    )
    private String content;

    /**
     * Starts as an empty list, so a form built with the no-args constructor has no null assets
     * until a setter passes null.
     */
    @RestDataField(
        name = "첨부 파일",
        description = "댓글에서 올린 첨부 파일 정보"
    )
    private List<AttachAsset> assets = new ArrayList<>();

    /**
     * Lombok equality compares this array by content, so two forms with the same tags in the same
     * order are equal.
     */
    @RestDataField(
        name = "태그",
        description = "댓글 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
        example = "\"tags\": [\"개발\",\"여행\"]"
    )
    private String[] tags;

    @RestDataField(
        name = "패스워드",
        description = "익명의 사용자가 댓글을 사용할 때 사용되는 Password 정보"
    )
    private String password;

    /**
     * Defaults to false; Lombok exposes it as isUseAnonymous.
     */
    @RestDataField(
        name = "익명 사용 여부",
        description = "익명 처리가 가능한지 여부에 대한 정보"
    )
    private boolean useAnonymous;

    /**
     * 해당 댓글이 연결되어있는 게시판 시스템 키를 설정한다.
     * @param boardAlias 게시판 시스템 키
     * @return {@link CommentCreateForm} 게시판 시스템 키가 설정된 폼
     */
    public CommentCreateForm withServiceId(String boardAlias) {
        this.serviceId = boardAlias;
        return this;
    }

    /**
     * 해당 댓글이 연결되어있는 게시물의 ID를 설정한다
     * @param serviceEntityId 게시물 ID
     * @return {@link CommentCreateForm} 게시물 ID가 설정된 폼
     */

    public CommentCreateForm withServiceEntityId(String serviceEntityId) {
        this.serviceEntityId = serviceEntityId;
        return this;
    }

    /**
     * 신규 생성되는 댓글의 내용을 설정한다.
     * @param content 댓글 내용
     * @return {@link CommentCreateForm} 설정된 내용의 댓글 정보
     */
    public CommentCreateForm withContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Mongo 첨부 정보에서 Attach Asset 을 꺼내 설정한다. 비어 있으면 기존 값을 유지한다.
     */
    public CommentCreateForm withMongoAssets(List<MongoAsset> mongoAssets) {
        // Built before the check but assigned only when the input holds elements; null or empty
        // input keeps the current assets.
        List<AttachAsset> attachAssets = new ArrayList<>();
        if( CollectionUtils.isNotEmpty(mongoAssets) ) {
            for (MongoAsset mongoAsset : mongoAssets) {
                attachAssets.add(mongoAsset.getAsset());
            }
            // Replaces rather than appends: two Mongo entries yield a new two-element list,
            // dropping any earlier assets.
            this.assets = attachAssets;
        }
        return this;
    }
    /**
     * 첨부파일의 Attachment Asset 정보를 지정한다.
     * @param attachAssets 첨부파일 Attach Asset 객체 리스트
     * @return {@link CommentCreateForm} 첨부 파일 정보가 설정된 폼
     */
    public CommentCreateForm withAttachAssets(List<AttachAsset> attachAssets) {
        this.assets = attachAssets;
        return this;
    }

    /**
     * 태그 정보를 설정한다.
     * @param tags 태그 정보 문자형 배열
     * @return {@link CommentCreateForm} 태그 정보가 설정된 폼
     */
    public CommentCreateForm withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public CommentCreateForm withPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Same effect as withAttachAssets; both store the given list reference directly.
     */
    public CommentCreateForm withAssets(List<AttachAsset> assets) {
        this.assets = assets;
        return this;
    }

    public CommentCreateForm withUseAnonymous(boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }
}
