/*
 * Template exposing the embedded AttachAsset under the same property name as AssetMapping, asset,
 * but only as a whole. It has no part accessors, and nothing creates the asset for the caller.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Shown with one image (an embedded AttachAsset).
 */
@TemplateProperties({"asset"})
public interface ImageAssetMapping<T> extends EntityTemplate<T> {

    default AttachAsset getAsset() {
        return TemplateSupport.get(this, "asset");
    }

    default void setAsset(AttachAsset asset) {
        TemplateSupport.set(this, "asset", asset);
    }
}
