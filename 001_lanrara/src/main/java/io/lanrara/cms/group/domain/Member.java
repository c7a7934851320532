/*
 * JPA entity and search-indexed document for one user's membership in one group, scoped to a
 * tenant and tied to a user and a profile asset through the mapping interfaces it implements.
 * Roles are held as cross-reference rows, and free-form member fields and attributes are held in
 * maps keyed by each row's name; all of these are owned children that cascade and are deleted as
 * orphans. Index-only values are derived from the roles: role ids, admin flags and managed board
 * aliases. They are computed lazily into transient fields and cached for the life of the instance.
 * create validates the request against the group, the tenant context and the user before it fills
 * a new member, and update applies partial changes to an existing one.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.group.data.MemberCreateRequest;
import io.lanrara.cms.group.data.MemberUpdateRequest;
import io.lanrara.cms.group.service.GroupServiceHelper;
import io.lanrara.cms.group.service.exception.GroupServiceErrorType;
import io.lanrara.cms.group.service.exception.GroupServiceException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ImageAssetMapping;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.web.request.WebRequestContext;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.engine.backend.types.Aggregable;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.engine.backend.types.Projectable;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_MEMBER")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-member")
@Indexed
@Description(name = "그룹 멤버 정보", comment = "그룹에 가입한 멤버 정보")
public class Member implements EssentialEntity<Member>, UserMapping<Member>, ImageAssetMapping<Member>, TenantAlias<Member> {
    private static final long serialVersionUID = 8776165254790338833L;

    public static final String BOOLEAN_GROUP_ADMIN = "groupAdmin";
    public static final String BOOLEAN_BOARD_ADMIN = "boardAdmin";
    public static final String BOOLEAN_MEMBER_ADMIN = "memberAdmin";
    public static final String LIST_MEMBER_MANAGED_BOARD = "memberManagedBoards";
    public static final String LIST_MEMBER_GROUP_ROLE = "memberGroupRoles";

    @Id
    @IdGenerator(separate = true, separateIdTable = "group")
    private Long id;

    @IndexField
    @Column(name = "NAME")
    @GenericField(sortable = Sortable.YES, searchable = Searchable.YES)
    @Description(name = "Member Nickname", comment = "멤버로서의 이름. 실제 이름이 아닌 별명(별칭, 닉네임)")
    private String name;

    @Column(name = "GROUP_ALIAS")
    @GenericField(name = "groupAlias")
    @IndexField
    @Description(name = "그룹 Alias", comment = "그룹 Alias")
    private String groupAlias;

    @ManyToOne(targetEntity = GroupGrade.class, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GRADE_ID")
    @Description(name = "그룹 등급 ID", comment = "그룹 등급 정보")
    private GroupGrade groupGrade;

    /**
     * Owned role links: removing an element from this list deletes its row through orphanRemoval.
     * The list is kept sorted by HistoricalComparator and loaded 20 members at a time.
     */
    @OneToMany(targetEntity = MemberGroupRoleXref.class, mappedBy = "member", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-member")
    @SortComparator(HistoricalComparator.class)
    @BatchSize(size = 20)
    protected List<MemberGroupRoleXref> roles = new LinkedList<>();

    /**
     * Keyed by each MemberField's own name, so the map key and the child's name must match;
     * addMemberField keeps them in step.
     */
    @OneToMany(targetEntity = MemberField.class, mappedBy = "member", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-member")
    @BatchSize(size = 20)
    @MapKey(name = "name")
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    private Map<String, MemberField> memberFields = new HashMap<>();


    @OneToMany(targetEntity = MemberAttribute.class, mappedBy = "member", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-member")
    @BatchSize(size = 20)
    @MapKey(name = "name")
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    private Map<String, MemberAttribute> memberAttributes = new HashMap<>();

    /**
     * Null means not yet computed. Once filled, this cache is kept until setAllRoles replaces it,
     * so role changes made later on the same instance do not reset it.
     */
    @Transient
    private List<Long> allRoles;

    /**
     * This flag, boardAdmin, memberAdmin and memberManagedBoards are filled together by
     * calculateRolePermission. Null in any of them means the calculation has not run yet.
     */
    @Transient
    private Boolean groupAdmin;

    @Transient
    private Boolean boardAdmin;

    @Transient
    private Boolean memberAdmin;

    @Transient
    private List<String> memberManagedBoards;

    protected Member() {

    }

    /**
     * Returns null when no user is mapped; the search index recomputes it whenever the user or
     * tenant alias changes.
     */
    @GenericField(name = "memberName")
    @IndexingDependency(derivedFrom = {
            @ObjectPath(@PropertyValue(propertyName = "user")), @ObjectPath(@PropertyValue(propertyName = "tenantAlias"))
    })
    public String getMemberName() {
        User user = getUser();
        return user == null ? null : user.getName();
    }

    @GenericField(name = "memberLoginName")
    @IndexingDependency(derivedFrom = {
            @ObjectPath(@PropertyValue(propertyName = "user")), @ObjectPath(@PropertyValue(propertyName = "tenantAlias"))
    })
    public String getMemberLoginName() {
        User user = getUser();
        return user == null ? null : user.getLoginName();
    }

    @GenericField(name = "memberUserId")
    @IndexingDependency(derivedFrom = {
            @ObjectPath(@PropertyValue(propertyName = "user")), @ObjectPath(@PropertyValue(propertyName = "tenantAlias"))
    })
    public String getMemberUserId() {
        User user = getUser();
        return user == null ? null : user.getId();
    }

    @GenericField(name = LIST_MEMBER_GROUP_ROLE, sortable = Sortable.NO, projectable = Projectable.NO, aggregable = Aggregable.NO)
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "roles")))
    public List<Long> getAllRoles() {
        if (allRoles == null) {
            List<Long> roles = new ArrayList<>();
            for (MemberGroupRoleXref xref : CollectionUtils.emptyIfNull(getRoles())) {
                roles.add(xref.getRoleId());
            }
            allRoles = roles;
        }
        return allRoles;
    }

    @GenericField(name = BOOLEAN_GROUP_ADMIN, sortable = Sortable.NO, projectable = Projectable.NO, aggregable = Aggregable.NO)
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "roles")))
    public Boolean getGroupAdmin() {
        if (groupAdmin == null) {
            calculateRolePermission();
        }
        return groupAdmin;
    }

    @GenericField(name = BOOLEAN_MEMBER_ADMIN, sortable = Sortable.NO, projectable = Projectable.NO, aggregable = Aggregable.NO)
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "roles")))
    public Boolean getMemberAdmin() {
        if (memberAdmin == null) {
            calculateRolePermission();
        }

        return memberAdmin;
    }

    @GenericField(name = BOOLEAN_BOARD_ADMIN, sortable = Sortable.NO, projectable = Projectable.NO, aggregable = Aggregable.NO)
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "roles")))
    public Boolean getBoardAdmin() {
        if (boardAdmin == null) {
            calculateRolePermission();
        }
        return boardAdmin;
    }

    @GenericField(name = LIST_MEMBER_MANAGED_BOARD)
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "roles")))
    public List<String> getMemberManagedBoards() {
        if (memberManagedBoards == null) {
            calculateRolePermission();
        }
        return memberManagedBoards;
    }

    // Derives the admin flags and managed board aliases from all roles of this member
    private void calculateRolePermission() {
        // Starting from false means a member with no roles ends up with all three flags false and
        // an empty board list, never null.
        groupAdmin = false;
        boardAdmin = false;
        memberAdmin = false;
        Set<String> boardAliases = new HashSet<>();
        for (MemberGroupRoleXref xref : CollectionUtils.emptyIfNull(getRoles())) {
            // Each linked role is loaded through the service helper by its id; the flags are OR-ed
            // across all roles, so a single admin role is enough to set one.
            GroupRole role = GroupServiceHelper.findGroupRoleById(xref.getRoleId());
            if (role.isMasterRole()) {
                groupAdmin = true;
            }
            if (role.isBoardAdmin()) {
                boardAdmin = true;
            }
            if (role.isMemberAdmin()) {
                memberAdmin = true;
            }
            // Only board aliases mapped to true are kept, and the set removes duplicates across
            // roles. For example, role A {notice: true, free: false} plus role B {notice: true}
            // gives ["notice"]. The list follows HashSet order, not role order.
            Map<String, Boolean> boards = role.getAllBoardRoles();
            if (MapUtils.isNotEmpty(boards)) {
                boards.forEach((key, value) -> {
                    if (value) {
                        boardAliases.add(key);
                    }
                });
            }
        }
        memberManagedBoards = new ArrayList<>(boardAliases);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Identity is the group alias plus the user id, not the database id, so two unsaved
        // instances for the same user and group are equal; hashCode uses the same two values.
        if (!(o instanceof Member member)) return false;
        return Objects.equals(getGroupAlias(), member.getGroupAlias()) && Objects.equals(getUserId(), member.getUserId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getGroupAlias(), getUserId());
    }

    @Override
    public String toString() {
        // Calling getAllRoles here fills the roles cache as a side effect of printing.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("groupAlias", groupAlias)
                .append("name", name)
                .append("userId", getUserId())
                .append("profileImage", getAsset() != null ? getAsset().getAssetUrl() : "")
                .append("memberFields", memberFields)
                .append("memberAttributes", memberAttributes)
                .append("allRoles", getAllRoles())
                .toString();
    }

    /**
     * Checks run in this order before anything is attached: a non-blank group alias, an existing
     * group, a tenant request context, a non-empty and valid user id, and no existing membership.
     * The first failure throws. The owner flag only selects which role the helper grants on
     * register. Grade, asset and fields are optional and are skipped when absent.
     */
    public static Member create(MemberCreateRequest request, boolean owner) throws GroupServiceException, TenantServiceException {
        Member member = new Member();
        member.setName(request.getNickname());

        String groupAlias = request.getGroupAlias();

        if (StringUtils.isBlank(groupAlias)) {
            throw new GroupServiceException(GroupServiceErrorType.REQUIRED_GROUP_ALIAS);
        }

        Group group = GroupServiceHelper.findGroupByAlias(groupAlias);
        if (group == null) {
            throw new GroupServiceException(GroupServiceErrorType.GROUP_NOT_FOUND);
        }
        // The alias is taken from the loaded group rather than copied from the request string.
        member.setGroupAlias(group.getAlias());

        WebRequestContext context = WebRequestContext.getWebRequestContext();
        if (!context.isTenantContext()) {
            throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_MATCH);
        }

        member.setTenantAlias(context.getTenantAlias());

        // Only an admin context may name another user through the request; any other caller always
        // becomes the member as its own authenticated user id.
        String userId = context.isAdmin() ? request.getUserId() : context.getAuthentication().getUserId();
        if (StringUtils.isEmpty(userId)) {
            throw new GroupServiceException(GroupServiceErrorType.REQUIRED_CUSTOMER_ID);
        }

        if (!UserServiceHelper.isValidUser(userId)) {
            throw new GroupServiceException(GroupServiceErrorType.INVALID_CUSTOMER_ID);
        }

        if (GroupServiceHelper.isMemberOf(groupAlias, userId)) {
            throw new GroupServiceException(GroupServiceErrorType.ALREADY_MEMBER);
        }

        User user = UserServiceHelper.getUserData(userId);
        member.setUser(user);

        GroupRole role = GroupServiceHelper.findGroupRoleOnRegister(groupAlias, owner);
        if (role != null) {
            member.addGroupRole(role);
        }

        GroupGrade grade = GroupServiceHelper.findDefaultGroupGrade(groupAlias);
        if (grade != null) {
            member.setGroupGrade(grade);
        }

        // An asset that fails validateAsset is left out without any error.
        if (request.getAsset() != null && request.getAsset().validateAsset()) {
            member.setAsset(request.getAsset());
        }

        if (MapUtils.isNotEmpty(request.getFields())) {
            // Passing true enforces that every required join field is present and non-empty.
            Map<String, String> validFields = validateMemberFields(request.getGroupAlias(), request.getFields(), true);
            for (Map.Entry<String, String> entry : validFields.entrySet()) {
                member.addMemberField(entry.getKey(), entry.getValue());
            }
        }

        return member;
    }

    /**
     * Partial update: an empty nickname, an invalid asset or an empty field map leaves the current
     * value unchanged. Fields are checked against the group alias carried in the request, not this
     * member's stored groupAlias, and with required fields allowed to be missing.
     */
    public Member update(MemberUpdateRequest request) throws GroupServiceException {
        if (StringUtils.isNotEmpty(request.getNickname())) {
            setName(request.getNickname());
        }

        if (request.getAsset() != null && request.getAsset().validateAsset()) {
            setAsset(request.getAsset());
        }

        if (MapUtils.isNotEmpty(request.getFields())) {
            Map<String, String> validFields = validateMemberFields(request.getGroupAlias(), request.getFields(), false);
            for (Map.Entry<String, String> entry : validFields.entrySet()) {
                // A field name that already exists is replaced by a new MemberField, and the old
                // row becomes an orphan.
                addMemberField(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * Checks the given values against the group's join-field definitions and returns the caller's
     * own map after trimming it. For example, with defined fields nick (required) and city, the
     * input {city: "x", foo: "y"} throws when entire is true, and returns {city: "x"} when entire
     * is false.
     */
    public static Map<String, String> validateMemberFields(String groupAlias, Map<String, String> fields, boolean entire) throws GroupServiceException {
        Group group = GroupServiceHelper.findGroupByAlias(groupAlias);
        List<GroupJoinField> definedFields = group.getGroupJoinFields();
        if (CollectionUtils.isEmpty(definedFields)) {
            // A group with no defined join fields yields a new empty map, so every submitted value
            // is dropped.
            return new HashMap<>();
        }

        List<String> propertyNames = new ArrayList<>();
        for (GroupJoinField definedField : definedFields) {
            String propertyName = definedField.getPropertyName();
            boolean required = BooleanUtils.toBoolean(definedField.getRequired());
            if (required) {
                if (entire) {
                    // In full mode a required field must be present with a non-empty value. In
                    // partial mode, below, it may be absent, but if it is sent it may not be
                    // empty.
                    if (!fields.containsKey(propertyName) || fields.containsKey(propertyName) && StringUtils.isEmpty(fields.get(propertyName))) {
                        throw new GroupServiceException(GroupServiceErrorType.REQUIRED_GROUP_JOIN_FIELD);
                    }
                } else {
                    if (fields.containsKey(propertyName) && StringUtils.isEmpty(fields.get(propertyName))) {
                        throw new GroupServiceException(GroupServiceErrorType.REQUIRED_GROUP_JOIN_FIELD);
                    }
                }
            }
            propertyNames.add(propertyName);
        }

        // Undefined keys are removed from the passed-in map itself, so the caller's map is changed
        // in place.
        fields.keySet().removeIf(key -> !propertyNames.contains(key));


        return fields;
    }

    /**
     * Every call creates a new child row, linked back to this member so that the mappedBy side is
     * set.
     */
    public void addMemberField(String fieldName, String fieldValue) {
        if (memberFields == null) {
            memberFields = new HashMap<>();
        }
        MemberField memberField = new MemberField();
        memberField.setMember(this);
        memberField.setName(fieldName);
        memberField.setValue(fieldValue);
        memberFields.put(fieldName, memberField);
    }

    /**
     * Looks up an already stored link for this member and role through the helper. If one is
     * found, it is removed from the list (matched by its equals) and a fresh link is added;
     * otherwise the fresh link is simply appended.
     */
    public void addGroupRole(GroupRole role) {
        MemberGroupRoleXref memberGroupRoleXref = GroupServiceHelper.findMemberGroupRoleXrefByMemberIdAndRoleId(getId(), role.getId());

        MemberGroupRoleXref newXref = new MemberGroupRoleXref();
        newXref.setMember(this);
        newXref.setRoleId(role.getId());

        if (memberGroupRoleXref == null) {
            roles.add(newXref);
        } else {
            roles.remove(memberGroupRoleXref);
            roles.add(newXref);
        }
    }

    /**
     * Drops every link whose role id equals the given role's id; the removed rows are deleted
     * through orphanRemoval.
     */
    public void deleteGroupRole(GroupRole role) {
        getRoles().removeIf(r -> r.getRoleId().equals(role.getId()));
    }

    /**
     * Null unless an asset is set and passes validateAsset.
     */
    public String getProfileAssetUrl() {
        return getAsset() != null && getAsset().validateAsset() ? getAsset().getAssetUrl() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getGroupAlias() {
        return groupAlias;
    }

    public GroupGrade getGroupGrade() {
        return groupGrade;
    }

    public List<MemberGroupRoleXref> getRoles() {
        return roles;
    }

    public Map<String, MemberField> getMemberFields() {
        return memberFields;
    }

    public Map<String, MemberAttribute> getMemberAttributes() {
        return memberAttributes;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    public void setGroupAlias(final String groupAlias) {
        this.groupAlias = groupAlias;
    }

    public void setGroupGrade(final GroupGrade groupGrade) {
        this.groupGrade = groupGrade;
    }

    /**
     * Replaces the whole collection reference and does not reset the cached role-derived values.
     */
    public void setRoles(final List<MemberGroupRoleXref> roles) {
        this.roles = roles;
    }

    public void setMemberFields(final Map<String, MemberField> memberFields) {
        this.memberFields = memberFields;
    }

    public void setMemberAttributes(final Map<String, MemberAttribute> memberAttributes) {
        this.memberAttributes = memberAttributes;
    }

    /**
     * The only way to reset the role-id cache; passing null makes the next getAllRoles rebuild it
     * from roles.
     */
    public void setAllRoles(final List<Long> allRoles) {
        this.allRoles = allRoles;
    }

    /**
     * Setting this to null makes the next getMemberManagedBoards run the calculation again, which
     * also recomputes the three admin flags.
     */
    public void setMemberManagedBoards(final List<String> memberManagedBoards) {
        this.memberManagedBoards = memberManagedBoards;
    }
}
