/*
 * Querydsl path type for GroupBoardStaff, letting queries reach a staff row's id, its board and
 * its member. The groupBoard and member paths are built in the constructor when the PathInits
 * include them, each with its own nested inits. Otherwise they are made on the first call to
 * groupBoard() or member().
 */
package io.lanrara.cms.group.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QGroupBoardStaff is a Querydsl query type for GroupBoardStaff
 */
public class QGroupBoardStaff extends EntityPathBase<GroupBoardStaff> {

  private static final long serialVersionUID = -239353122L;

  private static final PathInits INITS = PathInits.DIRECT2;

  public static final QGroupBoardStaff groupBoardStaff = new QGroupBoardStaff("groupBoardStaff");

  protected QGroupBoard groupBoard;

  public final NumberPath<Long> id = createNumber("id", Long.class);

  protected QMember member;

  public QGroupBoardStaff(String variable) {
    this(GroupBoardStaff.class, PathMetadataFactory.forVariable(variable), INITS);
  }

  public QGroupBoardStaff(Path<? extends GroupBoardStaff> path) {
    this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
  }

  public QGroupBoardStaff(PathMetadata metadata) {
    this(metadata, PathInits.getFor(metadata, INITS));
  }

  public QGroupBoardStaff(PathMetadata metadata, PathInits inits) {
    this(GroupBoardStaff.class, metadata, inits);
  }

  /**
   * With the static root and DIRECT2, both ends are built here along with one more level beneath
   * each, so groupBoardStaff.groupBoard().group() needs no further construction.
   */
  public QGroupBoardStaff(Class<? extends GroupBoardStaff> type, PathMetadata metadata, PathInits inits) {
    super(type, metadata, inits);
    this.groupBoard = inits.isInitialized("groupBoard") ? new QGroupBoard(forProperty("groupBoard"), inits.get("groupBoard")) : null;
    this.member = inits.isInitialized("member") ? new QMember(forProperty("member"), inits.get("member")) : null;
  }

  public QGroupBoard groupBoard() {
    if (groupBoard == null) {
      groupBoard = new QGroupBoard(forProperty("groupBoard"));
    }
    return groupBoard;
  }

  /**
   * Path to the staff member, created on the first call and reused afterwards.
   */
  public QMember member() {
    if (member == null) {
      member = new QMember(forProperty("member"));
    }
    return member;
  }

}
