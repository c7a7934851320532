package io.lanrara.common.jpa.domain.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Getter;
import lombok.Setter;

/**
 * A search of the attributes of one entity, the parent (for a group, its alias).
 */
@Getter
@Setter
public class AttributeSearchForm extends FieldsSearchForm<AttributeSearchForm> {
    private String parentId;
}
