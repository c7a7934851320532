package io.lanrara.cms.whistle.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.UserMapping;

/**
 * Shared contract for reporter and reported-user entities: an entity with a user mapping, a report
 * count, and a count increment.
 */
public interface WhistleUser<T> extends EssentialEntity<T>, UserMapping<T> {
    Integer getWhistleCount();
    void increaseWhistleCount();
}
