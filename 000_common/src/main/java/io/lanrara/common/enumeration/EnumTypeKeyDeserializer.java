package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import java.lang.reflect.Modifier;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.deser.ContextualKeyDeserializer;

/**
 * Reads the key of a map keyed by an EnumType (a key is written as its type) back to the
 * registered instance of the key class the map property declares. An unknown type is an error.
 */
public class EnumTypeKeyDeserializer extends KeyDeserializer implements ContextualKeyDeserializer {

    private final Class<?> keyClass;

    public EnumTypeKeyDeserializer() {
        this(null);
    }

    private EnumTypeKeyDeserializer(Class<?> keyClass) {
        this.keyClass = keyClass;
    }

    @Override
    public KeyDeserializer createContextual(DeserializationContext ctxt, BeanProperty property) {
        for (JavaType type = property == null ? null : property.getType(); type != null; type = type.getContentType()) {
            JavaType key = type.getKeyType();
            if (key != null && EnumType.class.isAssignableFrom(key.getRawClass()) && !Modifier.isAbstract(key.getRawClass().getModifiers())) {
                return new EnumTypeKeyDeserializer(key.getRawClass());
            }
        }
        return this;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object deserializeKey(String key, DeserializationContext ctxt) throws java.io.IOException {
        if (keyClass == null) {
            return ctxt.handleWeirdKey(EnumType.class, key, "no EnumType key class is known here");
        }
        Object found = EnumTypeUtil.getEnumType((Class) keyClass, key);
        return found != null ? found : ctxt.handleWeirdKey(keyClass, key, "not a type of %s", keyClass.getSimpleName());
    }
}
