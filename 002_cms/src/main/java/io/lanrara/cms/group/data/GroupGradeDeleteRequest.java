/*
 * Carries a bulk delete of grades within one group: the alias names the group and gradeIds lists
 * the grade keys to remove. validate() is the only check and looks at the id list alone, so a null
 * alias still passes. The rest is plain accessors and value equality over both fields.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@RestData(name = "그룹 등급 삭제",
description = "그룹 등급 삭제 요청 정보")
public class GroupGradeDeleteRequest implements Serializable {

  @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키",
    example = "sampleco")
  private String groupAlias;

  /**
   * Starts as an empty list, so a request built with the no-argument constructor fails validate()
   * until ids are added or set.
   */
  @RestDataField(name = "등급 시퀀스 ID", description = "복수의 등급 시퀀스 ID 를 받아 삭제처리 진행",
    example = "\"gradeIds\": [\"1L\",\"2L\"]")
  private List<Long> gradeIds = new ArrayList<>();

  /**
   * CollectionUtils.isNotEmpty is false for both null and an empty list, so setGradeIds(null) and
   * [] both give false, while [1, 2] gives true; duplicate ids are not rejected.
   */
  public boolean validate() {
    return CollectionUtils.isNotEmpty(gradeIds);
  }
    public GroupGradeDeleteRequest() {
    }
    public String getGroupAlias() {
        return this.groupAlias;
    }
    /**
     * Returns the stored list itself, so changes the caller makes reach this request.
     */
    public List<Long> getGradeIds() {
        return this.gradeIds;
    }
    public void setGroupAlias(final String groupAlias) {
        this.groupAlias = groupAlias;
    }
    /**
     * Stores the reference as given, without copying, and accepts null.
     */
    public void setGradeIds(final List<Long> gradeIds) {
        this.gradeIds = gradeIds;
    }
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GroupGradeDeleteRequest)) return false;
        final GroupGradeDeleteRequest other = (GroupGradeDeleteRequest) o;
        if (!other.canEqual((Object) this)) return false;
        final java.lang.Object this$groupAlias = this.getGroupAlias();
        final java.lang.Object other$groupAlias = other.getGroupAlias();
        if (this$groupAlias == null ? other$groupAlias != null : !this$groupAlias.equals(other$groupAlias)) return false;
        final java.lang.Object this$gradeIds = this.getGradeIds();
        final java.lang.Object other$gradeIds = other.getGradeIds();
        // List equality is element by element and order-sensitive, so [1, 2] and [2, 1] make two
        // requests unequal.
        if (this$gradeIds == null ? other$gradeIds != null : !this$gradeIds.equals(other$gradeIds)) return false;
        return true;
    }
    protected boolean canEqual(final Object other) {
        return other instanceof GroupGradeDeleteRequest;
    }
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $groupAlias = this.getGroupAlias();
        result = result * PRIME + ($groupAlias == null ? 43 : $groupAlias.hashCode());
        final java.lang.Object $gradeIds = this.getGradeIds();
        result = result * PRIME + ($gradeIds == null ? 43 : $gradeIds.hashCode());
        return result;
    }
    @Override
    public String toString() {
        return "GroupGradeDeleteRequest(groupAlias=" + this.getGroupAlias() + ", gradeIds=" + this.getGradeIds() + ")";
    }
    public GroupGradeDeleteRequest(final String groupAlias, final List<Long> gradeIds) {
        this.groupAlias = groupAlias;
        this.gradeIds = gradeIds;
    }
}
