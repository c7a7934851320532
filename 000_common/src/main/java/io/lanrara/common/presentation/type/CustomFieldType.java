/*
 * Declares the fixed set of custom field types as constants of an EnumType subclass. Each constant
 * pairs the values passed to EnumType (order, type string, friendly name, description, message
 * key) with the PresentationFieldType that shows it. The chain runs on through
 * PresentationFieldType to a JavaFieldType: NUMBER gives PresentationFieldType.INTEGER, which
 * gives JavaFieldType.INTEGER, while FILE gives UPLOAD and so STRING.
 */
package io.lanrara.common.presentation.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The type of a field that an administrator adds (page, article and group join fields), with the
 * presentation type that shows it.
 */
public class CustomFieldType extends EnumType<CustomFieldType> {

    /**
     * Orders run from 10 to 130 in steps of 10, in declaration order. The mapping is not
     * one-to-one: DOUBLE and MONEY both show as DECIMAL, ENUM_TYPE and DATA_TYPE as ENUMERATION,
     * and the two multiple types as ENUMERATION_MULTIPLE, so the presentation type alone does not
     * tell which custom type a field has.
     */
    public static final CustomFieldType STRING = new CustomFieldType(10, "STRING", "String", "문자열", "string", PresentationFieldType.STRING);
    public static final CustomFieldType BOOLEAN = new CustomFieldType(20, "BOOLEAN", "Boolean", "예/아니오", "boolean", PresentationFieldType.BOOLEAN);
    public static final CustomFieldType NUMBER = new CustomFieldType(30, "NUMBER", "Number", "정수", "number", PresentationFieldType.INTEGER);
    public static final CustomFieldType DOUBLE = new CustomFieldType(40, "DOUBLE", "Double", "소수점이 포함된 숫자", "double", PresentationFieldType.DECIMAL);
    public static final CustomFieldType MONEY = new CustomFieldType(50, "MONEY", "Money", "금액", "money", PresentationFieldType.DECIMAL);
    public static final CustomFieldType DATE = new CustomFieldType(60, "DATE", "Date", "날짜", "date", PresentationFieldType.DATE);
    public static final CustomFieldType ENUM_TYPE = new CustomFieldType(70, "ENUM_TYPE", "Option", "시스템에서 제공되는 옵션", "enum.type", PresentationFieldType.ENUMERATION);
    public static final CustomFieldType ENUM_MUL_TYPE = new CustomFieldType(80, "ENUM_MUL_TYPE", "Options", "시스템에서 제공되는 옵션, 멀티 선택", "enum.mul.type", PresentationFieldType.ENUMERATION_MULTIPLE);
    public static final CustomFieldType DATA_TYPE = new CustomFieldType(90, "DATA_TYPE", "Custom option", "관리자가 커스텀하게 만든 옵션", "data.type", PresentationFieldType.ENUMERATION);
    public static final CustomFieldType DATA_MUL_TYPE = new CustomFieldType(100, "DATA_MUL_TYPE", "Custom options", "관리자가 커스텀하게 만든 옵션, 멀티 선택", "data.mul.type", PresentationFieldType.ENUMERATION_MULTIPLE);
    public static final CustomFieldType TEXT = new CustomFieldType(110, "TEXT", "Text", "긴글", "text", PresentationFieldType.TEXT);
    public static final CustomFieldType HTML = new CustomFieldType(120, "HTML", "HTML", "긴글, 에디터", "html", PresentationFieldType.HTML);
    public static final CustomFieldType FILE = new CustomFieldType(130, "FILE", "File", "파일 업로드", "file", PresentationFieldType.UPLOAD);

    private PresentationFieldType presentationFieldType;

    public CustomFieldType(int order, String type, String friendlyType, String description, String messageKey,
                           PresentationFieldType presentationFieldType) {
        super(order, type, friendlyType, description, messageKey);
        this.presentationFieldType = presentationFieldType;
    }

    /**
     * Leaves presentationFieldType null, so getPresentationFieldType returns null on an object
     * made this way.
     */
    private CustomFieldType() {
    }

    public PresentationFieldType getPresentationFieldType() {
        return presentationFieldType;
    }
}
