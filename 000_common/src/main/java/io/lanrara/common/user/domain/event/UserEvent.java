package io.lanrara.common.user.domain.event;

import io.lanrara.common.event.EventAction;

import java.io.Serializable;

import lombok.Data;

/**
 * A change to a user that services keeping user data follow (UserMappedService).
 */
@Data
public class UserEvent implements Serializable {

    private String id;
    private EventAction action;
    private String nickname;
    private String profile;

    public UserEvent withId(String id) {
        this.id = id;
        return this;
    }

    public UserEvent withAction(EventAction action) {
        this.action = action;
        return this;
    }

    public UserEvent withNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * The URL of the user's profile image.
     */
    public UserEvent withProfile(String profile) {
        this.profile = profile;
        return this;
    }
}
