/*
 * Querydsl path type for the embedded BoardAuthority, used to build type-safe predicates on its
 * six properties. Each public field is a path named after one property, and it resolves under
 * whatever parent path this instance was built from. The static boardAuthority instance uses the
 * variable "boardAuthority" as its root. The constructors build from a variable name, from an
 * existing path, or from path metadata.
 */
package io.lanrara.cms.board.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.ComparablePath;

import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.ReadAuthType;

/**
 * QBoardAuthority is a Querydsl query type for BoardAuthority
 */
public class QBoardAuthority extends BeanPath<BoardAuthority> {

  private static final long serialVersionUID = -935669311L;

  public static final QBoardAuthority boardAuthority = new QBoardAuthority("boardAuthority");

  /**
   * The role properties are array paths with String elements, and the auth types are comparable
   * paths typed to their enums.
   */
  public final ArrayPath<String[], String> commentAuthRoles = createArray("commentAuthRoles", String[].class);

  public final ComparablePath<CommentAuthType> commentAuthType = createComparable("commentAuthType", CommentAuthType.class);

  public final ArrayPath<String[], String> createAuthRoles = createArray("createAuthRoles", String[].class);

  public final ComparablePath<CreateAuthType> createAuthType = createComparable("createAuthType", CreateAuthType.class);

  public final ArrayPath<String[], String> readAuthRoles = createArray("readAuthRoles", String[].class);

  public final ComparablePath<ReadAuthType> readAuthType = createComparable("readAuthType", ReadAuthType.class);

  public QBoardAuthority(String variable) {
    super(BoardAuthority.class, PathMetadataFactory.forVariable(variable));
  }

  /**
   * Reuses the type and metadata of the given path, so an owning entity's embedded property path
   * can be viewed through these typed fields.
   */
  public QBoardAuthority(Path<? extends BoardAuthority> path) {
    super(path.getType(), path.getMetadata());
  }

  public QBoardAuthority(PathMetadata metadata) {
    super(BoardAuthority.class, metadata);
  }

}
