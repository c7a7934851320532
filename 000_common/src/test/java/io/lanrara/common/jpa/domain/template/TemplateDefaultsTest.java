/*
 * Exercises the default methods of the entity template interfaces, the two comparators, the
 * HasAudit default of a data object and AttachAsset.create, using small classes that declare only
 * fields. JAN comes before FEB, so each ordering check has one clear answer.
 */
package io.lanrara.common.jpa.domain.template;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.embedded.AuditCreated;
import io.lanrara.common.jpa.domain.embedded.AuditUpdated;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TemplateDefaultsTest {

    private static final LocalDateTime JAN = LocalDateTime.of(2024, 1, 1, 0, 0);
    private static final LocalDateTime FEB = LocalDateTime.of(2024, 2, 1, 0, 0);

    @Test
    void lastUpdatedIsTheUpdateTimeOrElseTheCreationTime() {
        // updated starts null, so getLastUpdated falls back to JAN, and setUpdatedAt must still
        // work with no update record in place.
        Row row = new Row(1L, JAN, null);

        assertThat(row.getLastUpdated()).isEqualTo(JAN);
        row.setUpdatedAt(FEB);
        assertThat(row.getLastUpdated()).isEqualTo(FEB);
        assertThat(row.getAudit().getCreatedAt()).isEqualTo(JAN);
        assertThat(row.getAudit().getUpdatedAt()).isEqualTo(FEB);
    }

    @Test
    void flagsNotSetCountAsActiveAndNotDeleted() {
        Row row = new Row(1L, JAN, null);

        assertThat(row.isActive()).isTrue();
        assertThat(row.isArchived()).isFalse();
        row.setActive(false);
        assertThat(row.isActive()).isFalse();
    }

    @Test
    void priorityComparatorPutsRowsWithoutPriorityLast() {
        List<Row> rows = new ArrayList<>(List.of(new Row(1L, JAN, 3), new Row(2L, JAN, null), new Row(3L, JAN, 1)));

        // Priorities 3, none and 1 sort to ids 3, 1, 2: ascending priority, with the row that has
        // none last.
        rows.sort(new PriorityComparator());

        assertThat(rows).extracting(Row::getId).containsExactly(3L, 1L, 2L);
    }

    @Test
    void historicalComparatorOrdersByCreationTimeUnsavedLast() {
        List<Row> rows = new ArrayList<>(List.of(new Row(1L, FEB, null), new Row(2L, null, null), new Row(3L, JAN, null)));

        // Creation times FEB, none and JAN sort to ids 3, 1, 2: oldest first, and the row never
        // created last.
        rows.sort(new HistoricalComparator());

        assertThat(rows).extracting(Row::getId).containsExactly(3L, 1L, 2L);
    }

    @Test
    void changedAtOfADataObjectFollowsItsAudit() {
        Dto dto = new Dto();
        AuditDTO audit = new AuditDTO();
        audit.setCreatedAt(JAN);
        dto.setAudit(audit);

        assertThat(dto.getChangedAt()).isEqualTo(JAN);
        // The DTO keeps the audit object itself, so an update set after setAudit still changes
        // getChangedAt.
        audit.setUpdatedAt(FEB);
        assertThat(dto.getChangedAt()).isEqualTo(FEB);
    }

    @Test
    void assetFromAUrlTakesKeyAndSizeFromItsQueryOrElseItsLastSegment() {
        AttachAsset withQuery = AttachAsset.create("/files/a.png?assetKey=k1&fileSize=2048");
        AttachAsset plain = AttachAsset.create("http://localhost:8091/assets/b.jpg");

        // The query supplies key k1 and size 2048 and is stripped from the URL; the constructor
        // arguments are key, size and URL.
        assertThat(withQuery).isEqualTo(new AttachAsset("k1", 2048L, "/files/a.png"));
        // With no query, the last path segment, b.jpg, becomes the key, the size stays null and
        // the URL is kept whole.
        assertThat(plain).isEqualTo(new AttachAsset("b.jpg", null, "http://localhost:8091/assets/b.jpg"));
    }

    /**
     * Declares the fields that PlatformClassTransformHelper would add.
     */
    static class Row implements EssentialEntity<Row>, SoftDelete<Row>, Priority<Row> {
        private final Long id;
        /**
         * Row declares no accessor but getId, so the getters and setters under test come from the
         * interfaces' default methods working on these fields.
         */
        private AuditCreated created;
        private AuditUpdated updated;
        private Boolean active;
        private Boolean archived;
        private Boolean temporaryDeleted;
        private Integer priority;

        Row(Long id, LocalDateTime createdAt, Integer priority) {
            this.id = id;
            this.priority = priority;
            // A null creation time leaves created null, which is the unsaved row in the historical
            // test.
            if (createdAt != null) {
                created = new AuditCreated();
                created.setCreatedAt(createdAt);
            }
        }

        @Override
        public Long getId() {
            return id;
        }
    }

    static class Dto implements HasAudit<Dto> {
        private AuditDTO audit;
    }
}
