/*
 * Static helpers for the field service layer. They turn Field and FieldGroup entities into DTOs,
 * convert a string into a value of the Java type named by a JavaFieldType, and look up groups and
 * fields. Because every member is static, the FieldService is not injected but fetched by bean
 * name from ApplicationContextHolder the first time a lookup needs it, then kept in a static
 * field. The DTO builders and the converter do not touch that service.
 */
package io.lanrara.cms.field.service;

import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.field.domain.Field;
import io.lanrara.cms.field.domain.FieldGroup;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.presentation.type.JavaFieldType;
import io.lanrara.common.util.DateUtil;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.NumberUtil;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

public class FieldServiceHelper {

    /**
     * Cached on first use by getFieldService and shared by all callers of the static lookups.
     */
    private static FieldService fieldService;

    /**
     * The first call resolves the "rcmFieldService" bean and later calls reuse it. So the
     * application context must be available before any lookup helper runs.
     */
    protected static FieldService getFieldService() {
        if (fieldService == null) {
            fieldService = ApplicationContextHolder.getBean("rcmFieldService", FieldService.class);
        }
        return fieldService;
    }

    public static FieldDTO build(Field field) {

        // Copies entity properties one to one, except that maxLength and minLength are turned into
        // strings through NumberUtil.toString.
        return new FieldDTO()
                .withId(field.getId())
                .withFieldType(field.getFieldType())
                .withActive(field.isActive())
                .withRequired(field.getRequired())
                .withHelpText(field.getHelpText())
                .withErrorMessage(field.getErrorMessage())
                .withMaxLength(NumberUtil.toString(field.getMaxLength()))
                .withMinLength(NumberUtil.toString(field.getMinLength()))
                .withPlaceHolder(field.getPlaceHolder())
                .withPropertyName(field.getPropertyName())
                .withName(field.getName())
                .withDescription(field.getDescription())
                .withValidationRegex(field.getValidationRegex())
                .withTenantAlias(field.getTenantAlias())
                .withCreatedAt(field.getCreatedAt())
                .withUpdatedAt(field.getUpdatedAt());
    }

    public static FieldGroupDTO build(FieldGroup fg) {
        // Group fields are left out. The search listing relies on this, while getFieldGroup adds
        // the fields itself.
        return build(fg, false);
    }

    public static FieldGroupDTO build(FieldGroup fg, boolean includeFields) {
        FieldGroupDTO dto = new FieldGroupDTO()
                .withId(fg.getId())
                .withName(fg.getName())
                .withTenantAlias(fg.getTenantAlias())
                .withCreatedAt(fg.getCreatedAt())
                .withUpdatedAt(fg.getUpdatedAt());
        // When includeFields is true, each field is converted with the same single-field builder.
        if (includeFields) {
            for (Field field : fg.getFields()) {
                dto.addField(build(field));
            }
        }


        return dto;
    }


    public static Object getObjectValue(JavaFieldType javaFieldType, String strValue) {

        // The raw string is the default, so a type not listed below is returned unchanged. BOOLEAN
        // uses BooleanUtils.toBooleanObject, so "yes" gives Boolean.TRUE and an unrecognized text
        // such as "maybe" gives null.
        Object value = strValue;
        if (javaFieldType.equals(JavaFieldType.INTEGER)) {
            value = NumberUtil.getInteger(strValue);
        } else if (javaFieldType.equals(JavaFieldType.LONG)) {
            value = NumberUtil.getLong(strValue);
        } else if (javaFieldType.equals(JavaFieldType.BIG_DECIMAL)) {
            value = NumberUtil.getBigDecimal(strValue);
        } else if (javaFieldType.equals(JavaFieldType.BOOLEAN)) {
            value = BooleanUtils.toBooleanObject(strValue);
        } else if (javaFieldType.equals(JavaFieldType.DATE)) {
            value = DateUtil.getDate(strValue);
        } else if (javaFieldType.equals(JavaFieldType.LOCAL_DATE_TIME)) {
            value = LocalDateTimeUtil.parse(strValue);
        }
        return value;
    }

    public static List<FieldGroup> getFieldGroups(List<Long> ids) {
        // The id list is copied to an array because FieldService only offers the varargs overload
        // for fetching groups by id.
        return getFieldService().getFieldGroups(ids.toArray(new Long[]{}));
    }

    public static List<Field> getFields(List<Long> fieldIds) {
        return getFieldService().getFields(fieldIds);
    }

    public static List<Field> getFieldGroupFields(FieldGroup fieldGroup) {
        return getFieldService().getFieldGroupFields(fieldGroup);
    }

}
