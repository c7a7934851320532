package io.lanrara.cms.group.data;

import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Creates a group; the creator (userId, with the nickname to use in it) becomes its master.
 */
@AdminEntity(name = "GroupCreateRequest")
@Getter
@Setter
@NoArgsConstructor
public class GroupCreateRequest extends AbstractGroupForm<GroupCreateRequest>
        implements Serializable, HasTenantAlias<GroupCreateRequest>, HasNickname<GroupCreateRequest> {

    protected String userId;

    public GroupCreateRequest withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
