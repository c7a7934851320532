/*
 * Extends the shared member form with the id of the user to add, settable through Lombok or the
 * chained withUserId.
 */
package io.lanrara.cms.group.data;


import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Adds a user to a group as a member.
 */
@AdminEntity(name = "MemberCreateRequest")
@Getter
@Setter
@NoArgsConstructor
public class MemberCreateRequest extends AbstractMemberForm<MemberCreateRequest> implements Serializable {

    protected String userId;

    /**
     * Returns this so it can follow other chained setters.
     */
    public MemberCreateRequest withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
