/*
 * A plain serializable copy of a user. Its active and available flags are primitives, so unlike
 * the entity's nullable columns they cannot be unset.
 */
package io.lanrara.common.user.data;

import io.lanrara.common.util.type.SiteType;

import java.io.Serializable;

import lombok.Data;

/**
 * A user as the service hands it out.
 */
@Data
public class UserDTO implements Serializable {

    private String id;
    private String loginName;
    private String name;
    private String nickname;
    private String emailAddress;
    private String phoneNumber;
    private String profileImage;
    private SiteType siteType;
    private String tenantAlias;
    private boolean active;
    private boolean available;
}
