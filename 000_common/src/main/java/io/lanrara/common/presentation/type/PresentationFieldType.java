package io.lanrara.common.presentation.type;

/**
 * How an admin screen shows and edits a field, and the Java type its stored text converts to.
 */
public enum PresentationFieldType {
    BOOLEAN(JavaFieldType.BOOLEAN),
    COMPONENT(JavaFieldType.STRING),
    DATE(JavaFieldType.DATE),
    DATETIME(JavaFieldType.LOCAL_DATE_TIME),
    DECIMAL(JavaFieldType.BIG_DECIMAL),
    EMAIL(JavaFieldType.STRING),
    ENUMERATION(JavaFieldType.STRING),
    ENUMERATION_MULTIPLE(JavaFieldType.STRING),
    FOREIGN_KEY(JavaFieldType.STRING),
    HTML(JavaFieldType.STRING),
    ID(JavaFieldType.LONG),
    IMAGE(JavaFieldType.STRING),
    INLINE_MAP(JavaFieldType.STRING),
    INTEGER(JavaFieldType.INTEGER),
    SOURCE_CODE(JavaFieldType.STRING),
    STRING(JavaFieldType.STRING),
    STRING_LIST(JavaFieldType.STRING),
    SURVEY_GROUP(JavaFieldType.STRING),
    SURVEY_RESULT(JavaFieldType.STRING),
    TEXT(JavaFieldType.STRING),
    UPLOAD(JavaFieldType.STRING),
    UPLOAD_MULTIPLE(JavaFieldType.STRING),
    /** Not specified; the default of OverrideMetadata.fieldType, which keeps the inherited type. */
    NONE(JavaFieldType.STRING);

    private final JavaFieldType javaFieldType;

    PresentationFieldType(JavaFieldType javaFieldType) {
        this.javaFieldType = javaFieldType;
    }

    public JavaFieldType getJavaFieldType() {
        return javaFieldType;
    }
}
