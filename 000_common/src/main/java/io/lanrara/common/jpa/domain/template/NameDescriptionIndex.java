package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;

/**
 * Has a name and a description, both in the full-text index.
 */
@TemplateProperties({"name", "description"})
public interface NameDescriptionIndex<T> extends NameDescription<T> {
}
