/*
 * Carries one group grade between the admin screens and the REST documentation layer. It holds a
 * group alias, a default-grade flag and a point threshold, and the annotations set how each is
 * labelled, ordered and edited. Values arrive through the constructors, the setters or the
 * chaining with-methods, which all write straight into the fields without checks. equals, hashCode
 * and toString read the fields back through the getters and use only these three, so two grades
 * match whenever their alias, flag and threshold match.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasImageAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @description 그룹 등급 DTO
 */
@AdminEntity(name = "GroupGrade", headerProperty = "name")
@RestData(name = "그룹 등급 정보",
    description = "그룹 내 멤버에게 부여되는 등급 정보. 각 게시판 별로 읽기/쓰기가 가능한 등급을 지정할 수 있다.",
    example = GroupGradeDataExample.GROUP_GRADE_DTO)
public class GroupGradeDTO implements Serializable,
                                      HasId<GroupGradeDTO>,
                                      HasNameDescription<GroupGradeDTO>,
                                      HasImageAsset<GroupGradeDTO>,
                                      HasPriority<GroupGradeDTO>,
                                      HasAudit<GroupGradeDTO> {

  /**
   * No format or uniqueness check is done on the alias here; any string, including null, is stored
   * as given.
   */
  @RestDataField(name = "그룹 시스템 키",
      description = "시스템에서 사용하는 그룹 키 값. 중복으로 들어갈 수 없다.",
      example = "samplecoCafe")
  private String groupAlias;

  /**
   * Starts as false for objects made by the no-argument constructor, matching the admin default
   * value; the three-argument constructor and the setter can still leave it null.
   */
  @AdminField(name = "GroupGrade_DefaultGrade",
      helpText = "GroupGrade_DefaultGrade_HelpText",
      headerField = @HeaderField(order = 300),
      fieldType = PresentationFieldType.BOOLEAN,
      modifiableType = ModifiableType.ALWAYS, order = 300, defaultValue = "false")
  @RestDataField(name = "기본 등급 여부",
      description = "회원이 가입했을 때, 부여되는 기본 등급",
      example = "true")
  private Boolean defaultGrade = false;

  /**
   * Left null until set; the admin header shows it but excludes it from sorting and search.
   */
  @AdminField(name = "GroupGrade_RestrictAmount", helpText = "GroupGrade_RestrictAmount_HelpText",
      headerField = @HeaderField(order = 400, sortable = false, searchable = false),
      fieldType = PresentationFieldType.DECIMAL,
      modifiableType = ModifiableType.ALWAYS,
      order = 400)
  @RestDataField(name = "자동 부여 포인트",
      description = "그룹 포인트를 몇점 획득했을 때 이 등급을 부여할 것인지 설정",
      example = "1000")
  private BigDecimal restrictAmount;


  
  /**
   * Each with-method changes this instance and returns it rather than a copy, so a chain like new
   * GroupGradeDTO().withGroupAlias(a).withDefaultGrade(true) fills one object.
   */
  public GroupGradeDTO withGroupAlias(String groupAlias) {
    this.groupAlias = groupAlias;
    return this;
  }
  public GroupGradeDTO withDefaultGrade(Boolean defaultGrade) {
    this.defaultGrade = defaultGrade;
    return this;
  }
  public GroupGradeDTO withRestrictAmount(BigDecimal restrictAmount) {
    this.restrictAmount = restrictAmount;
    return this;
  }
    public String getGroupAlias() {
        return this.groupAlias;
    }
    public Boolean getDefaultGrade() {
        return this.defaultGrade;
    }
    public BigDecimal getRestrictAmount() {
        return this.restrictAmount;
    }
    public void setGroupAlias(final String groupAlias) {
        this.groupAlias = groupAlias;
    }
    public void setDefaultGrade(final Boolean defaultGrade) {
        this.defaultGrade = defaultGrade;
    }
    public void setRestrictAmount(final BigDecimal restrictAmount) {
        this.restrictAmount = restrictAmount;
    }
    /**
     * Fields are compared in the order flag, alias, threshold, each null-safe; restrictAmount uses
     * BigDecimal.equals, which also compares scale, so 1000 and 1000.0 make two grades unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GroupGradeDTO)) return false;
        final GroupGradeDTO other = (GroupGradeDTO) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        final java.lang.Object this$defaultGrade = this.getDefaultGrade();
        final java.lang.Object other$defaultGrade = other.getDefaultGrade();
        if (this$defaultGrade == null ? other$defaultGrade != null : !this$defaultGrade.equals(other$defaultGrade)) return false;
        final java.lang.Object this$groupAlias = this.getGroupAlias();
        final java.lang.Object other$groupAlias = other.getGroupAlias();
        if (this$groupAlias == null ? other$groupAlias != null : !this$groupAlias.equals(other$groupAlias)) return false;
        final java.lang.Object this$restrictAmount = this.getRestrictAmount();
        final java.lang.Object other$restrictAmount = other.getRestrictAmount();
        if (this$restrictAmount == null ? other$restrictAmount != null : !this$restrictAmount.equals(other$restrictAmount)) return false;
        return true;
    }
    protected boolean canEqual(final Object other) {
        return other instanceof GroupGradeDTO;
    }
    /**
     * Folds the same three fields with multiplier 59 and 43 for null; a fresh grade with only
     * defaultGrade false gives ((1*59+1237)*59+43)*59+43 = 4513956, since Boolean.FALSE hashes to
     * 1237.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $defaultGrade = this.getDefaultGrade();
        result = result * PRIME + ($defaultGrade == null ? 43 : $defaultGrade.hashCode());
        final java.lang.Object $groupAlias = this.getGroupAlias();
        result = result * PRIME + ($groupAlias == null ? 43 : $groupAlias.hashCode());
        final java.lang.Object $restrictAmount = this.getRestrictAmount();
        result = result * PRIME + ($restrictAmount == null ? 43 : $restrictAmount.hashCode());
        return result;
    }
    @Override
    public String toString() {
        return "GroupGradeDTO(groupAlias=" + this.getGroupAlias() + ", defaultGrade=" + this.getDefaultGrade() + ", restrictAmount=" + this.getRestrictAmount() + ")";
    }
    /**
     * Keeps the field initializer, so defaultGrade is false and the other two fields are null.
     */
    public GroupGradeDTO() {
    }
    /**
     * Assigns the arguments as given, so passing null for defaultGrade overrides the false
     * default.
     */
    public GroupGradeDTO(final String groupAlias, final Boolean defaultGrade, final BigDecimal restrictAmount) {
        this.groupAlias = groupAlias;
        this.defaultGrade = defaultGrade;
        this.restrictAmount = restrictAmount;
    }
}
