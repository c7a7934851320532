/*
 * Holds the input for creating a board inside a group as a serializable bean. Lombok generates
 * getters, setters, equals, hashCode and toString for every field, and the fluent with-methods
 * offer a second way to fill it. The no-argument constructor starts a form with board type GROUP,
 * empty article-type, read-grade and write-grade lists, and feedback and anonymous use switched
 * on. The all-arguments constructor replaces each of these defaults with whatever it is passed,
 * null included. The RestData and RestDataField annotations only attach names, descriptions and
 * examples for documentation.
 */
package io.lanrara.cms.group.data;

import io.lanrara.cms.board.service.type.ArticleType;
import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RestData(
        name = "그룹 게시판 생성 화면 폼",
        description = "그룹 게시판 생성 화면 폼 정보"
)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GroupBoardCreateForm implements Serializable {

    @RestDataField(
            name = "그룹 시스템 키",
            description = "그룹 시스템 키",
            example = "samplegroup"
    )
    private String groupAlias;

    @RestDataField(
            name = "게시판 시스템 키",
            description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.",
            example = "sampleBoard"
    )
    private String boardAlias;

    // Set only through the constructor or withBoardType
    @RestDataField(
            name = "타입",
            description = "게시판 타입. 그룹에서 사용하는 게시판 (GROUP), 그룹 내가 아닌 단독으로 사용되는 게시판 (ADMIN) 타입이 있으며," +
                    " 해당 필드는 자동으로 입력된다."
    )
    @Setter(AccessLevel.NONE)
    private BoardType boardType = BoardType.GROUP;

    /**
     * Each instance made by the no-argument constructor gets its own empty list. withArticleTypes
     * and the setter store the caller's list reference rather than copying its entries, so later
     * changes to that list show up here.
     */
    @RestDataField(
            name = "게시물 타입",
            description = "게시판의 게시물 형태를 나타낸다. 일반(제목, 내용, 댓글), 알림(제목, 내용), 한줄(제목), 포토(일반과 같으나 목록이 앨범 형태로 진열) 가 있다." +
                    " 입력시에는 COMMON, NOTICE, MEMO, PHOTO 중 하나를 입력한다. 기본은 COMMON 이다."
    )
    private List<ArticleType> articleTypes = new ArrayList<>();

    @RestDataField(
            name = "이름",
            description = "게시판 이름이며, 중복으로 사용 가능하다.",
            example = "개발자 게시판"
    )
    private String name;

    @RestDataField(
            name = "설명",
            description = "게시판에 대한 설명이 들어간다.",
            example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다."
    )
    private String description;

    /**
     * Defaults to an empty list rather than null, as writeGrades does, but withReadGrades(null) or
     * the setter can still make it null, so readers should not assume it is non-null.
     */
    @RestDataField(
            name = "읽기 등급",
            description = "게시판에서 최소 읽기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 읽기가 가능하다."
    )
    private List<GroupGradeDTO> readGrades = new ArrayList<>();

    @RestDataField(
            name = "쓰기 등급",
            description = "게시판에서 최소 쓰기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 쓰기가 가능하다."
    )
    private List<GroupGradeDTO> writeGrades = new ArrayList<>();

    /**
     * A boxed Integer, so an unset priority stays null rather than 0, and unboxing it without a
     * null check throws NullPointerException.
     */
    @RestDataField(
            name = "우선순위",
            description = "게시판의 노출 우선 순위에 대한 정보",
            example = "100"
    )
    private Integer priority;

    /**
     * The array is held by reference, so changing the elements of the array passed to withTags, or
     * of the one returned by the getter, changes this form's tags.
     */
    @RestDataField(
            name = "태그",
            description = "게시판 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
            example = "\"tags\": [\"개발\",\"여행\"]"
    )
    private String[] tags;

    @RestDataField(
            name = "배너",
            description = "그룹 게시판 배너 정보"
    )
    private AttachAsset banner;

    /**
     * A primitive that defaults to true, so leaving it unset keeps feedback on, and it can never
     * be null; useAnonymous below follows the same rule.
     */
    @RestDataField(
            name = "피드백 사용 여부",
            description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다."
    )
    private boolean useFeedback = true;

    @RestDataField(
            name = "익명 사용 여부",
            description = "익명 사용 여부(프로필 정보를 익명으로 내려서 보냄)"
    )
    private boolean useAnonymous = true;

    // The with-methods modify this instance and return it for chaining
    public GroupBoardCreateForm withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public GroupBoardCreateForm withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public GroupBoardCreateForm withBoardType(BoardType boardType) {
        // Null is accepted here and replaces the GROUP default.
        this.boardType = boardType;
        return this;
    }

    public GroupBoardCreateForm withArticleTypes(List<ArticleType> articleTypes) {
        this.articleTypes = articleTypes;
        return this;
    }

    public GroupBoardCreateForm withName(String name) {
        this.name = name;
        return this;
    }

    public GroupBoardCreateForm withDescription(String description) {
        this.description = description;
        return this;
    }

    public GroupBoardCreateForm withReadGrades(List<GroupGradeDTO> readGrades) {
        this.readGrades = readGrades;
        return this;
    }

    public GroupBoardCreateForm withWriteGrades(List<GroupGradeDTO> writeGrades) {
        this.writeGrades = writeGrades;
        return this;
    }

    public GroupBoardCreateForm withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public GroupBoardCreateForm withTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public GroupBoardCreateForm withBanner(AttachAsset banner) {
        this.banner = banner;
        return this;
    }

    public GroupBoardCreateForm withUseFeedback(boolean useFeedback) {
        this.useFeedback = useFeedback;
        return this;
    }

    /**
     * For example, new GroupBoardCreateForm().withName("dev").withUseAnonymous(false) turns
     * anonymous use off, keeps useFeedback at true and boardType at GROUP, and leaves every other
     * field at its default.
     */
    public GroupBoardCreateForm withUseAnonymous(boolean useAnonymous) {
        this.useAnonymous = useAnonymous;
        return this;
    }

}
