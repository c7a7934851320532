package io.lanrara.common.jpa;

import com.atomikos.icatch.jta.UserTransactionManager;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.jta.JtaTransactionManager;

/**
 * The JTA transaction manager ("transactionManager") that the services' Atomikos data sources
 * join, when platform.config.datasource.provider.atomikos is true.
 */
@Configuration
@ConditionalOnProperty(name = AtomikosTransactionConfig.ATOMIKOS, havingValue = "true")
public class AtomikosTransactionConfig {

    public static final String ATOMIKOS = "platform.config.datasource.provider.atomikos";

    @Bean(initMethod = "init", destroyMethod = "close")
    public UserTransactionManager atomikosTransactionManager() {
        // The transaction log goes beside the search index rather than into the working folder.
        System.setProperty("com.atomikos.icatch.log_base_dir", "./data/atomikos");
        UserTransactionManager manager = new UserTransactionManager();
        manager.setForceShutdown(false);
        return manager;
    }

    @Bean
    public JtaTransactionManager transactionManager(UserTransactionManager atomikosTransactionManager) {
        return new JtaTransactionManager(atomikosTransactionManager, atomikosTransactionManager);
    }
}
