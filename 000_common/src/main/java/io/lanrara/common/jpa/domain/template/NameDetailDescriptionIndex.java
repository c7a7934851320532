package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;

/**
 * Has a name, a short and a long description, all in the full-text index.
 */
@TemplateProperties({"name", "description", "longDescription"})
public interface NameDetailDescriptionIndex<T> extends NameDetailDescription<T> {
}
