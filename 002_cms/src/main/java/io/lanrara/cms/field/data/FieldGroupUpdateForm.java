package io.lanrara.cms.field.data;

import io.lanrara.cms.field.service.FieldServiceErrorType;
import io.lanrara.cms.field.service.FieldServiceException;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * Update form for a field group: its name and description. The tenant and the member fields are
 * not changed through it.
 */
@Data
@NoArgsConstructor
public class FieldGroupUpdateForm implements Serializable {

    protected Long id;
    protected String name;
    protected String description;

    public void validate() throws Exception {
        if (id == null) {
            throw new FieldServiceException(FieldServiceErrorType.ID_REQUIRED);
        }
        if (StringUtils.isEmpty(name)) {
            throw new FieldServiceException(FieldServiceErrorType.NAME_REQUIRED);
        }
    }
}
