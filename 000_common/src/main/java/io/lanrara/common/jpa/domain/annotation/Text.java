/*
 * Hibernate runs Text.Binder while it builds its mapping, once for each property marked @Text. The
 * column length the binder sets decides the SQL type generated for that column.
 */
package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.Length;
import org.hibernate.annotations.AttributeBinderType;
import org.hibernate.binder.AttributeBinder;
import org.hibernate.boot.spi.MetadataBuildingContext;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.Selectable;

/**
 * Marks a String field that holds long text: its column gets the dialect's largest text type
 * (LONGTEXT on MariaDB) instead of a VARCHAR(255).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@AttributeBinderType(binder = Text.Binder.class)
public @interface Text {

    class Binder implements AttributeBinder<Text> {
        @Override
        public void bind(Text text, MetadataBuildingContext buildingContext, PersistentClass persistentClass, Property property) {
            // Every column of the property gets the length. A selectable that is not a column,
            // such as a formula, is skipped.
            for (Selectable selectable : property.getValue().getSelectables()) {
                if (selectable instanceof Column column) {
                    // LONG32 is the largest length Hibernate defines, which leads the dialect to
                    // its longest text type.
                    column.setLength(Length.LONG32);
                }
            }
        }
    }
}
