/*
 * Carries the editable properties of one field. validate rejects a missing id and an empty name,
 * and leaves the other properties unchecked.
 */
package io.lanrara.cms.field.data;

import io.lanrara.cms.field.service.FieldServiceErrorType;
import io.lanrara.cms.field.service.FieldServiceException;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * Update form for a field. The property name, tenant and type are set on creation only.
 */
@Data
@NoArgsConstructor
public class FieldUpdateForm implements Serializable {

    protected Long id;
    protected String name;
    protected String description;
    protected String helpText;
    protected String placeHolder;
    protected String minLength;
    protected String maxLength;
    protected String validationRegex;
    protected String errorMessage;

    public void validate() throws Exception {
        // The id is checked first, so a form missing both its id and its name reports the id
        // error.
        if (id == null) {
            throw new FieldServiceException(FieldServiceErrorType.ID_REQUIRED);
        }
        // StringUtils.isEmpty treats both null and the empty string as missing, but a name made
        // only of spaces passes. This error also names the 'name' property, unlike the id error.
        if (StringUtils.isEmpty(name)) {
            throw new FieldServiceException("name", FieldServiceErrorType.NAME_REQUIRED);
        }
    }
}
