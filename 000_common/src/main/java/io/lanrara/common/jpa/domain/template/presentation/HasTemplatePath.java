/*
 * Gives a data object a templatePath with get, set and with accessors, each delegating to
 * TemplateSupport under the name in TemplateProperties.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object that names the template its entity is rendered with.
 */
@TemplateProperties({"templatePath"})
public interface HasTemplatePath<T> {

    // The key string must match the TemplateProperties entry above.
    default String getTemplatePath() {
        return TemplateSupport.get(this, "templatePath");
    }

    default void setTemplatePath(String templatePath) {
        TemplateSupport.set(this, "templatePath", templatePath);
    }

    default T withTemplatePath(String templatePath) {
        return TemplateSupport.with(this, "templatePath", templatePath);
    }
}
