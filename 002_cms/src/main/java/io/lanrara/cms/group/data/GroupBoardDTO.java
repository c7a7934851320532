/*
 * Carries one group board's settings between layers: its identity, owning group, alias keys,
 * display text, banner, option flags, access grades and staff member IDs. Lombok generates the
 * accessors, equals/hashCode and both constructors. The class annotations attach admin-screen and
 * REST-documentation metadata that other code reads. Callers fill an instance through the
 * generated setters or by chaining the with* methods. They should read the four nullable option
 * flags through the defaulting methods at the end rather than the raw getters.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.util.data.AuditableDTO;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import java.util.ArrayList;
import java.util.List;

/**
 * The headerProperty string matches the field name below, but it is a plain string, so renaming
 * that field does not update it. Because equals/hashCode skip the superclass, two instances that
 * differ only in fields inherited from AuditableDTO compare equal and hash alike.
 */
@AdminEntity(
        name = "GroupBoard",
        headerProperty = "name"
)
@RestData(
        name = "그룹 게시판 정보",
        description = "그룹 게시판 정보"
)
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class GroupBoardDTO extends AuditableDTO<GroupBoardDTO> {

    @RestDataField(
            name = "게시판 시퀀스 ID",
            description = "게시판 시퀀스 ID",
            example = "1L"
    )
    Long id;
    @RestDataField(
            name = "그룹 시퀀스 ID",
            description = "그룹 시퀀스 ID",
            example = "1L"
    )
    Long groupId;
    @RestDataField(
            name = "그룹 시스템 키",
            description = "시스템에서 사용하는 그룹 키 값. 중복으로 들어갈 수 없다.",
            example = "sampleCafe"
    )
    String groupAlias;
    @RestDataField(
            name = "그룹 이름",
            description = "프론트에서 사용하는 그룹 이름.",
            example = "sampleCafe"
    )
    String groupName;

    @RestDataField(
            name = "게시판 시스템 키",
            description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.",
            example = "sampleBoard"
    )
    String boardAlias;

    /**
     * No default is assigned in this class, so an instance built with the no-args constructor
     * holds null here until something sets it.
     */
    @RestDataField(
            name = "타입",
            description = "게시판 타입. 그룹에서 사용하는 게시판 (COMMUNITY), 그룹 내가 아닌 단독으로 사용되는 게시판 (BOARD) 타입이 있으며, 해당 필드는 자동으로 입력된다."
    )
    BoardType boardType;

    /**
     * Likewise no value is set here on construction. A fresh no-args instance holds null, not
     * COMMON.
     */
    @RestDataField(
            name = "게시물 타입",
            description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다. 입력시에는 COMMON, NOTICE, MEMO, PHOTO 중 하나를 입력한다. 기본은 COMMON 이다."
    )
    ArticleType articleType;

    @RestDataField(
            name = "외부 연동 키",
            description = "외부 시스템과 연동을 위해 사용되는 키 값",
            example = "extGroup1"
    )
    String externalId;

    /**
     * The array is kept by reference. The generated getter returns this same array, and withTopics
     * stores the caller's array, so element changes made through either side show up in this DTO.
     */
    @RestDataField(
            name = "말머리",
            description = "게시판에서 사용하는 말머리 정보",
            example = "\"topics\": [\"구매\",\"판매\"]"
    )
    String[] topics;

    @RestDataField(
            name = "이름",
            description = "게시판 이름이며, 중복으로 사용 가능하다.",
            example = "개발자 게시판"
    )
    String name;

    @RestDataField(
            name = "설명",
            description = "게시판에 대한 설명이 들어간다.",
            example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다."
    )
    String description;

    /**
     * Same reference sharing as topics: the generated getter and withTags hand out and keep the
     * caller's array.
     */
    @RestDataField(
            name = "태그",
            description = "게시판 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
            example = "\"tags\": [\"개발\",\"여행\"]"
    )
    String[] tags;

    @RestDataField(
            name = "배너",
            description = "그룹 게시판 배너 정보",
            example = """
                    {
                      "assetKey": "fake_data",
                      "fileSize": 25,
                      "assetUrl": "fake_data"
                    }"""
    )
    AttachAsset banner;

    /**
     * A wrapper that may be null. Unlike the four option flags, it gets no defaulting method here.
     */
    @RestDataField(
            name = "우선순위",
            description = "게시판의 노출 우선 순위에 대한 정보",
            example = "100"
    )
    Integer priority;

    /**
     * For Boolean wrapper fields, Lombok names the getters getUseFeedback() and so on. Those
     * return the raw value, null included, while the no-argument methods of the same name at the
     * end substitute a default.
     */
    @RestDataField(
            name = "피드백 사용 여부",
            description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다."
    )
    Boolean useFeedback;

    @RestDataField(
            name = "승인 처리 사용 여부",
            description = "게시물 작성시 즉시 노출되는 것이 아니라, 관리자의 승인 여부에 따라 노출되도록 함. 게시글에만 한정"
    )
    Boolean useAnonymous;

    @RestDataField(
            name = "승인 처리 사용 여부",
            description = "게시물 작성시 즉시 노출되는 것이 아니라, 관리자의 승인 여부에 따라 노출되도록 함. 게시글에만 한정"
    )
    Boolean useApproval;

    @RestDataField(
            name = "게시물 임시 삭제 사용 여부",
            description = "게시물에 댓글이 달려있을 경우 임시 삭제 처리할지 즉시 삭제 처리할지 여부"
    )
    Boolean useTemporaryDelete;

    /**
     * A primitive, so a no-args instance starts as false and can never be null, which is why it
     * has no defaulting method. Lombok generates isActive() and setActive() for it.
     */
    @RestDataField(
            name = "활성화 여부",
            description = "게시판 활성화 여부"
    )
    boolean active;

    @RestDataField(
            name = "읽기 등급",
            description = "게시판에서 최소 읽기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 읽기가 가능하다.",
            example = """
                    {
                      "id": "fake_data",
                      "groupAlias": "fake_data",
                      "name": "fake_data",
                      "description": "fake_data",
                      "defaultGrade": "fake_data",
                      "restrictAmount": "fake_data",
                      "assetKey": "fake_data",
                      "fileSize": 25,
                      "assetUrl": "fake_data"
                    }""")
    GroupGradeDTO readGrade;

    @RestDataField(
            name = "쓰기 등급",
            description = "게시판에서 최소 쓰기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 쓰기가 가능하다.",
            example = """
                    {
                      "id": "fake_data",
                      "groupAlias": "fake_data",
                      "name": "fake_data",
                      "description": "fake_data",
                      "defaultGrade": "fake_data",
                      "restrictAmount": "fake_data",
                      "assetKey": "fake_data",
                      "fileSize": 25,
                      "assetUrl": "fake_data"
                    }""")
    GroupGradeDTO writeGrade;

    /**
     * The initializer gives a no-args instance an empty mutable list. The all-args constructor,
     * the setter and withStaffMemberIds all replace it with whatever is passed, null included, and
     * store that list itself rather than a copy.
     */
    @RestDataField(
            name = "게시판 스텝",
            description = "게시판 스텝 멤버 아이디(시퀀스 ID) 정보"
    )
    List<Long> staffMemberIds = new ArrayList<>();

    // Fluent setters: they modify this instance and return it.
    public GroupBoardDTO withId(Long id) {
        // None of these copy the object. Chaining on an instance that is also held elsewhere
        // changes it for every holder.
        this.id = id;
        return this;
    }

    public GroupBoardDTO withGroupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupBoardDTO withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public GroupBoardDTO withGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public GroupBoardDTO withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public GroupBoardDTO withBoardType(BoardType boardType) {
        this.boardType = boardType;
        return this;
    }

    public GroupBoardDTO withArticleType(ArticleType articleType) {
        this.articleType = articleType;
        return this;
    }

    public GroupBoardDTO withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public GroupBoardDTO withTopics(String[] topics) {
        this.topics = topics;
        return this;
    }

    public GroupBoardDTO withName(String name) {
        this.name = name;
        return this;
    }

    public GroupBoardDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public GroupBoardDTO withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public GroupBoardDTO withBanner(AttachAsset banner) {
        this.banner = banner;
        return this;
    }

    public GroupBoardDTO withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public GroupBoardDTO withUseFeedback(Boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }

    public GroupBoardDTO withUseAnonymous(Boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

    public GroupBoardDTO withUseApproval(Boolean useApproval) {
        this.useApproval = useApproval;
        return this;
    }

    public GroupBoardDTO withUseTemporaryDelete(Boolean useTemporaryDelete) {
        this.useTemporaryDelete = useTemporaryDelete;
        return this;
    }

    public GroupBoardDTO withActive(boolean active) {
        this.active = active;
        return this;
    }

    public GroupBoardDTO withReadGrade(GroupGradeDTO readGrade) {
        this.readGrade = readGrade;
        return this;
    }

    public GroupBoardDTO withWriteGrade(GroupGradeDTO writeGrade) {
        this.writeGrade = writeGrade;
        return this;
    }

    public GroupBoardDTO withStaffMemberIds(List<Long> staffMemberIds) {
        this.staffMemberIds = staffMemberIds;
        return this;
    }

    public boolean useFeedback() {
        // Null means the flag was never set, and feedback then counts as on. For example, null
        // returns true and Boolean.FALSE returns false. Unboxing happens only on the non-null
        // branch, so a null field never throws here.
        return useFeedback == null ? true : useFeedback;
    }

    /**
     * Here null reads as false, the opposite default to useFeedback(), so anonymity stays off
     * unless the field is explicitly true.
     */
    public boolean useAnonymous() {
        return useAnonymous == null ? false : useAnonymous;
    }

    /**
     * Same null-as-false rule: approval applies only when the field holds true, so an unset
     * request leaves it off.
     */
    public boolean useApproval() {
        return useApproval == null ? false : useApproval;
    }

    /**
     * Null also gives false here, so temporary deletion is off unless explicitly enabled.
     */
    public boolean useTemporaryDelete() {
        return useTemporaryDelete == null ? false : useTemporaryDelete;
    }
}
