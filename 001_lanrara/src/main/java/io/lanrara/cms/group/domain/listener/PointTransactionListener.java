/*
 * JPA callback run after an entity is persisted; it checks that the object is a PointTransaction
 * before casting it.
 */
package io.lanrara.cms.group.domain.listener;

import io.lanrara.cms.group.domain.PointTransaction;

import jakarta.persistence.PostPersist;

public class PointTransactionListener {

    @PostPersist
    public void postPersist(Object object) {
        if (object instanceof PointTransaction) {
            final PointTransaction entity = (PointTransaction) object;
        }
    }
}
