/*
 * The annotated default instance handles EnumType itself, and createContextual gives each property
 * a copy bound to its declared class. deserialize takes a string or an object token. It settles
 * the concrete class and looks the type string up through EnumTypeUtil.
 */
package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import java.io.IOException;
import java.lang.reflect.Modifier;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import org.springframework.util.ClassUtils;

/**
 * Reads an EnumType back to its registered instance, from a plain type string or from the object
 * {@link EnumTypeSerializer} writes. The class is the declared one, or for an interface or
 * abstract declared type the one the object names in "className" (it must fit the declared type).
 * An unknown type reads as null.
 */
public class EnumTypeDeserializer extends StdDeserializer<Object> implements ContextualDeserializer {

    public EnumTypeDeserializer() {
        super(EnumType.class);
    }

    private EnumTypeDeserializer(Class<?> declared) {
        super(declared);
    }

    @Override
    public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) {
        // Without a contextual type the unbound instance is kept; its handled type is the abstract
        // EnumType, so it can only read objects that carry className.
        return ctxt.getContextualType() != null ? new EnumTypeDeserializer(ctxt.getContextualType().getRawClass()) : this;
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.hasToken(JsonToken.VALUE_STRING)) {
            // A bare string has no class name, so it resolves only when the declared class is
            // concrete; a string read for an interface field ends in an input mismatch.
            return find(concreteClass(null, ctxt), p.getText());
        }
        if (!p.isExpectedStartObjectToken()) {
            return ctxt.handleUnexpectedToken(handledType(), p);
        }
        JsonNode node = ctxt.readTree(p);
        JsonNode className = node.get(EnumTypeSerializer.CLASS_NAME);
        // A missing "type" field passes null to the lookup; className is only consulted when the
        // declared class is abstract.
        return find(concreteClass(className != null ? className.asText() : null, ctxt), node.path("type").asText(null));
    }

    private Class<?> concreteClass(String className, DeserializationContext ctxt) throws IOException {
        Class<?> declared = handledType();
        // Interfaces also count as abstract here, so they need className as well.
        if (!Modifier.isAbstract(declared.getModifiers())) {
            return declared;
        }
        if (className == null) {
            // reportInputMismatch throws, so these returns never hand back a class.
            return ctxt.reportInputMismatch(declared, "No \"%s\" to resolve %s", EnumTypeSerializer.CLASS_NAME, declared.getName());
        }
        Class<?> named;
        try {
            named = ClassUtils.forName(className, null);
        } catch (ClassNotFoundException | LinkageError e) {
            return ctxt.reportInputMismatch(declared, "Unknown class %s", className);
        }
        // Both checks keep the result within the declared type and within EnumType, so the lookup
        // only runs on EnumType classes that fit the property.
        if (!declared.isAssignableFrom(named) || !EnumType.class.isAssignableFrom(named)) {
            return ctxt.reportInputMismatch(declared, "%s is not an EnumType of %s", className, declared.getName());
        }
        return named;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object find(Class<?> type, String value) {
        // The raw cast is needed because the class is only known at runtime.
        return EnumTypeUtil.getEnumType((Class) type, value);
    }
}
