/*
 * Adds two filters, a group alias and a default-grade flag, to the generic field search form it
 * extends, for looking up grades by group and by whether they are the default. Other keys seen in
 * the sample search body, such as paging and date ranges, are not declared here. Values are set
 * through the constructors, the setters or the chaining with-methods. Equality, hashing and
 * toString cover only the two fields declared in this class.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

@RestData(name = "그룹 등급 검색 폼",
    description = "그룹 등급 검색 시 사용된다.")
public class GroupGradeSearchForm extends FieldsSearchForm<GroupGradeSearchForm> implements
                                                                                 HasNameDescription<GroupGradeSearchForm>,
                                                                                 AuditSearchForm<GroupGradeSearchForm>,
                                                                                 HasPriority<GroupGradeSearchForm>,
                                                                                 HasTenantAlias<GroupGradeSearchForm> {
  @RestDataField(name = "그룹 시스템 키",
      description = "시스템에서 사용하는 그룹 키 값이며, 중복된 키값을 허용하지 않는다.",
      example = "samplecoGroup")
  private String groupAlias;


  /**
   * Unlike the DTO, this field has no initializer, so a new form starts with null rather than
   * false.
   */
  @RestDataField(name = "기본 등급 여부",
      description = "회원이 가입했을 때, 부여되는 기본 등급",
      example = "true")
  private Boolean defaultGrade;

  /**
   * Changes and returns this same form, so calls can be chained on one instance.
   */
  public GroupGradeSearchForm withGroupAlias(String groupAlias) {
    this.groupAlias = groupAlias;
    return this;
  }
  public GroupGradeSearchForm withDefaultGrade(Boolean defaultGrade) {
    this.defaultGrade = defaultGrade;
    return this;
  }
    public GroupGradeSearchForm() {
    }
    public String getGroupAlias() {
        return this.groupAlias;
    }
    public Boolean getDefaultGrade() {
        return this.defaultGrade;
    }
    public void setGroupAlias(final String groupAlias) {
        this.groupAlias = groupAlias;
    }
    public void setDefaultGrade(final Boolean defaultGrade) {
        this.defaultGrade = defaultGrade;
    }
    /**
     * Compares only defaultGrade and groupAlias and does not call super.equals, so two forms that
     * differ only in inherited search state compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GroupGradeSearchForm)) return false;
        final GroupGradeSearchForm other = (GroupGradeSearchForm) o;
        if (!other.canEqual((Object) this)) return false;
        final java.lang.Object this$defaultGrade = this.getDefaultGrade();
        final java.lang.Object other$defaultGrade = other.getDefaultGrade();
        if (this$defaultGrade == null ? other$defaultGrade != null : !this$defaultGrade.equals(other$defaultGrade)) return false;
        final java.lang.Object this$groupAlias = this.getGroupAlias();
        final java.lang.Object other$groupAlias = other.getGroupAlias();
        if (this$groupAlias == null ? other$groupAlias != null : !this$groupAlias.equals(other$groupAlias)) return false;
        return true;
    }
    /**
     * Paired with the check in equals so a subclass that overrides canEqual can refuse equality
     * with a plain form.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GroupGradeSearchForm;
    }
    /**
     * With both fields null the result is (1*59+43)*59+43 = 6061; inherited fields take no part.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $defaultGrade = this.getDefaultGrade();
        result = result * PRIME + ($defaultGrade == null ? 43 : $defaultGrade.hashCode());
        final java.lang.Object $groupAlias = this.getGroupAlias();
        result = result * PRIME + ($groupAlias == null ? 43 : $groupAlias.hashCode());
        return result;
    }
    @Override
    public String toString() {
        return "GroupGradeSearchForm(groupAlias=" + this.getGroupAlias() + ", defaultGrade=" + this.getDefaultGrade() + ")";
    }
    /**
     * Sets only the two local filters; state declared by the parent gets whatever the parent's
     * no-argument constructor, called implicitly here, gives it.
     */
    public GroupGradeSearchForm(final String groupAlias, final Boolean defaultGrade) {
        this.groupAlias = groupAlias;
        this.defaultGrade = defaultGrade;
    }
}
