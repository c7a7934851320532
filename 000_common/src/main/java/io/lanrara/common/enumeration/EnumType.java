package io.lanrara.common.enumeration;

import io.lanrara.common.i18n.service.MessageSourceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * An extensible enumeration: each subclass declares its constants as static instances, and any
 * module may add more. Every instance built with a type registers itself under its class, in the
 * order it was built.
 */
@JsonSerialize(using = EnumTypeSerializer.class)
@JsonDeserialize(using = EnumTypeDeserializer.class, keyUsing = EnumTypeKeyDeserializer.class)
public abstract class EnumType<T extends EnumType<T>> implements Serializable, Comparable<EnumType<?>> {

    private static final Map<Class<?>, List<EnumType>> TYPES = new ConcurrentHashMap<>();

    private int order;
    private String type;
    private String friendlyType;
    private String description;
    private String messageKey;

    protected EnumType() {
    }

    public EnumType(String type, String friendlyType, String description) {
        this(0, type, friendlyType, description, null);
    }

    public EnumType(int order, String type, String friendlyType, String description, String messageKey) {
        this.order = order;
        this.type = type;
        this.friendlyType = friendlyType;
        this.description = description;
        this.messageKey = messageKey;
        register(this);
    }

    private static void register(EnumType<?> enumType) {
        List<EnumType> types = TYPES.computeIfAbsent(enumType.getClass(), c -> new CopyOnWriteArrayList<>());
        types.removeIf(registered -> Objects.equals(registered.getType(), enumType.getType()));
        types.add(enumType);
    }

    /**
     * The registered instances of a class, in the order they were built. Reading them first loads
     * the class, so its constants are registered.
     */
    public static List<EnumType> getTypes(Class<? extends EnumType> clazz) {
        initialize(clazz);
        return new ArrayList<>(TYPES.getOrDefault(clazz, List.of()));
    }

    private static void initialize(Class<?> clazz) {
        try {
            Class.forName(clazz.getName(), true, clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getFriendlyType() {
        return friendlyType;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageKey() {
        return messageKey;
    }

    /**
     * The message of messageKey in the current locale; the description (or the friendly type)
     * when there is no key or no such message.
     */
    public String getTranslatedType() {
        String fallback = description != null ? description : friendlyType;
        if (messageKey == null) {
            return fallback;
        }
        String message = MessageSourceHelper.getMessage(messageKey);
        return messageKey.equals(message) ? fallback : message;
    }

    @Override
    public int compareTo(EnumType<?> other) {
        int result = Integer.compare(order, other.order);
        return result != 0 ? result : String.valueOf(type).compareTo(String.valueOf(other.type));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o != null && getClass() == o.getClass() && Objects.equals(type, ((EnumType<?>) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), type);
    }

    @Override
    public String toString() {
        return type;
    }
}
