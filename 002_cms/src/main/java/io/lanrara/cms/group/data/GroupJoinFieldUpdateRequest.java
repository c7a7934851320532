package io.lanrara.cms.group.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Changes a join field of a group; a null active or required flag keeps the field's flag.
 */
@AdminEntity(name = "GroupJoinFieldUpdateRequest")
@Getter
@Setter
@NoArgsConstructor
public class GroupJoinFieldUpdateRequest extends AbstractGroupJoinFieldForm<GroupJoinFieldUpdateRequest>
        implements Serializable, HasId<GroupJoinFieldUpdateRequest> {

    protected Boolean active;

    public Boolean isActive() {
        return active;
    }

    public GroupJoinFieldUpdateRequest withActive(Boolean active) {
        this.active = active;
        return this;
    }
}
