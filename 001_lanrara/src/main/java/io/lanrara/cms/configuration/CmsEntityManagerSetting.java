/*
 * Sets up JPA for the cms data source. A static block registers each module's entity packages, and
 * every entity manager factory here scans the merged list. Nested configurations choose, by
 * property, between a microservice mode and a monolithic mode. The microservice mode is split
 * again by Atomikos or Hikari provider. Each variant defines the data source and entity manager
 * factory under shared bean names. A mass indexer bound to the same persistence unit is added
 * whenever data-per-services is on.
 */
package io.lanrara.cms.configuration;

import io.lanrara.common.jpa.EntityManagerSetting;
import io.lanrara.common.jpa.multitenant.MultiTenantJpaRepositoryFactoryBean;
import io.lanrara.common.search.config.HibernateSearchMassIndexer;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
public class CmsEntityManagerSetting extends EntityManagerSetting {

    public static final String ENTITY_MANAGER = "rcmCmsEntityManager";
    public static final String SEARCH_INDEXER = "rcmCmsSearchIndexer";
    public static final String DATA_SOURCE_NAME = "cms";

    static {
        // Sixteen modules register when this class is initialised; board adds two packages and
        // each of the others adds one. Because getEntityPackages is static on this class, calling
        // it runs this block first.
        new CmsEntityConfig("user", new String[]{"io.lanrara.common.user.domain"});
        new CmsEntityConfig("scrap", new String[]{"io.lanrara.cms.scrap.domain"});
        new CmsEntityConfig("inquiry", new String[]{"io.lanrara.cms.inquiry.domain"});
        new CmsEntityConfig("campaign", new String[]{"io.lanrara.cms.campaign.domain"});
        new CmsEntityConfig("field", new String[]{"io.lanrara.cms.field.domain"});
        new CmsEntityConfig("page", new String[]{"io.lanrara.cms.page.domain"});
        new CmsEntityConfig("popup", new String[]{"io.lanrara.cms.popup.domain"});
        new CmsEntityConfig("menu", new String[]{"io.lanrara.cms.menu.domain"});
        new CmsEntityConfig("survey", new String[]{"io.lanrara.cms.survey.domain"});
        new CmsEntityConfig("board", new String[]{"io.lanrara.cms.board.domain", "io.lanrara.cms.board.security.domain"});
        new CmsEntityConfig("comment", new String[]{"io.lanrara.cms.comment.domain"});
        new CmsEntityConfig("feedback", new String[]{"io.lanrara.cms.feedback.domain"});
        new CmsEntityConfig("profile", new String[]{"io.lanrara.cms.profile.domain"});
        new CmsEntityConfig("subscriber", new String[]{"io.lanrara.cms.subscriber.domain"});
        new CmsEntityConfig("group", new String[]{"io.lanrara.cms.group.domain"});
        new CmsEntityConfig("whistle", new String[]{"io.lanrara.cms.whistle.domain"});
    }

    /**
     * Active when data-per-services (default true) and the cms flag (default false) are set and
     * the monolithic flag is not.
     */
    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true} && ${platform.config.microservice.cms:false} && !${platform.config.microservice.monolithic:false}")
    @Configuration
    public class MicroServiceMode {
        /**
         * Repositories in the cms and common dao packages are bound to the cms entity manager
         * factory and built by the multi-tenant factory bean.
         */
        @EnableJpaRepositories(
                basePackages = {"io.lanrara.cms.**.dao.**", "io.lanrara.common.**.dao.**"} ,
                entityManagerFactoryRef = ENTITY_MANAGER ,
                repositoryFactoryBeanClass = MultiTenantJpaRepositoryFactoryBean.class
        )
        @Configuration
        public class RepositoryConfig {}

        /**
         * This class and HikariDataSource test the same atomikos property with opposite results,
         * so exactly one of them supplies the data source and entity manager beans.
         */
        @ConditionalOnExpression("${platform.config.datasource.provider.atomikos:false}")
        @Configuration
        public class AtomikosDataSource {

            @Bean(name = DATA_SOURCE_NAME)
            public DataSource dataSource() {
                return getDataSource(DATA_SOURCE_NAME);
            }

            @Bean(name = ENTITY_MANAGER)
            @DependsOn("transactionManager")
            public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
                String[] packages = getEntityPackages();
                return getEntityManagerFactory(dataSource(), DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME), packages);
            }
        }

        @ConditionalOnExpression("!${platform.config.datasource.provider.atomikos:false}")
        @Configuration
        public class HikariDataSource {

            @Bean(name = DATA_SOURCE_NAME)
            public DataSource dataSource() {
                return getDataSource(DATA_SOURCE_NAME);
            }

            @Bean(name = ENTITY_MANAGER)
            public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
                String[] packages = getEntityPackages();
                return getEntityManagerFactory(dataSource(), DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME), packages);
            }

            @Bean
            public PlatformTransactionManager transactionManager() {
                final JpaTransactionManager transactionManager = new JpaTransactionManager();
                // Inside a @Configuration class, this call returns the container's factory bean
                // rather than a new one, so the transaction manager shares it with the
                // repositories.
                transactionManager.setEntityManagerFactory(entityManagerFactory().getObject());
                return transactionManager;
            }
        }
    }


    /**
     * Needs data-per-services and the monolithic flag, and enables repositories directly on this
     * class rather than in a nested one.
     */
    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true} && ${platform.config.microservice.monolithic:false}")
    @EnableJpaRepositories(
            basePackages = {"io.rchemist.cms.**.**.dao.**"} ,
            entityManagerFactoryRef = ENTITY_MANAGER ,
            repositoryFactoryBeanClass = MultiTenantJpaRepositoryFactoryBean.class
    )
    @Configuration
    public class MonolithicMode {

        @Bean(name = DATA_SOURCE_NAME)
        public DataSource dataSource() {
            return getDataSource(DATA_SOURCE_NAME);
        }

        @Bean(name = ENTITY_MANAGER)
        @DependsOn("transactionManager")
        public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
            String[] packages = getEntityPackages();
            return getEntityManagerFactory(dataSource(), DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME), packages);
        }
    }

    /**
     * Built in either mode whenever data-per-services is on, and only after the cms entity manager
     * factory exists.
     */
    @Bean(SEARCH_INDEXER)
    @DependsOn(ENTITY_MANAGER)
    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true}")
    public HibernateSearchMassIndexer cmsSearchMassIndexer() {
        return new HibernateSearchMassIndexer(){
            // The anonymous subclass receives a container-managed EntityManager for the cms unit
            // and hands it to the indexer through getEntityManager.
            @PersistenceContext(unitName = ENTITY_MANAGER)
            private EntityManager em;
            public EntityManager getEntityManager() {
                return em ;
            }
        };
    }

    /**
     * Merges the packages of every registered module into a set, so a package named twice appears
     * once. The order of the returned array follows the HashSet and is not fixed.
     */
    public static String[] getEntityPackages() {
        Set<String> entityClassPackages = new HashSet<>() ;
        CmsEntityConfig.CACHE_CONFIGS.values().forEach(c -> entityClassPackages.addAll(Arrays.asList(c.getEntityClassPackages()))) ;
        return entityClassPackages.toArray(new String[0]) ;
    }
}
