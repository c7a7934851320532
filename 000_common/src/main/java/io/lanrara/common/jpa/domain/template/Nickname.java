/*
 * Template storing a nickname string; get, set and the chained with all reach the
 * transformer-added field by the property name nickname through TemplateSupport.
 */
package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.transformer.TemplateProperties;
import io.lanrara.common.transformer.TemplateSupport;

/**
 * Keeps the name its author chose to show (column NICK_NAME).
 */
@TemplateProperties({"nickname"})
public interface Nickname<T> extends EntityTemplate<T> {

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
