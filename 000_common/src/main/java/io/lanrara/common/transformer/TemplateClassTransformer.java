/*
 * Works out, for one class as it loads, which fields to add and which annotations to attach, and
 * applies them to the ByteBuddy builder. needsTransformation and transform each compute the same
 * three sets from the TypeDescription: template properties absent from the class hierarchy,
 * declared IndexField fields still lacking a search mapping, and IdGenerator fields. transform
 * first defines the missing fields, giving them column and search mappings only on entities,
 * mapped superclasses and embeddables. It then adds search annotations to the IndexField fields
 * and id mappings to the IdGenerator fields.
 */
package io.lanrara.common.transformer;

import static net.bytebuddy.matcher.ElementMatchers.named;

import io.lanrara.common.jpa.config.mapping.type.StringArrayTypeConverter;
import io.lanrara.common.jpa.config.mapping.type.StringMapConverter;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.embedded.AuditCreated;
import io.lanrara.common.jpa.domain.embedded.AuditUpdated;

import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Embeddable;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.Table;

import java.lang.reflect.Modifier;
import java.time.temporal.Temporal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bytebuddy.asm.MemberAttributeExtension;
import net.bytebuddy.description.annotation.AnnotationDescription;
import net.bytebuddy.description.annotation.AnnotationList;
import net.bytebuddy.description.field.FieldDescription;
import net.bytebuddy.description.method.MethodDescription;
import net.bytebuddy.description.type.TypeDefinition;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.DynamicType;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.UuidGenerator;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.automaticindexing.ReindexOnUpdate;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Works out and adds the template fields of one class, and the id mapping of its IdGenerator field.
 */
final class TemplateClassTransformer {

    /**
     * Columns whose name is not the property name in upper snake case.
     */
    private static final Map<String, String> COLUMNS = Map.of(
            "alias", "ALIAS_KEY",
            "priority", "ORDER_PRIORITY",
            "active", "IS_ACTIVE",
            "archived", "IS_ARCHIVED",
            "hidden", "IS_HIDDEN",
            "temporaryDeleted", "TEMPORARY_DELETE",
            "nickname", "NICK_NAME");
    /**
     * Properties whose default column is declared LONGTEXT.
     */
    private static final Set<String> LONG_TEXT = Set.of("content", "description", "longDescription", "value", "metaHeader");
    /**
     * String properties indexed as FullTextField; any other String property gets a KeywordField.
     */
    private static final Set<String> FULL_TEXT = Set.of("name", "title", "content", "description", "longDescription", "nickname");
    /**
     * Properties whose GenericField is made sortable.
     */
    private static final Set<String> SORTABLE = Set.of("priority");

    private TemplateClassTransformer() {
    }

    /**
     * transform recomputes all three sets itself, so the answer here must come from the same
     * TypeDescription for the two to agree.
     */
    static boolean needsTransformation(TypeDescription type) {
        return !fieldsToAdd(type).isEmpty() || !idFields(type).isEmpty() || !indexFields(type).isEmpty();
    }

    static DynamicType.Builder<?> transform(DynamicType.Builder<?> builder, TypeDescription type) {
        // Decides whether added fields get persistence and search annotations; on a data object
        // they are bare fields.
        boolean entity = isMapped(type);
        for (Map.Entry<String, TypeDescription.Generic> property : fieldsToAdd(type).entrySet()) {
            List<AnnotationDescription> annotations = entity ? entityMapping(property.getKey(), property.getValue()) : List.of();
            // The field is private; the template's accessors reach it by reflection through
            // TemplateSupport, which makes it accessible.
            builder = builder.defineField(property.getKey(), property.getValue(), Modifier.PRIVATE).annotateField(annotations);
        }
        for (FieldDescription.InDefinedShape field : indexFields(type)) {
            // Annotates the existing field by name; indexFields has already dropped fields for
            // which searchMapping returns nothing.
            builder = builder.visit(new MemberAttributeExtension.ForField().annotate(searchMapping(field.getName(), field.getType())).on(named(field.getName())));
        }
        for (FieldDescription.InDefinedShape id : idFields(type)) {
            // idMapping can return an empty list when the field already carries a Column and a
            // generator annotation.
            builder = builder.visit(new MemberAttributeExtension.ForField().annotate(idMapping(type, id)).on(named(id.getName())));
        }
        return builder;
    }

    /**
     * The template properties of the class that neither it nor a superclass declares, and that no
     * superclass gets from its own templates.
     */
    static Map<String, TypeDescription.Generic> fieldsToAdd(TypeDescription type) {
        // properties builds a new map on each call, so removing entries below touches no other
        // result.
        Map<String, TypeDescription.Generic> properties = properties(type);
        if (properties.isEmpty()) {
            return properties;
        }
        // A field the class declares itself is kept as written, whatever type or mapping the
        // template would give it.
        type.getDeclaredFields().forEach(field -> properties.remove(field.getName()));
        for (TypeDefinition superClass = type.getSuperClass(); superClass != null && !superClass.represents(Object.class);
             superClass = superClass.getSuperClass()) {
            TypeDescription erasure = superClass.asErasure();
            // Example: A implements a template naming "name" and B extends A and implements it
            // too; B gets no name field, because A receives one when it loads and B would
            // otherwise shadow it.
            properties.keySet().removeAll(properties(erasure).keySet());
            erasure.getDeclaredFields().forEach(field -> properties.remove(field.getName()));
        }
        return properties;
    }

    private static Map<String, TypeDescription.Generic> properties(TypeDescription type) {
        Map<String, TypeDescription.Generic> properties = new LinkedHashMap<>();
        // Walks the interface graph breadth-first from the directly implemented interfaces; seen
        // stops a super-interface reached by two routes from being read twice.
        Deque<TypeDescription> interfaces = new ArrayDeque<>(type.getInterfaces().asErasures());
        Set<String> seen = new HashSet<>();
        while (!interfaces.isEmpty()) {
            TypeDescription candidate = interfaces.poll();
            if (!seen.add(candidate.getName())) {
                continue;
            }
            AnnotationDescription.Loadable<TemplateProperties> template = candidate.getDeclaredAnnotations().ofType(TemplateProperties.class);
            if (template != null) {
                for (String property : template.load().value()) {
                    // With putIfAbsent, when two templates name the same property the first
                    // visited wins, that is the nearer interface, then declaration order, and its
                    // getter supplies the type.
                    properties.putIfAbsent(property, propertyType(candidate, property));
                }
            }
            // Super-interfaces are queued even when candidate has no TemplateProperties, so a
            // template reached through a plain interface still counts.
            interfaces.addAll(candidate.getInterfaces().asErasures());
        }
        return properties;
    }

    /**
     * The return type of the template's getter of the property (get before is, a primitive boolean
     * as Boolean so that a flag can be unset); the audit properties are their embeddables.
     */
    private static TypeDescription.Generic propertyType(TypeDescription template, String property) {
        if ("created".equals(property)) {
            return TypeDescription.ForLoadedType.of(AuditCreated.class).asGenericType();
        }
        if ("updated".equals(property)) {
            return TypeDescription.ForLoadedType.of(AuditUpdated.class).asGenericType();
        }
        // Example: "temporaryDeleted" is looked up as getTemporaryDeleted, then
        // isTemporaryDeleted. An empty property name fails here with
        // StringIndexOutOfBoundsException.
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        MethodDescription.InDefinedShape getter = getter(template, "get" + suffix);
        if (getter == null) {
            getter = getter(template, "is" + suffix);
        }
        if (getter == null) {
            // The exception aborts this class's transformation, and the agent's error listener
            // logs it.
            throw new IllegalStateException(template.getName() + " has no getter of its property " + property);
        }
        TypeDescription.Generic returnType = getter.getReturnType();
        if (returnType.represents(boolean.class)) {
            return TypeDescription.ForLoadedType.of(Boolean.class).asGenericType();
        }
        // A type that mentions a type variable, wildcard or generic array is erased: List<T>
        // becomes raw List, while Map<String, List<Long>> is kept whole.
        return isConcrete(returnType) ? returnType : returnType.asErasure().asGenericType();
    }

    private static MethodDescription.InDefinedShape getter(TypeDescription template, String name) {
        // Searches the template, then its super-interfaces breadth-first; the first method with
        // that name and no parameters wins, whatever its return type.
        Deque<TypeDescription> interfaces = new ArrayDeque<>(List.of(template));
        while (!interfaces.isEmpty()) {
            TypeDescription candidate = interfaces.poll();
            for (MethodDescription.InDefinedShape method : candidate.getDeclaredMethods()) {
                if (method.getParameters().isEmpty() && method.getName().equals(name)) {
                    return method;
                }
            }
            interfaces.addAll(candidate.getInterfaces().asErasures());
        }
        return null;
    }

    private static boolean isConcrete(TypeDescription.Generic type) {
        // NON_GENERIC covers plain classes, primitives and non-generic arrays such as String[];
        // type variables, wildcards and generic arrays fall to false.
        return switch (type.getSort()) {
            case NON_GENERIC -> true;
            case PARAMETERIZED -> type.getTypeArguments().stream().allMatch(TemplateClassTransformer::isConcrete);
            default -> false;
        };
    }

    /**
     * Only annotations the class itself declares count, so an unannotated subclass of an entity
     * gets plain fields.
     */
    private static boolean isMapped(TypeDescription type) {
        AnnotationList annotations = type.getDeclaredAnnotations();
        return annotations.isAnnotationPresent(Entity.class) || annotations.isAnnotationPresent(MappedSuperclass.class)
                || annotations.isAnnotationPresent(Embeddable.class);
    }

    private static List<AnnotationDescription> entityMapping(String property, TypeDescription.Generic fieldType) {
        List<AnnotationDescription> annotations = new ArrayList<>();
        switch (property) {
            // The audit embeddables share the owner's row and bring their own index fields along.
            case "created", "updated" -> {
                annotations.add(AnnotationDescription.Builder.ofType(Embedded.class).build());
                annotations.add(AnnotationDescription.Builder.ofType(IndexedEmbedded.class).build());
            }
            case "asset" -> annotations.add(AnnotationDescription.Builder.ofType(Embedded.class).build());
            case "user" -> {
                annotations.add(AnnotationDescription.Builder.ofType(ManyToOne.class).build());
                // A many-to-one on USER_ID that indexes only the user's id; with SHALLOW, edits
                // inside the user do not reindex the owner, only reassigning the association does.
                annotations.add(AnnotationDescription.Builder.ofType(JoinColumn.class).define("name", "USER_ID").build());
                annotations.add(AnnotationDescription.Builder.ofType(IndexedEmbedded.class).defineArray("includePaths", "id").build());
                annotations.add(AnnotationDescription.Builder.ofType(IndexingDependency.class).define("reindexOnUpdate", ReindexOnUpdate.SHALLOW).build());
            }
            case "tags" -> {
                // Stored through StringArrayTypeConverter in a TAGS column of length 2000 and
                // indexed as a keyword.
                annotations.add(AnnotationDescription.Builder.ofType(Type.class).define("value", StringArrayTypeConverter.class).build());
                annotations.add(AnnotationDescription.Builder.ofType(Column.class).define("name", "TAGS").define("length", 2000).build());
                annotations.add(AnnotationDescription.Builder.ofType(KeywordField.class).build());
            }
            case "simpleAttributes" -> {
                annotations.add(AnnotationDescription.Builder.ofType(Convert.class).define("converter", StringMapConverter.class).build());
                // Converted by StringMapConverter into a TEXT column and left out of the index.
                annotations.add(AnnotationDescription.Builder.ofType(Column.class).define("name", "SIMPLE_ATTRIBUTES").define("columnDefinition", "TEXT").build());
            }
            default -> {
                // Example: "longDescription" gets column LONG_DESCRIPTION with LONGTEXT and a
                // FullTextField; "priority" gets ORDER_PRIORITY and, if numeric, a sortable
                // GenericField.
                AnnotationDescription.Builder column = AnnotationDescription.Builder.ofType(Column.class).define("name", columnName(property));
                if (LONG_TEXT.contains(property)) {
                    column = column.define("columnDefinition", "LONGTEXT");
                }
                annotations.add(column.build());
                annotations.addAll(searchMapping(property, fieldType));
            }
        }
        return annotations;
    }

    /**
     * The full-text index field of a property of a basic type; none for other types.
     */
    private static List<AnnotationDescription> searchMapping(String property, TypeDescription.Generic fieldType) {
        TypeDescription erasure = fieldType.asErasure();
        if (erasure.represents(String.class)) {
            return List.of(AnnotationDescription.Builder.ofType(FULL_TEXT.contains(property) ? FullTextField.class : KeywordField.class).build());
        }
        // Primitives include boolean and char; Temporal covers types such as LocalDate and
        // Instant. Enums, collections and other objects fall through to no mapping.
        if (erasure.isPrimitive() || erasure.isAssignableTo(Number.class) || erasure.represents(Boolean.class) || erasure.isAssignableTo(Temporal.class)) {
            return List.of(AnnotationDescription.Builder.ofType(GenericField.class)
                    .define("sortable", SORTABLE.contains(property) ? Sortable.YES : Sortable.DEFAULT).build());
        }
        return List.of();
    }

    /**
     * Declared fields marked IndexField that have no index mapping yet: their values are searched,
     * so they go into the full-text index.
     */
    private static List<FieldDescription.InDefinedShape> indexFields(TypeDescription type) {
        // IndexField counts only on entities, mapped superclasses and embeddables.
        if (!isMapped(type)) {
            return List.of();
        }
        // Any annotation from an org.hibernate.search package means the field is already mapped
        // and is left as it is; fields of a type searchMapping does not handle are skipped as
        // well.
        return type.getDeclaredFields().stream()
                .filter(field -> field.getDeclaredAnnotations().isAnnotationPresent(IndexField.class))
                .filter(field -> field.getDeclaredAnnotations().stream().noneMatch(annotation ->
                        annotation.getAnnotationType().getPackage().getName().startsWith("org.hibernate.search")))
                .filter(field -> !searchMapping(field.getName(), field.getType()).isEmpty())
                .toList();
    }

    static String columnName(String property) {
        // Splits only where a lower-case letter or digit meets a capital: "createdAt" gives
        // CREATED_AT, "item2Name" ITEM2_NAME, "userURL" USER_URL, "HTMLParser" HTMLPARSER.
        return COLUMNS.getOrDefault(property, property.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase());
    }

    private static List<FieldDescription.InDefinedShape> idFields(TypeDescription type) {
        // Only fields the class declares; an IdGenerator field of a superclass is mapped when that
        // superclass itself loads.
        return type.getDeclaredFields().stream()
                .filter(field -> field.getDeclaredAnnotations().isAnnotationPresent(IdGenerator.class))
                .toList();
    }

    /**
     * A Long id is the database's identity, a String id a UUID; the column is the generator's
     * columnName, or the last token of the table name followed by _ID.
     */
    private static List<AnnotationDescription> idMapping(TypeDescription type, FieldDescription.InDefinedShape id) {
        List<AnnotationDescription> annotations = new ArrayList<>();
        AnnotationList declared = id.getDeclaredAnnotations();
        // An explicit Column on the id wins, and no column name is added.
        if (!declared.isAnnotationPresent(Column.class)) {
            String columnName = declared.ofType(IdGenerator.class).load().columnName();
            annotations.add(AnnotationDescription.Builder.ofType(Column.class)
                    .define("name", columnName.isEmpty() ? idColumnName(type) : columnName).build());
        }
        // A declared GeneratedValue or UuidGenerator wins; otherwise a String id gets UUID, and
        // every other type, not only Long, gets IDENTITY.
        if (!declared.isAnnotationPresent(GeneratedValue.class) && !declared.isAnnotationPresent(UuidGenerator.class)) {
            annotations.add(id.getType().asErasure().represents(String.class)
                    ? AnnotationDescription.Builder.ofType(GeneratedValue.class).define("strategy", GenerationType.UUID).build()
                    : AnnotationDescription.Builder.ofType(GeneratedValue.class).define("strategy", GenerationType.IDENTITY).build());
        }
        return annotations;
    }

    private static String idColumnName(TypeDescription type) {
        AnnotationDescription.Loadable<Table> table = type.getDeclaredAnnotations().ofType(Table.class);
        // Example: Table name T_CONTENT_ITEM gives ITEM_ID and T_USER gives USER_ID; with no Table
        // name the class name is used, and a name without "_" is used whole, since lastIndexOf
        // returns -1.
        String tableName = table != null && !table.load().name().isEmpty() ? table.load().name() : type.getSimpleName();
        return tableName.substring(tableName.lastIndexOf('_') + 1).toUpperCase() + "_ID";
    }
}
