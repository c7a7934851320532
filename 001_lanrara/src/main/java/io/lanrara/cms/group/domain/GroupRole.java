/*
 * Persists one administrator role of a group, combining master, member-admin, board-admin and
 * default-on-join flags, and indexes it with Hibernate Search, including groupId and groupAlias
 * derived from the owning group. The boolean getters fold master into the other permissions: a
 * master role counts as member and board admin whatever the stored columns say, and
 * setMasterRole(true) also writes both admin flags. Static factories build the preset roles with
 * message-resolved names, and createRole builds a custom role from a request while forcing it to
 * be non-master. Per-board links are held in an owned, cascading list of GroupRoleBoardXref.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.group.data.GroupRoleCreateRequest;
import io.lanrara.cms.group.domain.listener.GroupRoleListener;
import io.lanrara.common.i18n.service.MessageSourceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityListeners;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * 그룹에서 사용하는 관리자의 유형, 각 유형 별 권한 등 정보 관리
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_ROLE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
@Indexed
@EntityListeners(GroupRoleListener.class)
@Description(name = "관리자 설정 정보", comment = "그룹에서 사용하는 관리자의 유형, 각 유형 별 권한 등 정보 관리")
public class GroupRole implements EssentialEntity<GroupRole>, Priority<GroupRole>, AssetMapping<GroupRole> {
    private static final long serialVersionUID = 3442623262802532349L;
    @Id
    @IdGenerator(separate = true, separateIdTable = "group")
    private Long id;
    /**
     * 그룹
     */
    @ManyToOne(targetEntity = Group.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "GROUP_ID")
    @Description(name = "그룹 ID", comment = "그룹 정보")
    private Group group;
    /**
     * 역할 이름
     */
    @Column(name = "NAME")
    @GenericField(searchable = Searchable.YES, sortable = Sortable.YES)
    @Description(name = "이름", comment = "권한 이름")
    private String name;
    /**
     * 역할 설명
     */
    @Column(name = "DESCRIPTION")
    @Text
    @FullTextField(analyzer = "FULLTEXT_ANALYZER")
    @Description(name = "설명", comment = "권한 설명")
    private String description;
    /**
     * 최상위 권한 여부
     */
    @Column(name = "IS_MASTER")
    @GenericField
    @Description(name = "최상위 권한 여부", comment = "그룹 개설자와 같은 최상위 권한. 이 값은 한번 생성된 후에는 변경될 수 없다. 이 권한은 삭제하거나 회원관리권한, 게시판관리권한을 해제할 수 없다.")
    private Boolean masterRole;
    /**
     * 회원관리자 여부
     */
    @Column(name = "IS_MEMBER_ADMIN")
    @GenericField
    @Description(name = "회원 관리 권한", comment = "이 값이 true 면 이 등급을 가진 멤버가 다른 멤버의 목록을 조회하고, 멤버의 가입 신청을 승인하거나 강제 탈퇴 시킬 수 있습니다.")
    private Boolean memberAdmin;
    /**
     * 게시물관리자 여부
     */
    @Column(name = "IS_BOARD_ADMIN")
    @GenericField
    @Description(name = "전체 게시판 관리 권한", comment = "이 값이 true 면 이 등급을 가진 멤버가 그룹 내의 게시판에 대해 별도의 설정 없이 모든 관리 권한을 가집니다. 개별로 게시판을 관리하기 위해서는 권한 생성 후 GroupRoleBoard 에 따로 등록해야합니다.")
    private Boolean boardAdmin;
    /**
     * 가입 유형 (기본 유형 여부)
     */
    @Column(name = "IS_DEFAULT")
    @GenericField
    @Description(name = "기본 권한", comment = "이 값이 true 이면, 회원 가입할 때 기본 권한으로 지정한다.")
    private Boolean defaultRole;

    @OneToMany(targetEntity = GroupRoleBoardXref.class, mappedBy = "groupRole", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-entity")
    @BatchSize(size = 20)
    private List<GroupRoleBoardXref> groupRoleBoardXrefs = new ArrayList<>();

    /**
     * Not persisted: boardAliases and allBoardRoles stay null until set on this instance and are
     * lost once it is reloaded.
     */
    @Transient
    private List<String> boardAliases;
    @Transient
    private Map<String, Boolean> allBoardRoles;

    protected GroupRole() {
    }

    @GenericField(name = "groupId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "group")))
    public Long getGroupId() {
        // Null when no group is attached; the @IndexingDependency makes Hibernate Search refresh
        // this value when the group reference changes.
        return (group == null) ? null : group.getId();
    }

    @GenericField(name = "groupAlias")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "group")))
    public String getGroupAlias() {
        // Same null rule for the alias, so roles can also be searched by group alias.
        return (group == null) ? null : group.getAlias();
    }


    public boolean isMasterRole() {
        return BooleanUtils.toBoolean(getMasterRole());
    }

    public void setMasterRole(Boolean masterRole) {
        this.masterRole = masterRole;
        // Only a true value cascades: setting master to false leaves memberAdmin and boardAdmin as
        // they were, so a role with both admin flags true keeps them after setMasterRole(false).
        if (BooleanUtils.toBoolean(masterRole)) {
            this.boardAdmin = true;
            this.memberAdmin = true;
        }
    }

    /**
     * Effective permission rather than the stored column: masterRole true with memberAdmin null or
     * false still returns true, and a null memberAdmin on a non-master role returns false.
     * getMemberAdmin gives the raw value.
     */
    public boolean isMemberAdmin() {
        return isMasterRole() || BooleanUtils.toBoolean(memberAdmin);
    }

    /**
     * Same folding for board administration: master implies board admin regardless of the column.
     */
    public boolean isBoardAdmin() {
        return isMasterRole() || BooleanUtils.toBoolean(boardAdmin);
    }

    public boolean isDefaultRole() {
        return BooleanUtils.toBoolean(defaultRole);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupRole)) {
            return false;
        }
        GroupRole groupRole = (GroupRole) o;
        // Identity is the pair of group and name, not the id, so two roles with the same name in
        // one group are equal even before either is saved, and a set keeps only one of them;
        // comparing groups relies on Group's own equals.
        return Objects.equals(this.getGroup(), groupRole.getGroup()) && Objects.equals(this.getName(), groupRole.getName());
    }

    @Override
    public int hashCode() {
        // Hashes the same two values as equals so that equal roles hash alike; changing the name
        // or group of a role already held in a hash-based collection leaves it filed under the old
        // hash.
        return Objects.hash(this.getGroup(), this.getName());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", this.id)
                .append("group", this.group.getId())
                .append("name", this.name)
                .append("description", this.description)
                .append("badge", this.getAsset().toString()).toString();
    }

    /**
     * Preset for the group's top role: all three permission flags true and not the default join
     * role. Name and description are looked up through MessageSourceHelper once and stored as
     * plain text, so later message changes do not rename saved roles.
     */
    protected static GroupRole createMasterRole(final Group group) {
        GroupRole role = new GroupRole();
        role.setName(MessageSourceHelper.getMessage("message.cms.group.role.master.name"));
        role.setMasterRole(true);
        role.setMemberAdmin(true);
        role.setBoardAdmin(true);
        role.setDefaultRole(false);
        role.setGroup(group);
        role.setDescription(MessageSourceHelper.getMessage("message.cms.group.role.master.description"));
        return role;
    }

    /**
     * Manager preset: member and board admin but not master, so its permissions come only from the
     * two stored columns.
     */
    protected static GroupRole createGroupManagerRole(final Group group) {
        GroupRole role = new GroupRole();
        role.setName(MessageSourceHelper.getMessage("message.cms.group.role.manager.name"));
        role.setMasterRole(false);
        role.setMemberAdmin(true);
        role.setBoardAdmin(true);
        role.setDefaultRole(false);
        role.setGroup(group);
        role.setDescription(MessageSourceHelper.getMessage("message.cms.group.role.manager.description"));
        return role;
    }

    /**
     * Preset marked as the default role, with no admin permission at all.
     */
    protected static GroupRole createDefaultRole(final Group group) {
        GroupRole role = new GroupRole();
        role.setName(MessageSourceHelper.getMessage("message.cms.group.role.default.name"));
        role.setMasterRole(false);
        role.setMemberAdmin(false);
        role.setBoardAdmin(false);
        role.setDefaultRole(true);
        role.setGroup(group);
        role.setDescription(MessageSourceHelper.getMessage("message.cms.group.role.default.description"));
        return role;
    }

    /**
     * Board-only preset: boardAdmin true, memberAdmin false.
     */
    protected static GroupRole createBoardManageRole(Group group) {
        GroupRole role = new GroupRole();
        role.setName(MessageSourceHelper.getMessage("message.cms.group.role.board.admin.name"));
        role.setMasterRole(false);
        role.setMemberAdmin(false);
        role.setBoardAdmin(true);
        role.setDefaultRole(false);
        role.setGroup(group);
        role.setDescription(MessageSourceHelper.getMessage("message.cms.group.role.board.admin.description"));
        return role;
    }

    /**
     * Member-only preset: memberAdmin true, boardAdmin false.
     */
    protected static GroupRole createMemberManageRole(Group group) {
        GroupRole role = new GroupRole();
        role.setName(MessageSourceHelper.getMessage("message.cms.group.role.member.admin.name"));
        role.setMasterRole(false);
        role.setMemberAdmin(true);
        role.setBoardAdmin(false);
        role.setDefaultRole(false);
        role.setGroup(group);
        role.setDescription(MessageSourceHelper.getMessage("message.cms.group.role.member.admin.description"));
        return role;
    }

    /**
     * Builds a custom role from a request; the admin and default flags are copied as given, so
     * null values from the request are stored as null and read as false by the is* getters.
     */
    protected static GroupRole createRole(final Group group, final GroupRoleCreateRequest request) {
        GroupRole role = new GroupRole();
        role.setGroup(group);
        role.setName(request.getName());
        role.setDescription(request.getDescription());
        role.setMemberAdmin(request.getMemberAdmin());
        role.setBoardAdmin(request.getBoardAdmin());
        role.setDefaultRole(request.getDefaultRole());
        // Master is always forced off here, so a request cannot create a master role; because
        // setMasterRole(false) touches no other flag, the copied admin flags survive.
        role.setMasterRole(false);
        role.setAsset(request.getAsset());
        return role;
    }


    protected boolean equalRolePermission(GroupRole compare) {
        return compare.isMasterRole() || (compare.isBoardAdmin() && compare.isMemberAdmin()) || (compare.isBoardAdmin() && compare.isMemberAdmin());
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public Group getGroup() {
        return this.group;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public Boolean getMasterRole() {
        return this.masterRole;
    }

    public Boolean getMemberAdmin() {
        return this.memberAdmin;
    }

    public Boolean getBoardAdmin() {
        return this.boardAdmin;
    }

    public Boolean getDefaultRole() {
        return this.defaultRole;
    }

    public List<GroupRoleBoardXref> getGroupRoleBoardXrefs() {
        return this.groupRoleBoardXrefs;
    }

    public List<String> getBoardAliases() {
        return this.boardAliases;
    }

    public Map<String, Boolean> getAllBoardRoles() {
        return this.allBoardRoles;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setGroup(final Group group) {
        this.group = group;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Setting this to false on a master role does not change isMemberAdmin, which still returns
     * true through the master flag.
     */
    public void setMemberAdmin(final Boolean memberAdmin) {
        this.memberAdmin = memberAdmin;
    }

    public void setBoardAdmin(final Boolean boardAdmin) {
        this.boardAdmin = boardAdmin;
    }

    public void setDefaultRole(final Boolean defaultRole) {
        this.defaultRole = defaultRole;
    }

    public void setGroupRoleBoardXrefs(final List<GroupRoleBoardXref> groupRoleBoardXrefs) {
        this.groupRoleBoardXrefs = groupRoleBoardXrefs;
    }

    public void setBoardAliases(final List<String> boardAliases) {
        this.boardAliases = boardAliases;
    }

    public void setAllBoardRoles(final Map<String, Boolean> allBoardRoles) {
        this.allBoardRoles = allBoardRoles;
    }
}
