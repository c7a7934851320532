package io.lanrara.cms.group.data;

import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Adds a join field to a group: a property members fill in when they join, of a custom field
 * type (its key, e.g. STRING).
 */
@AdminEntity(name = "GroupJoinFieldCreateRequest")
@Getter
@Setter
@NoArgsConstructor
public class GroupJoinFieldCreateRequest extends AbstractGroupJoinFieldForm<GroupJoinFieldCreateRequest> implements Serializable {

    protected String propertyName;

    protected String fieldType;

    public GroupJoinFieldCreateRequest withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public GroupJoinFieldCreateRequest withFieldType(String fieldType) {
        this.fieldType = fieldType;
        return this;
    }
}
