package io.lanrara.cms.group.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Changes a role of a group.
 */
@AdminEntity(name = "GroupRoleUpdateRequest")
@Getter
@Setter
@NoArgsConstructor
public class GroupRoleUpdateRequest extends AbstractGroupRoleForm<GroupRoleUpdateRequest> implements Serializable, HasId<GroupRoleUpdateRequest> {
}
