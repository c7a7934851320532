/*
 * Carries a role of a group as a serializable Lombok bean, with chained with* setters that each
 * assign one field and return this.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A role of a group and what it lets its members manage.
 */
@Data
@NoArgsConstructor
@AdminEntity(name = "GroupRole")
public class GroupRoleDTO implements Serializable,
        HasId<GroupRoleDTO>, HasNameDescription<GroupRoleDTO>, HasAsset<GroupRoleDTO>, HasAudit<GroupRoleDTO> {

    /**
     * The group is referred to by its alias, not by an id.
     */
    protected String groupAlias;
    /**
     * defaultRole is a boxed Boolean that can stay null, whereas boardAdmin, memberAdmin and
     * masterRole below are primitives that are false on a new instance until set.
     */
    protected Boolean defaultRole;
    protected boolean boardAdmin;
    protected boolean memberAdmin;
    protected boolean masterRole;

    public GroupRoleDTO withGroupAlias(String groupAlias) { this.groupAlias = groupAlias; return this; }
    public GroupRoleDTO withDefaultRole(Boolean defaultRole) { this.defaultRole = defaultRole; return this; }
    public GroupRoleDTO withBoardAdmin(boolean boardAdmin) { this.boardAdmin = boardAdmin; return this; }
    public GroupRoleDTO withMemberAdmin(boolean memberAdmin) { this.memberAdmin = memberAdmin; return this; }
    public GroupRoleDTO withMasterRole(boolean masterRole) { this.masterRole = masterRole; return this; }
}
