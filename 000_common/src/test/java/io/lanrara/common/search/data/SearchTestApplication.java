package io.lanrara.common.search.data;

import io.lanrara.common.jpa.EntityManagerHelper;
import io.lanrara.common.jpa.multitenant.MultiTenantJpaRepositoryFactoryBean;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.autoconfigure.transaction.TransactionAutoConfiguration;
import org.springframework.context.annotation.Import;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * JPA on the local MariaDB and Hibernate Search on a Lucene index under target/, for the search
 * context tests; its tables are created and dropped with the context.
 */
@SpringBootConfiguration
@ImportAutoConfiguration({DataSourceAutoConfiguration.class, HibernateJpaAutoConfiguration.class, TransactionAutoConfiguration.class})
@EntityScan(basePackageClasses = TestItem.class)
@EnableJpaRepositories(basePackageClasses = TestItem.class, repositoryFactoryBeanClass = MultiTenantJpaRepositoryFactoryBean.class)
@Import(EntityManagerHelper.class)
public class SearchTestApplication {
}
