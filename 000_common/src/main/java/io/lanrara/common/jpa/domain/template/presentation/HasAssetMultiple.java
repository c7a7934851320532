package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * A data object with a list of uploaded files.
 */
@TemplateProperties({"assets"})
public interface HasAssetMultiple<T> {

    default List<AttachAsset> getAssets() {
        return TemplateSupport.get(this, "assets");
    }

    default void setAssets(List<AttachAsset> assets) {
        TemplateSupport.set(this, "assets", assets);
    }

    /**
     * Appends the file, starting the list if there is none.
     */
    @SuppressWarnings("unchecked")
    default T addAsset(AttachAsset asset) {
        if (getAssets() == null) {
            setAssets(new ArrayList<>());
        }
        getAssets().add(asset);
        return (T) this;
    }
}
