/*
 * Template storing one templatePath string per entity; its getter and setter reach the
 * transformer-added field by property name through TemplateSupport.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Rendered with the template at templatePath.
 */
@TemplateProperties({"templatePath"})
public interface DisplayTemplate<T> extends EntityTemplate<T> {

    default String getTemplatePath() {
        return TemplateSupport.get(this, "templatePath");
    }

    default void setTemplatePath(String templatePath) {
        TemplateSupport.set(this, "templatePath", templatePath);
    }
}
