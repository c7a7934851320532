/*
 * Copies a GroupAdminMenu projection row into a mutable, serializable bean with Lombok getters,
 * setters, equals and hashCode; the no-argument constructor leaves every field null.
 */
package io.lanrara.cms.group.data;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A group shown in the admin menu.
 */
@Data
@NoArgsConstructor
public class GroupAdminMenuDTO implements Serializable {

    private Long id;
    private String alias;
    private String name;
    private String description;
    private Integer priority;

    /**
     * Reads each getter of the projection once; menu must not be null, or the first call throws
     * NullPointerException.
     */
    public GroupAdminMenuDTO(GroupAdminMenu menu) {
        this.id = menu.getId();
        this.alias = menu.getAlias();
        this.name = menu.getName();
        this.description = menu.getDescription();
        this.priority = menu.getPriority();
    }
}
