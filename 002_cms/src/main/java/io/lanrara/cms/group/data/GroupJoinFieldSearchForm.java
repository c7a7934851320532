/*
 * Search criteria for group join fields, narrowing by group key and property name on top of what
 * FieldsSearchForm supplies; the two with* setters return the same form so filters can be chained.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * io.lanrara.cms.group.data.GroupJoinFieldSearchForm 클래스는
 * 멤버가 그룹에 가입할 때 기본으로 제공되는 필드 이외의 추가적으로 필드를 입력하게 할 때 사용되는 필드 검색 폼
 */
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@ToString
@RestData(name = "멤버 가입 추가 필드 검색 폼",
        description = "멤버 가입 추가 필드 검색 폼")
public class GroupJoinFieldSearchForm extends FieldsSearchForm<GroupJoinFieldSearchForm>
        implements HasNameDescription<GroupJoinFieldSearchForm>, AuditSearchForm<GroupJoinFieldSearchForm>, HasActive<GroupJoinFieldSearchForm>, HasTenantAlias<GroupJoinFieldSearchForm> {

    /**
     * Null when unset; the with* methods below mutate this instance rather than copying it, so a
     * form reused across searches keeps earlier values.
     */
    @RestDataField(name = "그룹 시스템 키", description = "시스템에서 사용하는 그룹 키 값", example = "sampleCafe")
    private String groupAlias;

    @RestDataField(name = "속성명", description = "시스템에서 사용하는 속성명", example = "gender")
    private String propertyName;

    /**
     * Returns this after assignment, so one form can be configured in a single chain such as
     * withGroupAlias("sampleCafe").withPropertyName("gender").
     */
    public GroupJoinFieldSearchForm withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public GroupJoinFieldSearchForm withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

}
