package io.lanrara.common.enumeration;

import java.io.IOException;
import java.lang.reflect.Modifier;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

/**
 * Writes an EnumType as {type, friendlyType, order, description, messageKey, translatedType}. Where the declared
 * type does not name the class (an interface such as ErrorType, or an abstract class), the class
 * name is added as "className" so that the registered instance can be found again.
 */
@SuppressWarnings("rawtypes")
public class EnumTypeSerializer extends StdSerializer<EnumType> implements ContextualSerializer {

    static final String CLASS_NAME = "className";

    private final boolean withClassName;

    public EnumTypeSerializer() {
        this(false);
    }

    private EnumTypeSerializer(boolean withClassName) {
        super(EnumType.class);
        this.withClassName = withClassName;
    }

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider provider, BeanProperty property) {
        JavaType declared = property != null ? property.getType() : null;
        while (declared != null && declared.getContentType() != null) {
            declared = declared.getContentType();
        }
        boolean open = declared != null && Modifier.isAbstract(declared.getRawClass().getModifiers());
        return open == withClassName ? this : new EnumTypeSerializer(open);
    }

    @Override
    public void serialize(EnumType value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartObject(value);
        gen.writeStringField("type", value.getType());
        gen.writeStringField("friendlyType", value.getFriendlyType());
        gen.writeNumberField("order", value.getOrder());
        gen.writeStringField("description", value.getDescription());
        gen.writeStringField("messageKey", value.getMessageKey());
        gen.writeStringField("translatedType", value.getTranslatedType());
        if (withClassName) {
            gen.writeStringField(CLASS_NAME, value.getClass().getName());
        }
        gen.writeEndObject();
    }
}
