/*
 * Adds withTags, which calls setTags on this object and returns the same object cast to T for
 * chaining.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;

/**
 * Tagged with free words.
 */
@TemplateProperties({"tags"})
public interface TagsMapping<T> extends EntityTemplate<T> {

    @SuppressWarnings("unchecked")
    default T withTags(String... tags) {
        setTags(tags);
        return (T) this;
    }
}
