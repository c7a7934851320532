/*
 * Carries the input for creating a board inside a group: a mutable holder whose fields are filled
 * either by the Lombok setters or by chaining the with* methods, then checked by Bean Validation
 * wherever a caller triggers it. The @RestData and @RestDataField annotations attach names,
 * descriptions and examples to the type and each field for documentation. Lombok generates the
 * getters, setters, equals, hashCode, toString and both constructors, so every field is reachable
 * without hand-written accessors.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Field initializers below take effect only through the no-argument constructor; the all-arguments
 * constructor sets every field from its arguments, including the three true-defaulting flags and
 * fieldGroups, so passing null there leaves them null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@RestData(name = "그룹 게시판 생성 요청",
        description = "그룹 게시판 생성 요청 정보")
public class GroupBoardCreateRequest implements Serializable {

    @RestDataField(name = "그룹 시스템 키",
            description = "그룹 시스템 키",
            example = "1L")
    private String groupAlias;

    @RestDataField(name = "게시판 시스템 키",
            description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.",
            example = "lanraraBoard")
    private String boardAlias;

    @NotNull
    @RestDataField(name = "타입",
            description = "게시판 타입. 그룹인지 일반 게시판 타입을 나타낸다.")
    private String boardType;

    @RestDataField(name = "게시판의 게시물 타입",
            description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다. " +
                    "입력시에는 COMMON, NOTICE, MEMO, PHOTO 중 하나를 입력한다. 기본은 COMMON 이다.",
            example = "COMMON")
    private String articleType;

    @RestDataField(name = "이름",
            description = "게시판 이름이며, 중복으로 사용 가능하다.",
            example = "개발자 게시판")
    @NotNull
    private String name;

    @RestDataField(name = "설명",
            description = "게시판에 대한 설명이 들어간다.",
            example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다.")
    private String description;

    @RestDataField(name = "외부 연동 키",
            description = "외부 시스템과 연동을 위해 사용되는 키 값",
            example = "board")
    @Pattern(regexp = "^[a-zA-Z0-9-_]*$")
    private String externalId;

    @RestDataField(name = "읽기 등급",
            description = "게시판에서 최소 읽기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 읽기가 가능하다.",
            example = "1L")
    @NotNull
    private Long readGradeId;

    @RestDataField(name = "쓰기 등급",
            description = "게시판에서 최소 쓰기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 쓰기가 가능하다.",
            example = "1L")
    @NotNull
    private Long writeGradeId;

    @RestDataField(name = "우선순위",
            description = "게시판의 노출 우선 순위에 대한 정보",
            example = "100")
    private Integer priority;

    @RestDataField(name = "태그",
            description = "게시판 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
            example = "\"tags\": [\"개발\",\"여행\"]")
    private String[] tags;

    @RestDataField(name = "말머리",
            description = "게시판에서 사용할 수 있는 말머리.",
            example = "\"topics\": [\"개발\",\"여행\"]")
    private String[] topics;

    @RestDataField(name = "배너",
            description = "그룹 게시판 배너 정보")
    private AttachAsset banner;

    /**
     * useFeedback, useAnonymous and useApproval start as true when built with the no-argument
     * constructor, whereas useTemporaryDelete has no initializer and stays null until it is set.
     */
    @RestDataField(name = "피드백 사용 여부",
            description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다.",
            example = "true")
    private Boolean useFeedback = true;

    @RestDataField(name = "익명 사용 여부",
            description = "익명 사용 여부(프로필 정보를 익명으로 내려서 보냄)",
            example = "true")
    private Boolean useAnonymous = true;

    @RestDataField(name = "승인 처리 사용 여부",
            description = "게시물 작성시 즉시 노출되는 것이 아니라, 관리자의 승인 여부에 따라 노출되도록 함. 게시글에만 한정")
    private Boolean useApproval = true;

    @RestDataField(name = "게시물 임시 삭제 사용 여부",
            description = "게시물에 댓글이 달려있을 경우 임시 삭제 처리할지 즉시 삭제 처리할지 여부")
    private Boolean useTemporaryDelete;

    /**
     * Starts as an empty list so a fresh request can be iterated without a null check;
     * withFieldGroups or the setter replace it with the caller's list, which may be null.
     */
    protected List<Long> fieldGroups = new ArrayList<>();

    // The with* methods modify this instance and return it for chaining.
    public GroupBoardCreateRequest withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public GroupBoardCreateRequest withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public GroupBoardCreateRequest withBoardType(String boardType) {
        this.boardType = boardType;
        return this;
    }

    public GroupBoardCreateRequest withArticleType(String articleType) {
        this.articleType = articleType;
        return this;
    }

    public GroupBoardCreateRequest withName(String name) {
        this.name = name;
        return this;
    }

    public GroupBoardCreateRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public GroupBoardCreateRequest withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public GroupBoardCreateRequest withReadGradeId(Long readGradeId) {
        this.readGradeId = readGradeId;
        return this;
    }

    public GroupBoardCreateRequest withWriteGradeId(Long writeGradeId) {
        this.writeGradeId = writeGradeId;
        return this;
    }

    public GroupBoardCreateRequest withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes to that array show up
     * in this request; the same holds for withTopics and withFieldGroups.
     */
    public GroupBoardCreateRequest withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public GroupBoardCreateRequest withTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    public GroupBoardCreateRequest withBanner(AttachAsset banner) {
        this.banner = banner;
        return this;
    }

    /**
     * Builds the banner from a URL through AttachAsset.create instead of taking a prepared asset;
     * because both overloads take a reference type, a bare withBanner(null) does not compile
     * without a cast to pick one of them.
     */
    public GroupBoardCreateRequest withBanner(String assetUrl) {
        banner = AttachAsset.create(assetUrl);
        return this;
    }

    public GroupBoardCreateRequest withUseFeedback(Boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }

    public GroupBoardCreateRequest withUseAnonymous(Boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

    public GroupBoardCreateRequest withUseApproval(Boolean useApproval) {
        this.useApproval = useApproval;
        return this;
    }

    public GroupBoardCreateRequest withUseTemporaryDelete(Boolean useTemporaryDelete) {
        this.useTemporaryDelete = useTemporaryDelete;
        return this;
    }

    public GroupBoardCreateRequest withFieldGroups(List<Long> fieldGroups) {
        this.fieldGroups = fieldGroups;
        return this;
    }

}
