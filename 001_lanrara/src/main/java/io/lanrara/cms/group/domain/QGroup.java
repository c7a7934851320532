/*
 * Describes the Group entity's persistent properties as typed Querydsl paths, so queries can
 * filter, sort and join on them without string property names. Scalar fields become boolean,
 * string and number paths. The four list associations and the attribute map become collection
 * paths whose elements are the QGroupAsset, QGroupGrade, QGroupJoinField, QGroupRole and
 * QGroupAttribute types. There are no nested single-valued paths, so the three constructors differ
 * only in how they obtain the path metadata.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QGroup is a Querydsl query type for Group
 */
public class QGroup extends EntityPathBase<Group> {

    private static final long serialVersionUID = -405635036L;

    /**
     * Shared root instance whose query variable is "group1", not "group", so expressions built
     * from it render with that alias.
     */
    public static final QGroup group = new QGroup("group1");

    public final BooleanPath adminGroup = createBoolean("adminGroup");

    public final BooleanPath approved = createBoolean("approved");

    public final StringPath categoryType = createString("categoryType");

    /**
     * List elements are built with DIRECT2, so each element path gets its direct properties, such
     * as its group path, set up eagerly.
     */
    public final ListPath<GroupAsset, QGroupAsset> groupAssets = this.<GroupAsset, QGroupAsset>createList("groupAssets", GroupAsset.class, QGroupAsset.class, PathInits.DIRECT2);

    /**
     * Map keyed by String; its values are QGroupAttribute paths created without an explicit inits
     * argument.
     */
    public final MapPath<String, GroupAttribute, QGroupAttribute> groupAttributes = this.<String, GroupAttribute, QGroupAttribute>createMap("groupAttributes", String.class, GroupAttribute.class, QGroupAttribute.class);

    public final ListPath<GroupGrade, QGroupGrade> groupGrades = this.<GroupGrade, QGroupGrade>createList("groupGrades", GroupGrade.class, QGroupGrade.class, PathInits.DIRECT2);

    public final ListPath<GroupJoinField, QGroupJoinField> groupJoinFields = this.<GroupJoinField, QGroupJoinField>createList("groupJoinFields", GroupJoinField.class, QGroupJoinField.class, PathInits.DIRECT2);

    public final ListPath<GroupRole, QGroupRole> groupRoles = this.<GroupRole, QGroupRole>createList("groupRoles", GroupRole.class, QGroupRole.class, PathInits.DIRECT2);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final BooleanPath open = createBoolean("open");

    public final BooleanPath openMemberList = createBoolean("openMemberList");

    public final BooleanPath showAdminMenu = createBoolean("showAdminMenu");

    public QGroup(String variable) {
        super(Group.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses another path's type and metadata, so the result may be typed to a Group subclass.
     */
    public QGroup(Path<? extends Group> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Used for nested properties, such as the paths the group() accessors of the child query types
     * create.
     */
    public QGroup(PathMetadata metadata) {
        super(Group.class, metadata);
    }

}
