/*
 * Mutable carrier for a board that a group role can manage: its keys, display text, tags, banner,
 * minimum read and write grades, and staff member ids. Values enter through the all-arguments
 * constructor, plain setters, or chained with-methods that change this same instance and return
 * it. No path copies an incoming array or list, so the caller and this object share them. equals
 * and hashCode cover every field and agree with each other, comparing and hashing tags by content;
 * toString also prints tag contents.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.data.AuditableDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 그룹 권한에서 관리되는 게시판 정보.
 */
@RestData(
    name = "그룹 권한에서 관리되는 게시판 정보",
    description = "그룹에서 권한을 생성할 때, 관리할 수 있는 게시판을 입력받을 수 있다. 권한에 부여될 수 있는 게시판의 정보를 보여줄 때 사용한다."
)
public class GroupRoleBoardDTO extends AuditableDTO<GroupRoleBoardDTO> {

  /**
   * 시퀀스 ID
   */
  @RestDataField(name = "시퀀스 ID", description = "시퀀스 ID", example = "1L")
  private Long id;

  /**
   * 그룹 시스템 키.
   */
  @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "samplegroup")
  private String groupAlias;

  /**
   * 그룹 게시판 시스템 키
   */
  @RestDataField(name = "그룹 게시판 시스템 키", description = "그룹 게시판 시스템 키", example = "samplegroupBoard")
  private String boardAlias;

  /**
   * 게시판 이름.
   */
  @RestDataField(name = "이름", description = "게시판 이름", example = "개발자 게시판")
  private String name;

  /**
   * 설명.
   */
  @RestDataField(name = "설명", description = "게시판 설명", example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다.")
  private String description;

  /**
   * 게시판 태그 정보
   */
  @RestDataField(name = "태그", description = "게시판 태그 정보", example = "\"tags\": [\"개발\",\"여행\"]")
  private String[] tags;

  /**
   * 배너 정보.
   */
  @RestDataField(name = "배너", description = "그룹 게시판 배너 정보")
  private AttachAsset image;

  /**
   * 게시판에서 최소 읽기 등급.
   */
  @RestDataField(name = "읽기 등급", description = "게시판에서 최소 읽기 등급")
  private GroupGradeDTO readGrade;

  /**
   * 게시판에서 최소 쓰기 등급.
   */
  @RestDataField(name = "쓰기 등급", description = "게시판에서 최소 쓰기 등급")
  private GroupGradeDTO writeGrade;

  /**
   * 게시판 스텝.
   */
  @RestDataField(name = "게시판 스텝",
      description = "게시판 스텝 멤버 아이디(시퀀스 ID) 정보")
  private List<Long> staffMemberIds = new ArrayList<>();

  /**
   * Assigns and returns this, so calls chain, e.g. new
   * GroupRoleBoardDTO().withId(1L).withName("개발자 게시판"); no new object is made.
   */
  public GroupRoleBoardDTO withId(final Long id) {
    this.id = id;

    return this;
  }

  public GroupRoleBoardDTO withGroupAlias(final String groupAlias) {
    this.groupAlias = groupAlias;

    return this;
  }

  public GroupRoleBoardDTO withBoardAlias(final String boardAlias) {
    this.boardAlias = boardAlias;

    return this;
  }

  public GroupRoleBoardDTO withName(final String name) {
    this.name = name;

    return this;
  }

  public GroupRoleBoardDTO withDescription(final String description) {
    this.description = description;

    return this;
  }

  /**
   * Keeps the caller's array reference, so later writes to that array show up here and change
   * equals and hashCode results.
   */
  public GroupRoleBoardDTO withTags(final String[] tags) {
    this.tags = tags;

    return this;
  }

  public GroupRoleBoardDTO withImage(final AttachAsset image) {
    this.image = image;

    return this;
  }

  public GroupRoleBoardDTO withReadGrade(final GroupGradeDTO readGrade) {
    this.readGrade = readGrade;

    return this;
  }

  public GroupRoleBoardDTO withWriteGrade(final GroupGradeDTO writeGrade) {
    this.writeGrade = writeGrade;

    return this;
  }

  /**
   * Keeps the caller's list reference as is, so later changes to that list also change this
   * object.
   */
  public GroupRoleBoardDTO withStaffMemberIds(final List<Long> staffMemberIds) {
    this.staffMemberIds = staffMemberIds;

    return this;
  }

  public Long getId() {
    return this.id;
  }

  public String getGroupAlias() {
    return this.groupAlias;
  }

  public String getBoardAlias() {
    return this.boardAlias;
  }

  public String getName() {
    return this.name;
  }

  public String getDescription() {
    return this.description;
  }

  /**
   * Returns the stored array itself, so callers writing into it change this object's state.
   */
  public String[] getTags() {
    return this.tags;
  }

  public AttachAsset getImage() {
    return this.image;
  }

  public GroupGradeDTO getReadGrade() {
    return this.readGrade;
  }

  public GroupGradeDTO getWriteGrade() {
    return this.writeGrade;
  }

  public List<Long> getStaffMemberIds() {
    return this.staffMemberIds;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setGroupAlias(final String groupAlias) {
    this.groupAlias = groupAlias;
  }

  public void setBoardAlias(final String boardAlias) {
    this.boardAlias = boardAlias;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public void setTags(final String[] tags) {
    this.tags = tags;
  }

  public void setImage(final AttachAsset image) {
    this.image = image;
  }

  public void setReadGrade(final GroupGradeDTO readGrade) {
    this.readGrade = readGrade;
  }

  public void setWriteGrade(final GroupGradeDTO writeGrade) {
    this.writeGrade = writeGrade;
  }

  public void setStaffMemberIds(final List<Long> staffMemberIds) {
    this.staffMemberIds = staffMemberIds;
  }

  /**
   * Null-safe field-by-field comparison in declaration order, returning false at the first field
   * that differs.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof GroupRoleBoardDTO)) {
      return false;
    }
    final GroupRoleBoardDTO other = (GroupRoleBoardDTO) o;
    // Asks the other side whether it accepts this type; a subclass that narrows canEqual then
    // refuses a plain instance in both directions, which keeps equals symmetric.
    if (!other.canEqual((Object) this)) {
      return false;
    }
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    // Two nulls count as equal, and null against a value counts as different; the same pattern
    // repeats for each object field below.
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
      return false;
    }
    final Object this$groupAlias = this.getGroupAlias();
    final Object other$groupAlias = other.getGroupAlias();
    if (this$groupAlias == null ? other$groupAlias != null : !this$groupAlias.equals(other$groupAlias)) {
      return false;
    }
    final Object this$boardAlias = this.getBoardAlias();
    final Object other$boardAlias = other.getBoardAlias();
    if (this$boardAlias == null ? other$boardAlias != null : !this$boardAlias.equals(other$boardAlias)) {
      return false;
    }
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
      return false;
    }
    final Object this$description = this.getDescription();
    final Object other$description = other.getDescription();
    if (this$description == null ? other$description != null : !this$description.equals(other$description)) {
      return false;
    }
    // Compares array contents, so two separate arrays holding "개발" and "여행" in that order match;
    // two null arrays also match, while null against an empty array does not.
    if (!Arrays.deepEquals(this.getTags(), other.getTags())) {
      return false;
    }
    final Object this$image = this.getImage();
    final Object other$image = other.getImage();
    if (this$image == null ? other$image != null : !this$image.equals(other$image)) {
      return false;
    }
    final Object this$readGrade = this.getReadGrade();
    final Object other$readGrade = other.getReadGrade();
    if (this$readGrade == null ? other$readGrade != null : !this$readGrade.equals(other$readGrade)) {
      return false;
    }
    final Object this$writeGrade = this.getWriteGrade();
    final Object other$writeGrade = other.getWriteGrade();
    if (this$writeGrade == null ? other$writeGrade != null : !this$writeGrade.equals(other$writeGrade)) {
      return false;
    }
    final Object this$staffMemberIds = this.getStaffMemberIds();
    final Object other$staffMemberIds = other.getStaffMemberIds();
    // Delegates to List.equals, which needs the same ids in the same order; [1, 2] and [2, 1]
    // differ.
    if (this$staffMemberIds == null ? other$staffMemberIds != null : !this$staffMemberIds.equals(other$staffMemberIds)) {
      return false;
    }
    return true;
  }

  /**
   * Any GroupRoleBoardDTO, including a subclass that does not override this method, is accepted as
   * a comparison partner.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof GroupRoleBoardDTO;
  }

  @Override
  public int hashCode() {
    // Folds each field in as result * 59 + fieldHash, using 43 for a null field; with id null the
    // first step gives 1 * 59 + 43 = 102.
    final int PRIME = 59;
    int result = 1;
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $groupAlias = this.getGroupAlias();
    result = result * PRIME + ($groupAlias == null ? 43 : $groupAlias.hashCode());
    final Object $boardAlias = this.getBoardAlias();
    result = result * PRIME + ($boardAlias == null ? 43 : $boardAlias.hashCode());
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $description = this.getDescription();
    result = result * PRIME + ($description == null ? 43 : $description.hashCode());
    // A null tags array contributes 0 here, not 43, because Arrays.deepHashCode returns 0 for
    // null; arrays with equal contents hash alike, matching the deepEquals check.
    result = result * PRIME + Arrays.deepHashCode(this.getTags());
    final Object $image = this.getImage();
    result = result * PRIME + ($image == null ? 43 : $image.hashCode());
    final Object $readGrade = this.getReadGrade();
    result = result * PRIME + ($readGrade == null ? 43 : $readGrade.hashCode());
    final Object $writeGrade = this.getWriteGrade();
    result = result * PRIME + ($writeGrade == null ? 43 : $writeGrade.hashCode());
    final Object $staffMemberIds = this.getStaffMemberIds();
    // Uses List.hashCode, which depends on element order, in line with the order-sensitive
    // List.equals check.
    result = result * PRIME + ($staffMemberIds == null ? 43 : $staffMemberIds.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Arrays.deepToString prints the tag contents, e.g. tags=[개발, 여행], and prints null for a
    // missing array.
    return "GroupRoleBoardDTO(id=" + this.getId() + ", groupAlias=" + this.getGroupAlias() + ", boardAlias=" + this.getBoardAlias() + ", name=" + this.getName() + ", description=" + this.getDescription() + ", tags=" + Arrays.deepToString(this.getTags()) + ", image=" + this.getImage() + ", readGrade=" + this.getReadGrade() + ", writeGrade=" + this.getWriteGrade() + ", staffMemberIds=" + this.getStaffMemberIds() + ")";
  }

  /**
   * Leaves every field null except staffMemberIds, which keeps its empty list.
   */
  public GroupRoleBoardDTO() {
  }

  /**
   * Stores each argument as given, so passing null for staffMemberIds replaces the default empty
   * list with null.
   */
  public GroupRoleBoardDTO(final Long id, final String groupAlias, final String boardAlias, final String name, final String description, final String[] tags, final AttachAsset image, final GroupGradeDTO readGrade, final GroupGradeDTO writeGrade, final List<Long> staffMemberIds) {
    this.id = id;
    this.groupAlias = groupAlias;
    this.boardAlias = boardAlias;
    this.name = name;
    this.description = description;
    this.tags = tags;
    this.image = image;
    this.readGrade = readGrade;
    this.writeGrade = writeGrade;
    this.staffMemberIds = staffMemberIds;
  }
}
