/*
 * Models a tenant-scoped group as a persistent, search-indexed entity that owns its attributes,
 * roles, assets, grades and join fields, and applies the rules for changing them. The static
 * create method builds a new group from a request: it checks the tenant, alias uniqueness and
 * owner, sets the admin flag from the owner's site type and seeds five built-in roles; update then
 * applies partial changes. Each child collection is mapped by the child's group field with cascade
 * and orphan removal, so adding to or removing from these lists is how children are saved or
 * deleted. Where a child is built with new here, its group is set to this before it is added. Some
 * lookups do not read this entity's lists but ask GroupServiceHelper for roles or assets by group
 * alias. Equality rests on alias plus tenant alias, not on the id.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.group.data.GroupCreateRequest;
import io.lanrara.cms.group.data.GroupGradeCreateRequest;
import io.lanrara.cms.group.data.GroupJoinFieldCreateRequest;
import io.lanrara.cms.group.data.GroupJoinFieldUpdateRequest;
import io.lanrara.cms.group.data.GroupRoleCreateRequest;
import io.lanrara.cms.group.data.GroupRoleUpdateRequest;
import io.lanrara.cms.group.data.GroupUpdateRequest;
import io.lanrara.cms.group.service.GroupServiceHelper;
import io.lanrara.cms.group.service.exception.GroupServiceErrorType;
import io.lanrara.cms.group.service.exception.GroupServiceException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ExternalId;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SeoMetadata;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TagsMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.RestrictOnDelete;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.endpoint.asset.AssetUploadHelper;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Group rows are cached in the group-entity region with nonstrict read-write caching, while the
 * list-valued children use the group-collection region with read-write caching.
 */
@Entity
@Table(name = "T_GROUP")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "group-entity")
@Indexed
@Description(name = "그룹", comment = "그룹의 정보를 관리한다. 그룹은 게시판의 상위 개념이며, 커뮤니티 또는 카페와 같은 개념을 갖는다.")
@AdminEntity(name = "Group", restrictOnDelete = @RestrictOnDelete(preventDelete = true))
public class Group implements EssentialEntity<Group>, Priority<Group>, NameDescription<Group>, TenantAlias<Group>,
                                      Alias<Group>, ExternalId<Group>, SeoMetadata<Group>, UserMapping<Group>,
                                      SoftDelete<Group>, TagsMapping<Group>, AssetMapping<Group> {
    public static final String ID_TABLE = "group";
    private static final long serialVersionUID = 5406726779221201956L;

    @Id
    @IdGenerator(separate = true, separateIdTable = ID_TABLE)
    private Long                        id;
    @Column(name = "CATEGORY")
    @KeywordField
    @Description(name = "유형", comment = "그룹의 유형")
    private String                      categoryType;
    /**
     * Set only by create, from the owner's site type: false for a FRONT user and true for any
     * other. update never touches it.
     */
    @Column(name = "IS_ADMIN")
    @Description(name = "관리자가 개설한 그룹 여부", comment = "Customer 가 개설하고 운영하는 그룹이 아니라 시스템 관리자가 개설하고 운영하는 그룹")
    private Boolean                     adminGroup     = Boolean.FALSE;
    /**
     * Defaults to TRUE, but create copies the request value as it is, so a null in the request
     * replaces the default and isOpen then reports false.
     */
    @Column(name = "IS_OPEN")
    @GenericField
    @IndexField
    @Description(name = "공개 그룹 여부", comment = "이 값이 true 면 누구나 검색하고 가입 가능, 이 값이 false 면 초대장을 받은 경우에만 가입 가능")
    private Boolean                     open           = Boolean.TRUE;
    /**
     * Starts FALSE. update changes it only when the request carries a non-null value, so an
     * omitted value keeps the current state.
     */
    @Column(name = "IS_APPROVED")
    @GenericField
    @IndexField
    @Description(name = "개설 승인 여부", comment = "이 값이 true 인 경우에만 그룹을 사용할 수 있다.")
    private Boolean                     approved       = Boolean.FALSE;
    @Column(name = "IS_SHOW_ADMIN_MENU")
    @GenericField
    @IndexField
    @Description(name = "노출 여부", comment = "노출 여부")
    private Boolean                     showAdminMenu  = Boolean.FALSE;
    /**
     * Has no initial value, so it stays null until set, and isOpenMemberList reads null as false.
     */
    @Column(name = "IS_OPEN_MEMBER")
    @Description(name = "멤버 공개 여부", comment = "그룹에 속한 멤버를 전체 공개를 할지 여부")
    private Boolean                     openMemberList;
    /**
     * Keyed by the attribute's name column. putAttribute, addGroupAttribute and withGroupAttribute
     * always use the same string as map key and attribute name, so the two stay in step. Dropping
     * an entry deletes the row through orphan removal.
     */
    @OneToMany(targetEntity = GroupAttribute.class, mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
    @BatchSize(size = 20)
    @MapKey(name = "name")
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    @Description(name = "그룹 추가 속성", comment = "그룹의 추가 속성 정보")
    private Map<String, GroupAttribute> groupAttributes = new HashMap<>();
    /**
     * Sorted with PriorityComparator. create seeds five built-in roles here. A master role can be
     * neither deleted nor made default, and a default role cannot be deleted.
     */
    @OneToMany(targetEntity = GroupRole.class, mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-collection")
    @BatchSize(size = 20)
    @SortComparator(PriorityComparator.class)
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    @Description(name = "그룹 권한", comment = "그룹의 권한 정보")
    private List<GroupRole>             groupRoles     = new ArrayList<>();
    /**
     * Kept unsorted. addAsset and update skip an entry when isSameAsset matches one already
     * present, but create adds request assets without that check.
     */
    @OneToMany(targetEntity = GroupAsset.class, mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-collection")
    @BatchSize(size = 20)
    @Description(name = "그룹 첨부 파일", comment = "그룹의 첨부 파일 정보")
    private List<GroupAsset>            groupAssets    = new ArrayList<>();
    /**
     * addGroupGrade(request) keeps names unique, and the default grade cannot be removed by id.
     * setDefaultGrade moves the default flag to a single grade.
     */
    @OneToMany(targetEntity = GroupGrade.class, mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-collection")
    @BatchSize(size = 20)
    @SortComparator(PriorityComparator.class)
    @Description(name = "그룹 등급", comment = "그룹에서 사용되는 등급 정보")
    private List<GroupGrade>            groupGrades    = new ArrayList<>();
    /**
     * addGroupJoinField(request) rejects a duplicate propertyName.
     * addGroupJoinField(GroupJoinField) replaces an entry with the same propertyName instead, so
     * both keep propertyName unique.
     */
    @OneToMany(targetEntity = GroupJoinField.class, mappedBy = "group", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-collection")
    @BatchSize(size = 20)
    @SortComparator(PriorityComparator.class)
    @Description(name = "그룹 가입 필드", comment = "멤버가 그룹에 가입할 때 기본적으로 제공되는 필드 이외의 추가적인 필드 정보")
    private List<GroupJoinField>        groupJoinFields = new ArrayList<>();

    /**
     * Protected no-argument constructor needed by JPA. New groups are built through create.
     */
    protected Group() {
    }

    /**
     * The is-prefixed accessors turn the nullable Boolean columns into primitives, reading null as
     * false.
     */
    public boolean isApproved() {
        return BooleanUtils.toBoolean(approved);
    }

    public boolean isOpen() {
        return BooleanUtils.toBoolean(open);
    }

    public boolean isAdminGroup() {
        return BooleanUtils.toBoolean(adminGroup);
    }

    public boolean isOpenMemberList() {
        return BooleanUtils.toBoolean(openMemberList);
    }

    /**
     * Updates the value of an existing attribute in place, so the same row is kept. For example,
     * if "color" holds "red", putAttribute("color", "blue") changes the value and the map size
     * stays the same. Otherwise a new attribute bound to this group is added.
     */
    public void putAttribute(String key, String value) {
        if (MapUtils.isNotEmpty(groupAttributes)) {
            if (groupAttributes.containsKey(key)) {
                groupAttributes.get(key).setValue(value);
                return;
            }
        }
        GroupAttribute attribute = new GroupAttribute();
        attribute.setGroup(this);
        attribute.setName(key);
        attribute.setValue(value);
        groupAttributes.put(key, attribute);
    }

    /**
     * A missing key is a no-op. A removed attribute is deleted on flush through orphan removal.
     */
    public void removeAttribute(String key) {
        if (MapUtils.isNotEmpty(groupAttributes)) {
            groupAttributes.remove(key);
        }
    }

    /**
     * Checks for duplicates against the roles GroupServiceHelper returns for the request's group
     * alias, not against this entity's groupRoles. A matching name throws DUPLICATED_ROLE, and an
     * equal permission set throws DUPLICATED_ROLE_PERMISSION. When the request marks the new role
     * as default, each checked role has its default flag cleared. The new role is appended to
     * groupRoles and returned.
     */
    public GroupRole addGroupRole(GroupRoleCreateRequest request) throws GroupServiceException {
        List<GroupRole> groupRoles = GroupServiceHelper.getGroupRolesByGroupAlias(request.getGroupAlias());
        GroupRole newRole = GroupRole.createRole(this, request);
        for (GroupRole groupRole : CollectionUtils.emptyIfNull(groupRoles)) {
            if (StringUtils.equals(newRole.getName(), groupRole.getName())) {
                throw new GroupServiceException(GroupServiceErrorType.DUPLICATED_ROLE);
            }
            if (groupRole.equalRolePermission(newRole)) {
                throw new GroupServiceException(GroupServiceErrorType.DUPLICATED_ROLE_PERMISSION);
            }
            if (BooleanUtils.isTrue(request.getDefaultRole())) {
                groupRole.setDefaultRole(false);
            }
        }
        this.groupRoles.add(newRole);
        return newRole;
    }

    /**
     * Used by create to seed built-in roles. It skips a role that equals one already in the list,
     * so the same role is never added twice.
     */
    private void addGroupRole(GroupRole role) {
        for (GroupRole groupRole : CollectionUtils.emptyIfNull(groupRoles)) {
            if (groupRole.equals(role)) {
                return;
            }
        }
        groupRoles.add(role);
    }

    /**
     * Finds the role by id and throws GROUP_ROLE_NOT_FOUND if none matches. Null or empty name and
     * description leave the current values. A true defaultRole goes through setDefaultRole, which
     * throws for a master role, while false or null leaves the default flag as it is. Board and
     * member admin flags are applied only to non-master roles and are ignored for the master role.
     */
    public GroupRole updateGroupRole(GroupRoleUpdateRequest request) throws GroupServiceException {
        GroupRole role = null;
        for (GroupRole r : CollectionUtils.emptyIfNull(groupRoles)) {
            if (r.getId().equals(request.getId())) {
                role = r;
                break;
            }
        }
        if (role == null) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_ROLE_NOT_FOUND);
        }
        if (StringUtils.isNotEmpty(request.getName())) {
            role.setName(request.getName());
        }
        if (StringUtils.isNotEmpty(request.getDescription())) {
            role.setDescription(request.getDescription());
        }
        if (request.getAsset() != null) {
            role.setAsset(request.getAsset());
        }
        if (BooleanUtils.isTrue(request.getDefaultRole())) {
            setDefaultRole(request.getId());
        }
        if (!role.isMasterRole()) {
            if (request.getBoardAdmin() != null) {
                role.setBoardAdmin(request.getBoardAdmin());
            }
            if (request.getMemberAdmin() != null) {
                role.setMemberAdmin(request.getMemberAdmin());
            }
        }
        return role;
    }

    /**
     * Refuses to delete the master role first and then the default role. Any other role is removed
     * from the list and deleted through orphan removal.
     */
    public void removeGroupRole(GroupRole role) throws GroupServiceException {
        if (role.isMasterRole()) {
            throw new GroupServiceException(GroupServiceErrorType.CANNOT_DELETE_MASTER_ROLE);
        }
        if (role.isDefaultRole()) {
            throw new GroupServiceException(GroupServiceErrorType.CANNOT_DELETE_DEFAULT_ROLE);
        }
        groupRoles.remove(role);
    }

    /**
     * A no-op when isSameAsset matches an existing entry. Otherwise it copies only the key and URL
     * of the asset into a new GroupAsset bound to this group.
     */
    public void addAsset(AttachAsset asset) {
        for (GroupAsset groupAsset : CollectionUtils.emptyIfNull(groupAssets)) {
            if (groupAsset.isSameAsset(asset)) {
                return;
            }
        }
        GroupAsset groupAsset = new GroupAsset();
        groupAsset.setGroup(this);
        groupAsset.setAssetKey(asset.getAssetKey());
        groupAsset.setAssetUrl(asset.getAssetUrl());
        groupAssets.add(groupAsset);
    }

    /**
     * Creates the list if it is null. Names are compared with case-sensitive equals, so "Gold" and
     * "gold" can coexist. The request's default flag is copied as it is and other grades keep
     * their flags, unlike setDefaultGrade, which clears them.
     */
    public GroupGrade addGroupGrade(GroupGradeCreateRequest request) throws GroupServiceException {
        if (groupGrades == null) {
            groupGrades = new ArrayList<>();
        }
        for (GroupGrade grade : CollectionUtils.emptyIfNull(groupGrades)) {
            if (grade.getName().equals(request.getName())) {
                throw new GroupServiceException(GroupServiceErrorType.DUPLICATED_GRADE);
            }
        }
        GroupGrade grade = new GroupGrade();
        grade.setGroup(this);
        grade.setName(request.getName());
        grade.setDescription(request.getDescription());
        grade.setDefaultGrade(request.isDefaultGrade());
        grade.setRestrictAmount(request.getRestrictAmount());
        groupGrades.add(grade);
        return grade;
    }

    /**
     * Adds an existing grade only if an equal one is not already in the list. It does not set the
     * grade's group.
     */
    public void addGroupGrade(GroupGrade groupGrade) {
        if (!groupGrades.contains(groupGrade)) {
            groupGrades.add(groupGrade);
        }
    }

    public void removeGroupGrade(GroupGrade groupGrade) {
        groupGrades.remove(groupGrade);
    }

    /**
     * Walks the list until the first grade with the given id. A default grade throws
     * CANNOT_DELETE_DEFAULT_GRADE. Removal goes through the iterator so the list is not changed
     * under the loop. An id that matches nothing leaves the list unchanged without an error.
     */
    public void removeGroupGrade(Long groupGradeId) throws GroupServiceException {
        Iterator<GroupGrade> iterator = getGroupGrades().iterator();
        while (iterator.hasNext()) {
            GroupGrade grade = iterator.next();
            if (!grade.getId().equals(groupGradeId)) {
                continue;
            }
            // 기본 등급이면 삭제할 수 없다.
            if (grade.isDefaultGrade()) {
                throw new GroupServiceException(GroupServiceErrorType.CANNOT_DELETE_DEFAULT_GRADE);
            }

            iterator.remove();
            break;
        }
    }

    /**
     * 같은 속성명의 가입 필드가 있으면 교체하고, 없으면 추가한다.
     */
    public void addGroupJoinField(GroupJoinField groupJoinField) {
        // Replaces a field with the same propertyName at its current position. For example, if
        // "phone" sits at index 1 of three fields, the new field takes index 1 and the size stays
        // three. With no match, the field is appended. Neither path sets the field's group.
        if (CollectionUtils.isNotEmpty(groupJoinFields)) {
            ListIterator<GroupJoinField> iterator = groupJoinFields.listIterator();
            while (iterator.hasNext()) {
                GroupJoinField field = iterator.next();
                if (field.getPropertyName().equals(groupJoinField.getPropertyName())) {
                    iterator.set(groupJoinField);
                    return;
                }
            }
        }
        groupJoinFields.add(groupJoinField);
    }

    /**
     * 요청으로 가입 필드를 추가한다. 속성명이 중복되면 예외가 발생한다.
     */
    public GroupJoinField addGroupJoinField(GroupJoinFieldCreateRequest request) throws GroupServiceException {
        // Creates the list if it is null, then throws DUPLICATED_GROUP_FIELD when any field
        // already uses the request's propertyName. The request's fieldType string is converted to
        // CustomFieldType by EnumTypeUtil, fieldOrder becomes the priority, and a null required
        // becomes false.
        if (groupJoinFields == null) {
            groupJoinFields = new ArrayList<>();
        }
        for (GroupJoinField field : CollectionUtils.emptyIfNull(groupJoinFields)) {
            if (field.getPropertyName().equals(request.getPropertyName())) {
                throw new GroupServiceException(GroupServiceErrorType.DUPLICATED_GROUP_FIELD);
            }
        }
        GroupJoinField field = new GroupJoinField();
        field.setName(request.getName());
        field.setPropertyName(request.getPropertyName());
        field.setDescription(request.getDescription());
        field.setFieldType(EnumTypeUtil.getEnumType(CustomFieldType.class, request.getFieldType()));
        field.setPriority(request.getFieldOrder());
        field.setRequired(BooleanUtils.toBooleanDefaultIfNull(request.getRequired(), false));
        field.setGroup(this);
        groupJoinFields.add(field);
        return field;
    }

    /**
     * Throws GROUP_JOIN_FIELDS_EMPTY for a null or empty list. Blank name or description and null
     * order, required or active leave those values as they are. The loop does not stop at the
     * first id match. Returns null when no field has the request's id.
     */
    public GroupJoinField updateGroupJoinField(GroupJoinFieldUpdateRequest request) throws GroupServiceException {
        if (CollectionUtils.isEmpty(groupJoinFields)) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_JOIN_FIELDS_EMPTY);
        }
        GroupJoinField field = null;
        for (GroupJoinField f : groupJoinFields) {
            if (f.getId().equals(request.getId())) {
                if (StringUtils.isNotBlank(request.getName())) {
                    f.setName(request.getName());
                }
                if (StringUtils.isNotBlank(request.getDescription())) {
                    f.setDescription(request.getDescription());
                }
                if (request.getFieldOrder() != null) {
                    f.setPriority(request.getFieldOrder());
                }
                if (request.getRequired() != null) {
                    f.setRequired(BooleanUtils.toBooleanDefaultIfNull(request.getRequired(), false));
                }
                if (request.isActive() != null) {
                    f.setActive(BooleanUtils.toBooleanDefaultIfNull(request.isActive(), true));
                }
                field = f;
            }
        }
        return field;
    }

    /**
     * Removes every field equal to the given one. An empty list is left alone.
     */
    public void removeGroupJoinField(GroupJoinField groupJoinField) {
        if (CollectionUtils.isNotEmpty(groupJoinFields)) {
            groupJoinFields.removeIf(field -> field.equals(groupJoinField));
        }
    }

    /**
     * Copies the current name and description into the default SEO title and description.
     */
    public void arrangeSeoMetadata() {
        setDefaultMetaTitle(getName());
        setDefaultMetaDescription(getDescription());
    }

    public static Group create(GroupCreateRequest request) throws GroupServiceException, TenantServiceException {
        Group group = new Group();
        // The tenant alias is set on the group before it is validated. A rejected tenant alias
        // surfaces as TenantServiceException, so no further work is done.
        group.setTenantAlias(request.getTenantAlias());
        TenantHelper.validateTenantAlias(request.getTenantAlias());
        group.setAlias(request.getAlias());
        // Alias uniqueness is asked of GroupServiceHelper. A taken alias aborts creation with
        // DUPLICATED_ALIAS.
        boolean duplicatedAlias = GroupServiceHelper.isDuplicateGroupAlias(request.getAlias());
        if (duplicatedAlias) {
            throw new GroupServiceException(GroupServiceErrorType.DUPLICATED_ALIAS);
        }
        String userId = request.getUserId();
        // A blank user id in the request falls back to the user id of the current authentication,
        // so that user becomes the owner.
        if (StringUtils.isBlank(userId)) {
            SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
            userId = authentication.getUserId();
        }
        User user = GroupServiceHelper.findUserByUserId(userId);
        if (user == null) {
            throw new GroupServiceException(GroupServiceErrorType.USER_NOT_FOUND);
        }
        // front 에서 만드는 그룹은 기본 값이 false, admin 에서 만드는 그룹은 기본 값이 true
        if (user.getSiteType().equals(SiteType.FRONT)) {
            group.setAdminGroup(false);
        } else {
            group.setAdminGroup(true);
        }
        group.setUser(user);
        group.setName(request.getName());
        group.setCategoryType(request.getCategoryType());
        group.setDescription(request.getDescription());
        group.setMetaTitle(request.getMetaTitle());
        group.setMetaDescription(request.getMetaDescription());
        group.setExternalId(request.getExternalId());
        // open and openMemberList are copied without null checks, so a null here overrides the
        // field defaults.
        group.setOpen(request.getOpen());
        group.setOpenMemberList(request.getOpenMemberList());
        group.setTags(request.getTags());
        group.setShowAdminMenu(request.getShowAdminMenu());
        group.setApproved(request.isApproved());
        group.setPriority(request.getPriority());

        // Seeds the built-in roles in a fixed order: master, group manager, default, board manage
        // and member manage. The private addGroupRole skips any role equal to one already added.
        GroupRole masterRole = GroupRole.createMasterRole(group);
        group.addGroupRole(masterRole);
        GroupRole groupManagerRole = GroupRole.createGroupManagerRole(group);
        group.addGroupRole(groupManagerRole);
        GroupRole defaultRole = GroupRole.createDefaultRole(group);
        group.addGroupRole(defaultRole);
        GroupRole boardAdmin = GroupRole.createBoardManageRole(group);
        group.addGroupRole(boardAdmin);
        GroupRole memberAdmin = GroupRole.createMemberManageRole(group);
        group.addGroupRole(memberAdmin);

        // The main asset is set only when it is present and validateAsset returns true.
        if (request.getAsset() != null && request.getAsset().validateAsset()) {
            group.setAsset(request.getAsset());
        }
        // Request assets are wrapped one by one and appended without the isSameAsset check used by
        // addAsset and update.
        if (CollectionUtils.isNotEmpty(request.getGroupAssets())) {
            for (AttachAsset asset : request.getGroupAssets()) {
                GroupAsset groupAsset = new GroupAsset();
                groupAsset.setGroup(group);
                groupAsset.setAsset(asset);
                group.getGroupAssets().add(groupAsset);
            }
        }
        return group;
    }

    /**
     * Returns the first master role in list order, or null when there is none.
     */
    public GroupRole getMasterRole() {
        return CollectionUtils.emptyIfNull(groupRoles).stream().filter(GroupRole::isMasterRole).findFirst()
            .orElse(null);
    }

    /**
     * Two groups are equal when both alias and tenant alias match, whatever their ids. A saved
     * group and an unsaved one with the same pair therefore count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Group group)) return false;
        return Objects.equals(getAlias(), group.getAlias()) && Objects.equals(getTenantAlias(),
            group.getTenantAlias());
    }

    /**
     * Hashes the same two fields equals compares, so equal groups share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getAlias(), getTenantAlias());
    }

    /**
     * Reads only scalar fields and the is-prefixed accessors, so null flags print as false and no
     * child collection is touched.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", id).append("alias", getAlias()).append("name", getName())
            .append("description", getDescription()).append("open", isOpen()).append("approved", isApproved())
            .append("openMemberList", isOpenMemberList()).toString();
    }

    /**
     * Throws GROUP_ROLE_NOT_FOUND for a null or empty list. It sets the flag on the role with the
     * matching id and clears it on every other default role. For example, with roles 1 (master), 2
     * (default) and 3, setDefaultRole(3) clears 2 and sets 3, while setDefaultRole(1) throws
     * MASTER_ROLE_MUST_NOT_DEFAULT. An id that matches no role leaves no role default.
     */
    public void setDefaultRole(Long roleId) throws GroupServiceException {
        if (CollectionUtils.isEmpty(groupRoles)) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_ROLE_NOT_FOUND);
        }
        for (GroupRole role : groupRoles) {
            if (role.getId().equals(roleId)) {
                if (role.isMasterRole()) {
                    throw new GroupServiceException(GroupServiceErrorType.MASTER_ROLE_MUST_NOT_DEFAULT);
                }
                role.setDefaultRole(true);
            } else {
                if (role.isDefaultRole()) {
                    role.setDefaultRole(false);
                }
            }
        }
    }

    /**
     * Applies a partial update. An empty string or null counts as no change for the text fields,
     * so those fields cannot be cleared here. A non-null tags value, even an empty one, replaces
     * the tags.
     */
    public Group update(GroupUpdateRequest request) {
        if (StringUtils.isNotEmpty(request.getName())) {
            setName(request.getName());
        }
        if (StringUtils.isNotEmpty(request.getCategoryType())) {
            setCategoryType(request.getCategoryType());
        }
        if (StringUtils.isNotEmpty(request.getDescription())) {
            setDescription(request.getDescription());
        }
        if (StringUtils.isNotEmpty(request.getMetaTitle())) {
            setMetaTitle(request.getMetaTitle());
        }
        if (StringUtils.isNotEmpty(request.getMetaDescription())) {
            setMetaDescription(request.getMetaDescription());
        }
        if (StringUtils.isNotEmpty(request.getExternalId())) {
            setExternalId(request.getExternalId());
        }
        if (request.getOpen() != null) {
            setOpen(request.getOpen());
        }
        if (request.getOpenMemberList() != null) {
            setOpenMemberList(request.getOpenMemberList());
        }
        if (request.getTags() != null) {
            setTags(request.getTags());
        }
        // 전체 변경으로 받지 않고 추가만 가능
        if (MapUtils.isNotEmpty(request.getGroupAttributes())) {
            // Each incoming attribute updates or adds through withGroupAttribute. Attributes
            // absent from the request are kept.
            for (AttributeDTO attribute : request.getGroupAttributes().values()) {
                withGroupAttribute(attribute.getName(), attribute.getValue());
            }
        }
        // Each incoming asset is wrapped and appended only when no existing entry isSameAsset with
        // it, so repeated uploads do not pile up.
        if (CollectionUtils.isNotEmpty(request.getGroupAssets())) {
            for (AttachAsset asset : request.getGroupAssets()) {
                GroupAsset groupAsset = new GroupAsset();
                groupAsset.setGroup(this);
                groupAsset.setAsset(asset);
                boolean duplicated = false;
                for (GroupAsset ga : CollectionUtils.emptyIfNull(groupAssets)) {
                    if (ga.isSameAsset(groupAsset.getAsset())) {
                        duplicated = true;
                        break;
                    }
                }
                if (!duplicated) {
                    groupAssets.add(groupAsset);
                }
            }
        }
        // Each delete URL is turned into an AttachAsset. Every matching entry is removed from the
        // list, and the stored file is deleted through AssetUploadHelper for each match.
        if (CollectionUtils.isNotEmpty(request.getDeleteAssets())) {
            for (String deleteAssetUrl : request.getDeleteAssets()) {
                AttachAsset deleteAsset = AttachAsset.create(deleteAssetUrl);
                Iterator<GroupAsset> iterator = groupAssets.iterator();
                while (iterator.hasNext()) {
                    GroupAsset asset = iterator.next();
                    if (asset.isSameAsset(deleteAsset)) {
                        iterator.remove();
                        // 파일 삭제
                        AssetUploadHelper.deleteAsset(deleteAsset);
                    }
                }
            }
        }
        // Unlike the fields above, priority and active are set on every update. A null active
        // becomes false, while approved and showAdminMenu change only when sent.
        setPriority(request.getPriority());
        setActive(BooleanUtils.toBoolean(request.isActive()));
        if (request.getApproved() != null) setApproved(BooleanUtils.toBoolean(request.getApproved()));
        if (request.getShowAdminMenu() != null) setShowAdminMenu(BooleanUtils.toBoolean(request.getShowAdminMenu()));
        return this;
    }

    /**
     * Throws GROUP_GRADE_NOT_FOUND for a null or empty list, then moves the default flag to the
     * grade with gradeId. For example, with grades 1 (default), 2 and 3, setDefaultGrade(3) clears
     * 1 and sets 3. An unknown id leaves no grade default.
     */
    public void setDefaultGrade(Long gradeId) throws GroupServiceException {
        if (CollectionUtils.isEmpty(groupGrades)) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_GRADE_NOT_FOUND);
        }
        for (GroupGrade grade : groupGrades) {
            if (grade.getId().equals(gradeId)) {
                grade.setDefaultGrade(true);
            } else {
                if (grade.isDefaultGrade()) {
                    grade.setDefaultGrade(false);
                }
            }
        }
    }

    /**
     * Builds a new list from the assets GroupServiceHelper returns for this group's alias, not
     * from the groupAssets field. Returns an empty list when there are none.
     */
    public List<AttachAsset> getGroupAttachAssets() {
        List<AttachAsset> attachAssets = new ArrayList<>();
        List<GroupAsset> groupAssets = GroupServiceHelper.getGroupAssets(getAlias());
        if (CollectionUtils.isNotEmpty(groupAssets)) {
            for (GroupAsset ga : groupAssets) {
                AttachAsset aa = ga.getAsset();
                attachAssets.add(aa);
            }
        }
        return attachAssets;
    }

    /**
     * Always puts a new attribute entity under the name, replacing any entity already mapped
     * there. Returns this so calls can be chained.
     */
    public Group addGroupAttribute(String name, String value) {
        GroupAttribute attribute = new GroupAttribute();
        attribute.setGroup(this);
        attribute.setName(name);
        attribute.setValue(value);
        groupAttributes.put(name, attribute);
        return this;
    }

    /**
     * Keeps an existing attribute entity and changes only its value. Otherwise it delegates to
     * addGroupAttribute. The result matches putAttribute for a non-empty or empty map alike.
     */
    public void withGroupAttribute(String name, String value) {
        if (groupAttributes.containsKey(name)) {
            groupAttributes.get(name).setValue(value);
        } else {
            addGroupAttribute(name, value);
        }
    }

    public boolean isShowAdminMenu() {
        return BooleanUtils.toBoolean(showAdminMenu);
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public Boolean getAdminGroup() {
        return adminGroup;
    }

    public Boolean getOpen() {
        return open;
    }

    public Boolean getApproved() {
        return approved;
    }

    public Boolean getShowAdminMenu() {
        return showAdminMenu;
    }

    public Boolean getOpenMemberList() {
        return openMemberList;
    }

    public Map<String, GroupAttribute> getGroupAttributes() {
        return groupAttributes;
    }

    public List<GroupRole> getGroupRoles() {
        return groupRoles;
    }

    public List<GroupAsset> getGroupAssets() {
        return groupAssets;
    }

    public List<GroupGrade> getGroupGrades() {
        return groupGrades;
    }

    public List<GroupJoinField> getGroupJoinFields() {
        return groupJoinFields;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setCategoryType(final String categoryType) {
        this.categoryType = categoryType;
    }

    public void setAdminGroup(final Boolean adminGroup) {
        this.adminGroup = adminGroup;
    }

    public void setOpen(final Boolean open) {
        this.open = open;
    }

    public void setApproved(final Boolean approved) {
        this.approved = approved;
    }

    public void setShowAdminMenu(final Boolean showAdminMenu) {
        this.showAdminMenu = showAdminMenu;
    }

    public void setOpenMemberList(final Boolean openMemberList) {
        this.openMemberList = openMemberList;
    }

    /**
     * The collection setters swap the whole reference rather than changing contents. The add and
     * remove methods above work on the current collection instead.
     */
    public void setGroupAttributes(final Map<String, GroupAttribute> groupAttributes) {
        this.groupAttributes = groupAttributes;
    }

    public void setGroupRoles(final List<GroupRole> groupRoles) {
        this.groupRoles = groupRoles;
    }

    public void setGroupAssets(final List<GroupAsset> groupAssets) {
        this.groupAssets = groupAssets;
    }

    public void setGroupGrades(final List<GroupGrade> groupGrades) {
        this.groupGrades = groupGrades;
    }

    public void setGroupJoinFields(final List<GroupJoinField> groupJoinFields) {
        this.groupJoinFields = groupJoinFields;
    }
}
