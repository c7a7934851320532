/*
 * Boots the whole application with the Atomikos flag on, pointing the cms data source at the
 * database named by CMS_TEST_DB (default cms_test) and at its own Lucene directory. It checks that
 * the cms data source and the transaction manager are the XA and JTA kinds. It then saves a user
 * through UserService and reads the row back with plain JDBC on the same data source.
 */
package io.lanrara.cms.configuration;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.MicroCmsApplication;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserService;

import com.atomikos.jdbc.AtomikosDataSourceBean;

import javax.sql.DataSource;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.jta.JtaTransactionManager;

/**
 * With the Atomikos flag the cms data source is an XA pool and repositories commit through JTA.
 * Runs last, since static helpers (ApplicationContextHolder, EntityManagerHelper) would hand its
 * context, on another database and index, to the test classes after it.
 */
@SpringBootTest(classes = MicroCmsApplication.class,
        properties = {"platform.config.datasource.provider.atomikos=true",
                "spring.datasource.cms.url=jdbc:mariadb://localhost:3306/${CMS_TEST_DB:cms_test}",
                "spring.jpa.properties.hibernate.search.backend.directory.root=target/lucene-atomikos"})
@ActiveProfiles("local")
@EmbeddedKafka(bootstrapServersProperty = "spring.kafka.bootstrap-servers")
@Order(Integer.MAX_VALUE)
class AtomikosDataSourceTest {

    // The qualifier picks the cms data source by its bean name, since the application can hold
    // more than one DataSource.
    @Autowired
    @Qualifier(CmsEntityManagerSetting.DATA_SOURCE_NAME)
    DataSource dataSource;

    @Autowired
    PlatformTransactionManager transactionManager;

    @Autowired
    UserService userService;

    @Test
    void repositoriesCommitThroughJta() {
        assertThat(dataSource).isInstanceOf(AtomikosDataSourceBean.class);
        assertThat(transactionManager).isInstanceOf(JtaTransactionManager.class);

        User user = new User();
        user.setId("jta-test");
        user.setLoginName("jta-test");
        // The save runs through the JTA manager. Reading the row back through a separate
        // JdbcTemplate shows the save was committed.
        userService.save(user);

        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        assertThat(jdbc.queryForObject("SELECT LOGIN_NAME FROM T_USER WHERE USER_ID = 'jta-test'", String.class)).isEqualTo("jta-test");
        // Removes the row so a later run can save the same id again.
        jdbc.update("DELETE FROM T_USER WHERE USER_ID = 'jta-test'");
    }
}
