package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;

/**
 * Root template of an entity with a Long id: it keeps when and by whom the row was created and
 * last updated.
 */
@TemplateProperties({"created", "updated"})
public interface EssentialEntity<T> extends EntityTemplate<T> {

    Object getId();
}
