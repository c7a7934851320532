package io.lanrara.common.money;

import org.hibernate.boot.model.TypeContributions;
import org.hibernate.boot.model.TypeContributor;
import org.hibernate.service.ServiceRegistry;

/**
 * Registers Money with Hibernate, so an entity field of that type is stored as a decimal with no
 * converter declared.
 */
public class MoneyTypeContributor implements TypeContributor {

    @Override
    public void contribute(TypeContributions typeContributions, ServiceRegistry serviceRegistry) {
        typeContributions.contributeJavaType(MoneyJavaType.INSTANCE);
    }
}
