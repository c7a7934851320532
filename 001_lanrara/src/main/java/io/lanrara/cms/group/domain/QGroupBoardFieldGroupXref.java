/*
 * Querydsl path type for GroupBoardFieldGroupXref, used to filter or join on the
 * board-to-field-group link rows. It holds the id path plus paths to both ends, fieldGroup and
 * groupBoard. These are built in the constructor when the PathInits ask for them, and otherwise
 * lazily by their accessors.
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.field.domain.QFieldGroup;

/**
 * QGroupBoardFieldGroupXref is a Querydsl query type for GroupBoardFieldGroupXref
 */
public class QGroupBoardFieldGroupXref extends EntityPathBase<GroupBoardFieldGroupXref> {

  private static final long serialVersionUID = 1791585826L;

  private static final PathInits INITS = PathInits.DIRECT2;

  public static final QGroupBoardFieldGroupXref groupBoardFieldGroupXref = new QGroupBoardFieldGroupXref("groupBoardFieldGroupXref");

  protected QFieldGroup fieldGroup;

  protected QGroupBoard groupBoard;

  public final NumberPath<Long> id = createNumber("id", Long.class);

  public QGroupBoardFieldGroupXref(String variable) {
    this(GroupBoardFieldGroupXref.class, PathMetadataFactory.forVariable(variable), INITS);
  }

  public QGroupBoardFieldGroupXref(Path<? extends GroupBoardFieldGroupXref> path) {
    this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
  }

  public QGroupBoardFieldGroupXref(PathMetadata metadata) {
    this(metadata, PathInits.getFor(metadata, INITS));
  }

  public QGroupBoardFieldGroupXref(PathMetadata metadata, PathInits inits) {
    this(GroupBoardFieldGroupXref.class, metadata, inits);
  }

  /**
   * Eager paths stop at the depth the inits allow, which keeps the
   * GroupBoard-to-link-to-GroupBoard cycle finite. groupBoard receives the nested inits, so from
   * the root with DIRECT2 it also builds its group and groupBoardAuthority, but not the grade
   * paths. fieldGroup is built without nested inits.
   */
  public QGroupBoardFieldGroupXref(Class<? extends GroupBoardFieldGroupXref> type, PathMetadata metadata, PathInits inits) {
    super(type, metadata, inits);
    this.fieldGroup = inits.isInitialized("fieldGroup") ? new QFieldGroup(forProperty("fieldGroup")) : null;
    this.groupBoard = inits.isInitialized("groupBoard") ? new QGroupBoard(forProperty("groupBoard"), inits.get("groupBoard")) : null;
  }

  public QFieldGroup fieldGroup() {
    if (fieldGroup == null) {
      fieldGroup = new QFieldGroup(forProperty("fieldGroup"));
    }
    return fieldGroup;
  }

  /**
   * Creates the board path once on first use and returns the cached path afterwards.
   */
  public QGroupBoard groupBoard() {
    if (groupBoard == null) {
      groupBoard = new QGroupBoard(forProperty("groupBoard"));
    }
    return groupBoard;
  }

}
