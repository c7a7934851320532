/*
 * Records that a member holds a group role, keeping the role only as a numeric id rather than a
 * mapped relation. The role and its group are resolved on demand through a static lookup. Equality
 * is by member and role id, so the generated id plays no part in comparing instances.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.cms.group.service.GroupServiceHelper;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_GROUP_MEMBER_ROLE_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "group-member")
@Description(name = "그룹 멤버 권한 정보", comment = "그룹 회원이 부여받은 그룹 관리 권한 정보")
@Getter
@Setter
public class MemberGroupRoleXref implements EssentialEntity {
	private static final long serialVersionUID = -4179614078209806571L;

	@Id
	@IdGenerator
	private Long id;

	@ManyToOne(targetEntity = Member.class, optional = false, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "MEMBER_ID")
	@IndexField
	@Description(name = "멤버 ID", comment = "멤버 정보")
	private Member member;

	/**
	 * Plain column, not a relation: the role entity is fetched by getGroupRole each time it is
	 * needed.
	 */
	@Column(name = "ROLE_ID")
	@Description(name = "GroupRole.id", comment = "이 멤버권한이 참조하는 GroupRole 의 ID")
	private Long roleId;

	protected MemberGroupRoleXref() {}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Equal member and roleId make two rows equal even when their ids differ, so a hashed set
		// holds one entry per member and role pair.
		if (!(o instanceof MemberGroupRoleXref that)) return false;
		return Objects.equals(getMember(), that.getMember()) && Objects.equals(getRoleId(), that.getRoleId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getMember(), getRoleId());
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("member", member.getId())
			.append("roleId", roleId)
			.toString();
	}

	public GroupRole getGroupRole() {
		// Nothing is kept on the entity; each call goes through the helper lookup with the stored
		// roleId.
		return GroupServiceHelper.findGroupRoleById(roleId);
	}

	public Long getGroupId() {
		// Walks from role to group, so it needs the lookup to return a role whose group is set.
		return getGroupRole().getGroup().getId();
	}
}
