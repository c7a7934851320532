/*
 * Template exposing one embedded AttachAsset stored under the property asset, with shortcuts to
 * its key, URL, size, tags and link. The shortcut getters return null while no asset is set. The
 * two part setters go through asset(), which creates an empty AttachAsset first, so a key or URL
 * can be set on an entity that had none.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Keeps one uploaded file (an embedded AttachAsset), whose parts can also be read and set one by
 * one.
 */
@TemplateProperties({"asset"})
public interface AssetMapping<T> extends EntityTemplate<T> {

    default AttachAsset getAsset() {
        return TemplateSupport.get(this, "asset");
    }

    default void setAsset(AttachAsset asset) {
        TemplateSupport.set(this, "asset", asset);
    }

    default String getAssetKey() {
        return getAsset() == null ? null : getAsset().getAssetKey();
    }

    default void setAssetKey(String assetKey) {
        asset().setAssetKey(assetKey);
    }

    default String getAssetUrl() {
        return getAsset() == null ? null : getAsset().getAssetUrl();
    }

    default void setAssetUrl(String assetUrl) {
        asset().setAssetUrl(assetUrl);
    }

    default Long getFileSize() {
        return getAsset() == null ? null : getAsset().getFileSize();
    }

    default String[] getAssetTags() {
        return getAsset() == null ? null : getAsset().getAssetTags();
    }

    default String getAssetLink() {
        return getAsset() == null ? null : getAsset().getAssetLink();
    }

    // Lazily creates and stores the embedded asset, then reads it back through getAsset so that
    // the instance actually stored is returned.
    private AttachAsset asset() {
        if (getAsset() == null) {
            setAsset(new AttachAsset());
        }
        return getAsset();
    }
}
