/*
 * Category entity referenced by TestItem; its alias is indexed as an exact keyword and reaches the
 * item index as category.alias.
 */
package io.lanrara.common.search.data;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Entity
@Table(name = "T_TEST_SEARCH_CATEGORY")
@Getter
@NoArgsConstructor
public class TestCategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @KeywordField
    private String alias;

    /**
     * The id stays null until the identity column assigns it on insert.
     */
    public TestCategory(String alias) {
        this.alias = alias;
    }
}
