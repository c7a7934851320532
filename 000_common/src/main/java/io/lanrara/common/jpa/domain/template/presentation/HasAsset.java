/*
 * Gives a data object get, set and with accessors for a single AttachAsset named asset, all
 * delegating to TemplateSupport.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with one uploaded file.
 */
@TemplateProperties({"asset"})
public interface HasAsset<T> {

    // Uses the property name asset, the same one HasImageAsset uses.
    default AttachAsset getAsset() {
        return TemplateSupport.get(this, "asset");
    }

    default void setAsset(AttachAsset asset) {
        TemplateSupport.set(this, "asset", asset);
    }

    default T withAsset(AttachAsset asset) {
        return TemplateSupport.with(this, "asset", asset);
    }
}
