/*
 * Subclasses build one persistence unit by calling getDataSource, jpaProperties and
 * getEntityManagerFactory with the same name, and pass the map from jpaProperties on to the
 * factory. The Spring environment must be injected before any of these runs, since each reads it.
 * useAtomikos is read again at every step, so the pool type and the transaction setup of one unit
 * agree.
 */
package io.lanrara.common.jpa;

import io.lanrara.common.search.config.PlatformAnalysisConfigurer;

import com.atomikos.jdbc.AtomikosDataSourceBean;
import com.zaxxer.hikari.HikariDataSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.engine.transaction.jta.platform.internal.AtomikosJtaPlatform;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

/**
 * Builds the data source and entity manager factory of one named datasource. The settings of
 * datasource NAME are spring.datasource.NAME (url, username, password, driver-class-name, and a
 * hikari or atomikos section); its JPA properties are spring.jpa.properties, overridden by
 * spring.jpa.NAME.properties. With platform.config.datasource.provider.atomikos the data source is
 * an Atomikos XA pool and the entity manager joins the JTA transactions of AtomikosTransactionConfig.
 */
public abstract class EntityManagerSetting implements EnvironmentAware {

    /**
     * The defaults of every persistence unit: the audit stamping listener.
     */
    public static final String PLATFORM_MAPPING = "META-INF/platform-orm.xml";

    protected Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     * False when the property is missing. It is the same property that switches on
     * AtomikosTransactionConfig, so XA pools appear only together with the JTA transaction
     * manager.
     */
    protected boolean useAtomikos() {
        return environment.getProperty(AtomikosTransactionConfig.ATOMIKOS, Boolean.class, false);
    }

    protected DataSource getDataSource(String name) {
        Binder binder = Binder.get(environment);
        String prefix = "spring.datasource." + name;
        // With no spring.datasource.NAME settings, an empty DataSourceProperties is used instead
        // of failing here.
        DataSourceProperties properties = binder.bind(prefix, DataSourceProperties.class).orElseGet(DataSourceProperties::new);
        if (useAtomikos()) {
            AtomikosDataSourceBean dataSource = new AtomikosDataSourceBean();
            // Atomikos needs each resource name to be unique among its resources, so a datasource
            // name can back only one pool.
            dataSource.setUniqueResourceName(name);
            dataSource.setXaDataSourceClassName("org.mariadb.jdbc.MariaDbDataSource");
            Properties xaProperties = new Properties();
            // MariaDB cannot resume a suspended XA branch on another connection.
            String url = properties.determineUrl();
            xaProperties.setProperty("url", url.contains("pinGlobalTxToPhysicalConnection") ? url
                    : url + (url.contains("?") ? "&" : "?") + "pinGlobalTxToPhysicalConnection=true");
            xaProperties.setProperty("user", properties.determineUsername());
            xaProperties.setProperty("password", properties.determinePassword());
            dataSource.setXaProperties(xaProperties);
            // Bound onto the bean after the XA properties are set; a missing atomikos section
            // leaves the bean as it is.
            binder.bind(prefix + ".atomikos", Bindable.ofInstance(dataSource));
            return dataSource;
        }
        HikariDataSource dataSource = properties.initializeDataSourceBuilder().type(HikariDataSource.class).build();
        // The hikari section is bound onto the pool that is already built, so its settings
        // override the ones the builder copied over, including poolName.
        binder.bind(prefix + ".hikari", Bindable.ofInstance(dataSource));
        if (dataSource.getPoolName() == null) {
            dataSource.setPoolName(name);
        }
        return dataSource;
    }

    protected Map<String, Object> jpaProperties(String name) {
        Binder binder = Binder.get(environment);
        Bindable<Map<String, String>> map = Bindable.mapOf(String.class, String.class);
        // Copied into a HashMap so that the per-datasource keys, and later
        // getEntityManagerFactory, can add to it.
        Map<String, Object> properties = new HashMap<>(binder.bind("spring.jpa.properties", map).orElseGet(HashMap::new));
        // Per-datasource keys replace shared ones: hibernate.show_sql=false in the shared section
        // and true under spring.jpa.main.properties gives true for main.
        properties.putAll(binder.bind("spring.jpa." + name + ".properties", map).orElseGet(HashMap::new));
        return properties;
    }

    /**
     * Writes into jpaProperties, so the map must be mutable, as the one jpaProperties returns is.
     */
    protected LocalContainerEntityManagerFactoryBean getEntityManagerFactory(DataSource dataSource, String name,
                                                                           Map<String, Object> jpaProperties, String[] packages) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        if (useAtomikos()) {
            // Hibernate then takes its transactions from the Atomikos JTA manager instead of
            // managing them on the connection.
            factory.setJtaDataSource(dataSource);
            jpaProperties.put("hibernate.transaction.jta.platform", AtomikosJtaPlatform.class.getName());
            jpaProperties.put("jakarta.persistence.transactionType", "JTA");
        } else {
            factory.setDataSource(dataSource);
        }
        factory.setPersistenceUnitName(name);
        factory.setPackagesToScan(packages);
        factory.setMappingResources(PLATFORM_MAPPING);
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        // putIfAbsent keeps an analysis configurer that the properties already name.
        jpaProperties.putIfAbsent("hibernate.search.backend.analysis.configurer", PlatformAnalysisConfigurer.class.getName());
        factory.setJpaPropertyMap(jpaProperties);
        return factory;
    }
}
