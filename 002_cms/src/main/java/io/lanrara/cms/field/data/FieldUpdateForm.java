package io.lanrara.cms.field.data;

import io.lanrara.cms.field.service.FieldServiceErrorType;
import io.lanrara.cms.field.service.FieldServiceException;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Update form of a field: the create form's properties and the id of the field to change.
 */
@Getter
@Setter
@NoArgsConstructor
public class FieldUpdateForm extends FieldCreateForm {

    protected Long id;

    public FieldUpdateForm withId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * An update needs the field id and a name; the tenant and the property name stay as created.
     */
    @Override
    public void validate() throws Exception {
        if (id == null) {
            throw new FieldServiceException("id", FieldServiceErrorType.ID_REQUIRED);
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(name)) {
            throw new FieldServiceException("name", FieldServiceErrorType.NAME_REQUIRED);
        }
    }
}
