/*
 * Declares the Java types that stored field text can convert to, as constants of an EnumType
 * subclass; PresentationFieldType picks one of them for each way a field is shown, e.g. DECIMAL
 * picks BIG_DECIMAL.
 */
package io.lanrara.common.presentation.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The Java type a field's stored text converts to.
 */
public class JavaFieldType extends EnumType<JavaFieldType> {

    /**
     * Orders run from 10 to 70 in steps of 10, following declaration order.
     */
    public static final JavaFieldType STRING = new JavaFieldType(10, "STRING", "String", "Text, kept as it is", "string");
    public static final JavaFieldType INTEGER = new JavaFieldType(20, "INTEGER", "Integer", "Integer", "integer");
    public static final JavaFieldType LONG = new JavaFieldType(30, "LONG", "Long", "Long integer", "long");
    public static final JavaFieldType BIG_DECIMAL = new JavaFieldType(40, "BIG_DECIMAL", "BigDecimal", "Decimal number", "big.decimal");
    public static final JavaFieldType BOOLEAN = new JavaFieldType(50, "BOOLEAN", "Boolean", "True or false", "boolean");
    public static final JavaFieldType DATE = new JavaFieldType(60, "DATE", "Date", "Date", "date");
    public static final JavaFieldType LOCAL_DATE_TIME = new JavaFieldType(70, "LOCAL_DATE_TIME", "LocalDateTime", "Date and time", "local.date.time");

    /**
     * Hands every value to EnumType unchanged; this class adds no state of its own.
     */
    public JavaFieldType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private JavaFieldType() {
    }
}
