/*
 * Declares a serializable JPA embeddable value type that has no fields.
 */
package io.lanrara.cms.group.security.domain;

import jakarta.persistence.Embeddable;

import java.io.Serializable;

@Embeddable
public class GroupAuthority implements Serializable {
}
