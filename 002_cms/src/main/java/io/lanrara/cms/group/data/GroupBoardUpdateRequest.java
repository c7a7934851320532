/*
 * Carries the fields a client may send to change a group board, with Bean Validation constraints
 * and REST documentation metadata attached to each field. Lombok generates the getters, setters,
 * both constructors, toString, equals and hashCode. The with* methods are fluent setters: each
 * writes one field on this same instance and returns it, so calls can be chained while a request
 * is built. None of them validates its input; the @NotNull and @Pattern rules apply only when the
 * object goes through a Bean Validation validator.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@RestData(name = "그룹 게시판 수정 요청", description = "그룹 게시판 수정 요청 정보")
public class GroupBoardUpdateRequest implements Serializable {

    @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "lanrara")
    private String groupAlias;

    @NotNull
    @RestDataField(name = "게시판 시스템 키", description = "게시판 시스템 키", example = "lanraraBoard")
    private String boardAlias;

    /**
     * Lombok's equals and hashCode compare array fields such as this one by content rather than by
     * reference.
     */
    @RestDataField(name = "말머리", description = "게시판에서 사용할 수 있는 말머리")
    private String[] topics;

    @RestDataField(name = "이름", description = "게시판 이름이며, 중복으로 사용 가능하다.", example = "개발자 게시판")
    private String name;

    @RestDataField(name = "설명", description = "게시판에 대한 설명이 들어간다.", example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다.")
    private String description;

    @Pattern(regexp = "^[a-zA-Z0-9-_]*$")
    @RestDataField(name = "외부 연동 키", description = "외부 시스템과 연동을 위해 사용되는 키 값", example = "board")
    private String externalId;

    @RestDataField(name = "태그", description = "게시판 태그 정보, 해당 정보를 통해 검색 시 사용된다.")
    private String[] tags;

    @RestDataField(name = "배너", description = "그룹 게시판 배너 정보")
    private AttachAsset banner;

    @RestDataField(name = "우선순위", description = "게시판의 노출 우선 순위에 대한 정보", example = "100")
    private Integer priority;

    @RestDataField(name = "피드백 사용 여부", description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다.", example = "true")
    private Boolean useFeedback;

    @RestDataField(name = "익명 사용 여부", description = "익명 사용 여부(프로필 정보를 익명으로 내려서 보냄)", example = "true")
    private Boolean useAnonymous;

    @RestDataField(name = "승인 처리 사용 여부", description = "게시물 작성시 즉시 노출되는 것이 아니라, 관리자의 승인 여부에 따라 노출되도록 함. 게시글에만 한정")
    private Boolean useApproval;

    @RestDataField(name = "게시물 임시 삭제 사용 여부", description = "게시물에 댓글이 달려있을 경우 임시 삭제 처리할지 즉시 삭제 처리할지 여부")
    private Boolean useTemporaryDelete;

    @RestDataField(name = "읽기 등급", description = "게시판에서 최소 읽기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 읽기가 가능하다.", example = "1L")
    private Long readGradeId;

    @RestDataField(name = "쓰기 등급", description = "게시판에서 최소 쓰기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 쓰기가 가능하다.", example = "1L")
    private Long writeGradeId;

    @RestDataField(name = "사용 여부", description = "사용 여부")
    private Boolean active;

    /**
     * Like the other with* methods, this mutates and returns the current object rather than a
     * copy, so one instance reused across chains carries earlier values forward.
     */
    public GroupBoardUpdateRequest withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public GroupBoardUpdateRequest withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public GroupBoardUpdateRequest withName(String name) {
        this.name = name;
        return this;
    }

    public GroupBoardUpdateRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public GroupBoardUpdateRequest withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public GroupBoardUpdateRequest withReadGradeId(Long readGradeId) {
        this.readGradeId = readGradeId;
        return this;
    }

    public GroupBoardUpdateRequest withWriteGradeId(Long writeGradeId) {
        this.writeGradeId = writeGradeId;
        return this;
    }

    public GroupBoardUpdateRequest withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    /**
     * The caller's array is stored as is, so later changes to that array show up in this request.
     */
    public GroupBoardUpdateRequest withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public GroupBoardUpdateRequest withBanner(AttachAsset banner) {
        this.banner = banner;
        return this;
    }

    /**
     * Wraps a bare URL by delegating to AttachAsset.create, and replaces any banner set earlier
     * through either overload.
     */
    public GroupBoardUpdateRequest withBanner(String assetUrl) {
        this.banner = AttachAsset.create(assetUrl);
        return this;
    }

    /**
     * The given array is kept by reference, as with withTags.
     */
    public GroupBoardUpdateRequest withTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    public GroupBoardUpdateRequest withUseFeedback(Boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }

    public GroupBoardUpdateRequest withUseAnonymous(Boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

    public GroupBoardUpdateRequest withUseApproval(Boolean useApproval) {
        this.useApproval = useApproval;
        return this;
    }

    public GroupBoardUpdateRequest withUseTemporaryDelete(Boolean useTemporaryDelete) {
        this.useTemporaryDelete = useTemporaryDelete;
        return this;
    }

    public GroupBoardUpdateRequest withActive(Boolean active) {
        this.active = active;
        return this;
    }

}
