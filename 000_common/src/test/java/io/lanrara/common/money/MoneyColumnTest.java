/*
 * Boots only the data source, Hibernate JPA, transaction and JdbcTemplate auto-configuration
 * against a local MariaDB schema that Hibernate creates and drops, with entities scanned from
 * Wallet's package. The test persists a Wallet and then reads three things: the column's type from
 * information_schema, the raw stored value through JDBC and the entity through JPA.
 */
package io.lanrara.common.money;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.Id;
import jakarta.persistence.PersistenceContext;
import jakarta.persistence.Table;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.JdbcTemplateAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.autoconfigure.transaction.TransactionAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * A Money field needs no converter: it is stored as DECIMAL(19,5) on the local MariaDB.
 */
@SpringBootTest(classes = MoneyColumnTest.Config.class, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/cms_test", "spring.datasource.username=cms",
        "spring.datasource.password=cms", "spring.jpa.hibernate.ddl-auto=create-drop",
        "spring.jpa.properties.hibernate.search.enabled=false"})
class MoneyColumnTest {

    @SpringBootConfiguration
    @ImportAutoConfiguration({DataSourceAutoConfiguration.class, HibernateJpaAutoConfiguration.class,
            TransactionAutoConfiguration.class, JdbcTemplateAutoConfiguration.class})
    @EntityScan(basePackageClasses = Wallet.class)
    static class Config {
    }

    @Entity
    @Table(name = "T_MONEY_TEST")
    public static class Wallet {
        @Id
        Long id = 1L;
        /**
         * 100.5 + 0.25 − 1 gives 99.75, the value the test expects back.
         */
        Money amount = new Money(new BigDecimal("100.5")).add(new Money(new BigDecimal("0.25"))).subtract(new Money(BigDecimal.ONE));
    }

    @PersistenceContext
    EntityManager em;

    @Autowired
    JdbcTemplate jdbc;

    // Spring's test support rolls this transaction back at the end, so the row does not outlive
    // the test.
    @Test
    @Transactional
    void moneyIsStoredAsDecimalAndReadBack() {
        em.persist(new Wallet());
        // flush sends the INSERT now, so the JDBC queries in the same transaction see the row;
        // clear empties the persistence context, so find loads a new Wallet from the database.
        em.flush();
        em.clear();
        // DATABASE() limits the lookup to the schema the connection uses.
        assertEquals("decimal(19,5)", jdbc.queryForObject("SELECT COLUMN_TYPE FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE()"
                + " AND TABLE_NAME = 'T_MONEY_TEST' AND COLUMN_NAME = 'amount'", String.class));
        // BigDecimal.equals also compares scale, so 99.75000 checks that five decimal places are
        // stored.
        assertEquals(new BigDecimal("99.75000"), jdbc.queryForObject("SELECT amount FROM T_MONEY_TEST", BigDecimal.class));
        assertEquals(new Money(new BigDecimal("99.75")), em.find(Wallet.class, 1L).amount);
    }
}
