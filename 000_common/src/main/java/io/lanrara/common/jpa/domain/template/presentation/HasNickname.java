/*
 * Gives a data object a stored nickname with get, set and with accessors delegating to
 * TemplateSupport.
 */
package io.lanrara.common.jpa.domain.template.presentation;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * A data object with the name its author chose to show.
 */
@TemplateProperties({"nickname"})
public interface HasNickname<T> {

    // Returns only the stored value; it is not derived from a user the way UserMapping.getNickname
    // is.
    default String getNickname() {
        return TemplateSupport.get(this, "nickname");
    }

    default void setNickname(String nickname) {
        TemplateSupport.set(this, "nickname", nickname);
    }

    default T withNickname(String nickname) {
        return TemplateSupport.with(this, "nickname", nickname);
    }
}
