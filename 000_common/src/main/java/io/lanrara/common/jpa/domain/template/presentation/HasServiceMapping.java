/*
 * Holds the four parts of a cross-service link, serviceId, serviceEntityId, serviceAlias and
 * parentServiceEntityId, each stored through TemplateSupport with get, set and with accessors.
 * getServiceIdentifier packs the parts into a ServiceIdentifier, and setServiceIdentifier unpacks
 * one back, so callers can move the link as a single value. A static helper splits comma-separated
 * property values, and validateServiceMapping tells whether the two required parts are filled.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A data object linked to an entity of another service, which it also identifies.
 */
@TemplateProperties({"serviceId", "serviceEntityId", "serviceAlias", "parentServiceEntityId"})
public interface HasServiceMapping<T> extends ServiceIdentifier {

    default String getServiceId() {
        return TemplateSupport.get(this, "serviceId");
    }

    default void setServiceId(String serviceId) {
        TemplateSupport.set(this, "serviceId", serviceId);
    }

    default T withServiceId(String serviceId) {
        return TemplateSupport.with(this, "serviceId", serviceId);
    }

    default String getServiceEntityId() {
        return TemplateSupport.get(this, "serviceEntityId");
    }

    default void setServiceEntityId(String serviceEntityId) {
        TemplateSupport.set(this, "serviceEntityId", serviceEntityId);
    }

    default T withServiceEntityId(String serviceEntityId) {
        return TemplateSupport.with(this, "serviceEntityId", serviceEntityId);
    }

    default String getServiceAlias() {
        return TemplateSupport.get(this, "serviceAlias");
    }

    default void setServiceAlias(String serviceAlias) {
        TemplateSupport.set(this, "serviceAlias", serviceAlias);
    }

    default T withServiceAlias(String serviceAlias) {
        return TemplateSupport.with(this, "serviceAlias", serviceAlias);
    }

    default String getParentServiceEntityId() {
        return TemplateSupport.get(this, "parentServiceEntityId");
    }

    default void setParentServiceEntityId(String parentServiceEntityId) {
        TemplateSupport.set(this, "parentServiceEntityId", parentServiceEntityId);
    }

    default T withParentServiceEntityId(String parentServiceEntityId) {
        return TemplateSupport.with(this, "parentServiceEntityId", parentServiceEntityId);
    }

    /**
     * The identifier as a value of its own; left out of JSON, which carries its parts.
     */
    @JsonIgnore
    default ServiceIdentifier getServiceIdentifier() {
        // Calls ServiceIdentifier.create with the four current parts, in the order service id,
        // entity id, alias, parent entity id.
        return ServiceIdentifier.create(getServiceId(), getServiceEntityId(), getServiceAlias(), getParentServiceEntityId());
    }

    // A null identifier clears all four parts; otherwise each part is copied over, nulls included,
    // so no old value survives.
    default void setServiceIdentifier(ServiceIdentifier identifier) {
        setServiceId(identifier == null ? null : identifier.getServiceId());
        setServiceEntityId(identifier == null ? null : identifier.getServiceEntityId());
        setServiceAlias(identifier == null ? null : identifier.getServiceAlias());
        setParentServiceEntityId(identifier == null ? null : identifier.getParentServiceEntityId());
    }

    @SuppressWarnings("unchecked")
    default T withServiceIdentifier(ServiceIdentifier identifier) {
        // Delegates to setServiceIdentifier and returns this cast to T, so the same null handling
        // applies.
        setServiceIdentifier(identifier);
        return (T) this;
    }

    /**
     * The values of a property that may hold several, separated by commas: trimmed, blanks left
     * out; empty for none.
     */
    static List<String> getMultipleValues(String value) {
        List<String> values = new ArrayList<>();
        // defaultString turns null into an empty string, so split yields no parts and the result
        // is an empty list.
        for (String part : StringUtils.split(StringUtils.defaultString(value), ',')) {
            // Worked case: " a, ,b " splits into " a", " " and "b "; the blank middle part is
            // dropped and the rest trim to "a" and "b".
            if (StringUtils.isNotBlank(part)) {
                values.add(part.trim());
            }
        }
        return values;
    }

    /**
     * Whether the service and its entity are named.
     */
    default boolean validateServiceMapping() {
        // Both serviceId and serviceEntityId must hold non-whitespace text; serviceAlias and
        // parentServiceEntityId are not checked.
        return StringUtils.isNotBlank(getServiceId()) && StringUtils.isNotBlank(getServiceEntityId());
    }
}
