/*
 * Checks that getFieldValue reads a property path through getters, including an interface default
 * getter and dotted nested paths, and returns the value as text. Dates and times get fixed
 * patterns, SiteType values their display text, and arrays and lists their items joined by commas
 * without spaces. A null value or a null step in the path gives null, and an unknown property
 * throws NotReadablePropertyException.
 */
package io.lanrara.common.presentation.util;

import io.lanrara.common.util.type.SiteType;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.NotReadablePropertyException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class EntityFieldHelperTest {

    public interface Titled {
        String getTitle();

        /**
         * A default getter with no field behind it; "Hel" is the first three characters of
         * "Hello".
         */
        default String getShortTitle() {
            return getTitle().substring(0, 3);
        }
    }

    public static class Author {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Row implements Titled {
        private String title = "Hello";
        private Integer viewCount = 12;
        private boolean hidden = true;
        /**
         * Read as 2024-03-05 07:08:09: the date, a space, then the time to the second.
         */
        private LocalDateTime createdAt = LocalDateTime.of(2024, 3, 5, 7, 8, 9);
        private LocalDate day = LocalDate.of(2024, 3, 5);
        /**
         * Read as "Administration site", not as the constant name ADMIN.
         */
        private SiteType siteType = SiteType.ADMIN;
        private String[] tags = {"a", "b"};
        private List<SiteType> siteTypes = List.of(SiteType.FRONT, SiteType.ADMIN);
        /**
         * author exists with a null name while editor is null: the two cases the null test tells
         * apart.
         */
        private Author author = new Author();
        private Author editor;

        @Override
        public String getTitle() {
            return title;
        }

        public Integer getViewCount() {
            return viewCount;
        }

        public boolean isHidden() {
            return hidden;
        }

        public LocalDateTime getCreatedAt() {
            return createdAt;
        }

        public LocalDate getDay() {
            return day;
        }

        public SiteType getSiteType() {
            return siteType;
        }

        public String[] getTags() {
            return tags;
        }

        public List<SiteType> getSiteTypes() {
            return siteTypes;
        }

        public Author getAuthor() {
            return author;
        }

        public Author getEditor() {
            return editor;
        }
    }

    @Test
    void readsPropertiesAsText() {
        Row row = new Row();
        // Private fields of nested classes are reachable from the enclosing test class, so the
        // name is set directly.
        row.author.name = "Kim";

        assertEquals("Hello", EntityFieldHelper.getFieldValue(row, "title"));
        assertEquals("Hel", EntityFieldHelper.getFieldValue(row, "shortTitle"));
        // Numbers and booleans come back as their plain text, 12 and true.
        assertEquals("12", EntityFieldHelper.getFieldValue(row, "viewCount"));
        assertEquals("true", EntityFieldHelper.getFieldValue(row, "hidden"));
        assertEquals("2024-03-05 07:08:09", EntityFieldHelper.getFieldValue(row, "createdAt"));
        assertEquals("2024-03-05", EntityFieldHelper.getFieldValue(row, "day"));
        assertEquals("Administration site", EntityFieldHelper.getFieldValue(row, "siteType"));
        assertEquals("a,b", EntityFieldHelper.getFieldValue(row, "tags"));
        assertEquals("Front site,Administration site", EntityFieldHelper.getFieldValue(row, "siteTypes"));
        assertEquals("Kim", EntityFieldHelper.getFieldValue(row, "author.name"));
    }

    @Test
    void nullValuesAndNullPathsReadAsNull() {
        Row row = new Row();

        assertNull(EntityFieldHelper.getFieldValue(row, "author.name"));
        assertNull(EntityFieldHelper.getFieldValue(row, "editor.name"));
    }

    @Test
    void anUnknownPropertyIsAnError() {
        assertThrows(NotReadablePropertyException.class, () -> EntityFieldHelper.getFieldValue(new Row(), "missing"));
    }
}
