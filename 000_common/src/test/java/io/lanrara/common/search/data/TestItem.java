/*
 * Indexed entity read by all three search contexts. The title is analysed full text for search
 * terms, while code and tenantAlias are exact keywords. The category alias and the creation time
 * are embedded into each item's search document. The constructor sets every field except the id.
 */
package io.lanrara.common.search.data;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Embeddable;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.automaticindexing.ReindexOnUpdate;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Entity
@Table(name = "T_TEST_SEARCH_ITEM")
@Indexed
@Getter
@NoArgsConstructor
public class TestItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Analysed into words, so a term like boots matches inside longer titles such as Rain boots.
     */
    @FullTextField
    private String title;

    @KeywordField(sortable = Sortable.YES)
    private String code;

    @KeywordField
    private String tenantAlias;

    /**
     * Persisting an item also persists a new category. Only alias enters the item document, and
     * SHALLOW reindexes an item when its category reference changes but not when the category's
     * own fields change.
     */
    @ManyToOne(cascade = CascadeType.PERSIST)
    @IndexedEmbedded(includePaths = "alias")
    @IndexingDependency(reindexOnUpdate = ReindexOnUpdate.SHALLOW)
    private TestCategory category;

    /**
     * Embedded in the table and in the index, where createdAt is sortable.
     */
    @Embedded
    @IndexedEmbedded
    private Audit created;

    /**
     * Wraps the creation time in a new Audit, so created is never null for items built here.
     */
    public TestItem(String title, String code, String tenantAlias, TestCategory category, LocalDateTime createdAt) {
        this.title = title;
        this.code = code;
        this.tenantAlias = tenantAlias;
        this.category = category;
        this.created = new Audit(createdAt);
    }

    @Embeddable
    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Audit {

        @GenericField(sortable = Sortable.YES)
        private LocalDateTime createdAt;
    }
}
