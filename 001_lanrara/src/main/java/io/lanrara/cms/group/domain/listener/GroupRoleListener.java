/*
 * JPA entity callbacks run after an update or a removal is flushed; each checks that the object is
 * a GroupRole before casting it.
 */
package io.lanrara.cms.group.domain.listener;

import io.lanrara.cms.group.domain.GroupRole;

import jakarta.persistence.PostRemove;
import jakarta.persistence.PostUpdate;

public class GroupRoleListener {

    /**
     * The instanceof guard means an entity of any other type passes through this callback without
     * a ClassCastException.
     */
    @PostUpdate
    public void update(Object object) {
        if (object instanceof GroupRole) {
            final GroupRole groupRole = (GroupRole) object;
        }
    }

    @PostRemove
    public void remove(Object object) {
        if (object instanceof GroupRole) {
            final GroupRole groupRole = (GroupRole) object;
        }
    }
}
