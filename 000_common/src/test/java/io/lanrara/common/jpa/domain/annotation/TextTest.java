/*
 * Builds Hibernate boot metadata for one entity with the MariaDB dialect and no database
 * connection, then reads the SQL type each column resolves to. It shows that @Text gives longtext
 * while a plain String column keeps varchar(255).
 */
package io.lanrara.common.jpa.domain.annotation;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.dialect.MariaDBDialect;
import org.hibernate.mapping.PersistentClass;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TextTest {

    @Entity
    public static class Note {
        @Id
        private Long id;

        @Column(name = "CONTENT")
        @Text
        private String content;

        @Column(name = "TITLE")
        private String title;
    }

    private StandardServiceRegistry registry;
    private Metadata metadata;

    @BeforeEach
    void setUp() {
        // With JDBC metadata access turned off, the dialect cannot ask a database for its version,
        // so the version is given here.
        registry = new StandardServiceRegistryBuilder()
                .applySetting("hibernate.dialect", MariaDBDialect.class.getName())
                .applySetting("jakarta.persistence.database-product-version", "10.11")
                .applySetting("hibernate.boot.allow_jdbc_metadata_access", "false")
                .build();
        metadata = new MetadataSources(registry).addAnnotatedClass(Note.class).buildMetadata();
    }

    @AfterEach
    void tearDown() {
        // Destroys the registry after each test, since setUp builds a new one every time.
        StandardServiceRegistryBuilder.destroy(registry);
    }

    @Test
    void aTextColumnIsLongText() {
        PersistentClass note = metadata.getEntityBinding(Note.class.getName());

        // Each property maps to a single column, hence get(0).
        assertEquals("longtext", note.getProperty("content").getColumns().get(0).getSqlType(metadata));
        assertEquals("varchar(255)", note.getProperty("title").getColumns().get(0).getSqlType(metadata));
    }
}
