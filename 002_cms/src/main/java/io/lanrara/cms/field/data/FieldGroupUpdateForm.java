package io.lanrara.cms.field.data;

import io.lanrara.cms.field.service.FieldServiceErrorType;
import io.lanrara.cms.field.service.FieldServiceException;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Update form of a field group: its name and description, and the id of the group to change.
 */
@Getter
@Setter
@NoArgsConstructor
public class FieldGroupUpdateForm extends FieldGroupCreateForm {

    protected Long id;

    public FieldGroupUpdateForm withId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public void validate() throws Exception {
        if (id == null) {
            throw new FieldServiceException(FieldServiceErrorType.ID_REQUIRED);
        }
        if (StringUtils.isEmpty(name)) {
            throw new FieldServiceException(FieldServiceErrorType.NAME_REQUIRED);
        }
    }
}
