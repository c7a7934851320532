/*
 * Holds the filter criteria for searching group roles: a group alias and four role flags, plus the
 * search-term, name/description, audit and tenant-alias criteria it inherits or takes on through
 * the interfaces it implements. Lombok supplies getters, setters, both constructors, toString and
 * equality. Because callSuper is false, equality compares only the fields declared here, so two
 * forms that differ only in search term still compare equal. The with-methods set one field and
 * return the same instance, so a form can be built in one chained expression.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * 그룹 권한 검색 폼
 *
 */
@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@RestData(name = "그룹 권한 검색 폼", description = "그룹 권한 검색 폼")
public class GroupRoleSearchForm extends FieldsSearchForm<GroupRoleSearchForm>
        implements HasNameDescription<GroupRoleSearchForm>, AuditSearchForm<GroupRoleSearchForm>, HasTenantAlias<GroupRoleSearchForm> {

    /**
     * Alias of the group whose roles are searched, as opposed to a numeric id.
     */
    @RestDataField(name = "그룹 시스템 키", description = "시스템에서 사용하는 그룹 키 값", example = "lanraraCafe")
    private String groupAlias;

    /**
     * All four flags are boxed Boolean, so each can also be left null, a state separate from true
     * and false.
     */
    @RestDataField(name = "마스터 권한 여부", description = "마스터 권한 여부", example = "true")
    private Boolean masterRole;

    @RestDataField(name = "멤버 권한 여부", description = "멤버 권한 여부", example = "true")
    private Boolean memberAdmin;

    @RestDataField(name = "전체 게시판 권한 여부", description = "전체 게시판 권한 여부", example = "true")
    private Boolean boardAdmin;

    @RestDataField(name = "기본 권한 여부", description = "기본 권한 여부", example = "true")
    private Boolean defaultRole;

    /**
     * Each with-method changes this instance instead of making a copy, so a form reused after
     * chaining keeps every value already set on it.
     */
    public GroupRoleSearchForm withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    public GroupRoleSearchForm withMasterRole(Boolean masterRole) {
        this.masterRole = masterRole;
        return this;
    }

    public GroupRoleSearchForm withMemberAdmin(Boolean memberAdmin) {
        this.memberAdmin = memberAdmin;
        return this;
    }

    public GroupRoleSearchForm withBoardAdmin(Boolean boardAdmin) {
        this.boardAdmin = boardAdmin;
        return this;
    }

    public GroupRoleSearchForm withDefaultRole(Boolean defaultRole) {
        this.defaultRole = defaultRole;
        return this;
    }

    /**
     * Overrides the inherited fluent setter so the chain keeps returning GroupRoleSearchForm; it
     * writes the searchTerm field declared higher in the hierarchy.
     */
    @Override
    public GroupRoleSearchForm withSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }
}
