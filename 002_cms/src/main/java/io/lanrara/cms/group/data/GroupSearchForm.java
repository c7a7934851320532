/*
 * Carries the criteria for searching groups: a category, open and approved flags, and a list of
 * group aliases. The tenant, name, external id, alias, tags, priority, user-mapping and nickname
 * criteria come through the interfaces it implements. Lombok generates accessors, constructors,
 * toString and equality, and equality covers only the fields declared here. The with-methods each
 * set one field and return the same instance for chaining. The two flags are stored boxed but are
 * read through primitive accessors, which turn an unset value into false.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.UserMappingSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.BooleanUtils;

@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "그룹 검색 폼", description = "그룹 검색 폼")
public class GroupSearchForm extends FieldsSearchForm<GroupSearchForm>
        implements HasTenantAlias<GroupSearchForm>, HasNameDescription<GroupSearchForm>, HasExternalId<GroupSearchForm>,
        HasAlias<GroupDTO>, HasTags<GroupDTO>, HasPriority<GroupDTO>, UserMappingSearchForm<GroupSearchForm>, HasNickname<GroupSearchForm> {

    @RestDataField(name = "카테고리", description = "그룹 카테고리 검색", example = "여행")
    private String categoryType;

    @RestDataField(name = "공개 여부", description = "프론트에서는 이 값이 항상 True 이며, 관리자일 경우 공개되지 않은 것도 검색이 가능해야하기 때문에 해당 필드 존재", example = "true")
    private Boolean open;

    @RestDataField(name = "승인 여부", description = "프론트에서는 이 값이 항상 True 이며, 관리자일 경우 승인되지 않은 것도 검색이 가능해야하기 때문에 해당 필드 존재", example = "true")
    private Boolean approved;

    /**
     * Stored as the exact list reference given, by both the setter and withGroupAliases, so later
     * changes to the caller's list show up in the form.
     */
    private List<String> groupAliases;

    /**
     * Reads the boxed flag through BooleanUtils.toBoolean, which maps null to false. A form that
     * never sets open therefore reports false here, the same as one set to false explicitly.
     */
    public boolean isOpen() {
        return BooleanUtils.toBoolean(open);
    }

    /**
     * Same null-to-false rule as isOpen: an approved value that was never set reads as false.
     */
    public boolean isApproved() {
        return BooleanUtils.toBoolean(approved);
    }

    public GroupSearchForm withCategoryType(String categoryType) {
        this.categoryType = categoryType;
        return this;
    }

    public GroupSearchForm withOpen(Boolean open) {
        this.open = open;
        return this;
    }

    public GroupSearchForm withApproved(Boolean approved) {
        this.approved = approved;
        return this;
    }

    /**
     * Null is stored as given; it does not become an empty list.
     */
    public GroupSearchForm withGroupAliases(List<String> groupAliases) {
        this.groupAliases = groupAliases;
        return this;
    }
}
