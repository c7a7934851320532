package io.lanrara.notification.data;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A recipient of a notification on one channel: the user, and the address the channel uses (email
 * address, phone number; none for push, which goes to the user's devices).
 */
@Getter
@AllArgsConstructor
public class TargetDTO {

    private final String userId;
    private final String name;
    private final String address;
}
