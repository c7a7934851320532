/*
 * Embeddable value that holds a board's three access rules (read, create and comment), each as an
 * enum type plus a role array. It is stored as columns of the owning entity and indexed for
 * Hibernate Search. The types are set in one of three ways: the no-arg constructor sets all three
 * to ALL, the String setters convert text through EnumTypeUtil with ALL as the third argument, and
 * the all-args constructor stores whatever it is given, including null. Role arrays are kept by
 * reference, with no copying on set or get.
 */
package io.lanrara.cms.board.security.domain;

import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.ReadAuthType;
import io.lanrara.cms.group.data.CommentAuthTypeValueBridge;
import io.lanrara.cms.group.data.CreateAuthTypeValueBridge;
import io.lanrara.cms.group.data.ReadAuthTypeValueBridge;
import io.lanrara.common.util.EnumTypeUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Embeddable
public class BoardAuthority implements Serializable {

  /**
   * Indexed as a keyword through ReadAuthTypeValueBridge, so searches compare the bridged value as
   * one whole term instead of analysed words.
   */
  @Column(name = "READ_AUTH_TYPE")
  @KeywordField(valueBridge = @ValueBridgeRef(type = ReadAuthTypeValueBridge.class))
  private ReadAuthType readAuthType;

  /**
   * Indexed as full text with the "simple_string" analyzer, while the column allows up to 2000
   * characters for the whole array.
   */
  @Column(name = "READ_AUTH_ROLES", length = 2000)
  @FullTextField(analyzer = "simple_string")
  private String[] readAuthRoles;

  @Column(name = "CREATE_AUTH_TYPE")
  @KeywordField(valueBridge = @ValueBridgeRef(type = CreateAuthTypeValueBridge.class))
  private CreateAuthType createAuthType;

  @Column(name = "CREATE_AUTH_ROLES", length = 2000)
  @FullTextField(analyzer = "simple_string")
  private String[] createAuthRoles;

  @Column(name = "COMMENT_AUTH_TYPE")
  @KeywordField(valueBridge = @ValueBridgeRef(type = CommentAuthTypeValueBridge.class))
  private CommentAuthType commentAuthType;

  @Column(name = "COMMENT_AUTH_ROLES", length = 2000)
  @FullTextField(analyzer = "simple_string")
  private String[] commentAuthRoles;

  /**
   * Takes text rather than the enum, so string input is converted by EnumTypeUtil with
   * ReadAuthType.ALL passed as the third argument; the same pattern is used by the create and
   * comment setters below.
   */
  public void setReadAuthType(String readAuthType) {
    this.readAuthType = EnumTypeUtil.getEnumType(ReadAuthType.class, readAuthType, ReadAuthType.ALL);
  }

  public void setCreateAuthType(String createAuthType) {
    this.createAuthType = EnumTypeUtil.getEnumType(CreateAuthType.class, createAuthType, CreateAuthType.ALL);
  }

  public void setCommentAuthType(String commentAuthType) {
    this.commentAuthType = EnumTypeUtil.getEnumType(CommentAuthType.class, commentAuthType, CommentAuthType.ALL);
  }

  /**
   * JPA needs this no-arg constructor to instantiate the embeddable. Each type starts as ALL, but
   * the role arrays stay null until set.
   */
  public BoardAuthority() {
    this.readAuthType = ReadAuthType.ALL;
    this.createAuthType = CreateAuthType.ALL;
    this.commentAuthType = CommentAuthType.ALL;
  }

  @Override
  public String toString() {
    // ToStringBuilder's array overload prints the elements of each role array rather than the
    // array identity.
    return new ToStringBuilder(this)
        .append("readAuthType", readAuthType)
        .append("readAuthRoles", readAuthRoles)
        .append("createAuthType", createAuthType)
        .append("createAuthRoles", createAuthRoles)
        .append("commentAuthType", commentAuthType)
        .append("commentAuthRoles", commentAuthRoles)
        .toString();
  }

  public ReadAuthType getReadAuthType() {
    return readAuthType;
  }

  /**
   * Returns the stored array itself, so a caller that changes its elements changes this object's
   * state too.
   */
  public String[] getReadAuthRoles() {
    return readAuthRoles;
  }

  public CreateAuthType getCreateAuthType() {
    return createAuthType;
  }

  public String[] getCreateAuthRoles() {
    return createAuthRoles;
  }

  public CommentAuthType getCommentAuthType() {
    return commentAuthType;
  }

  public String[] getCommentAuthRoles() {
    return commentAuthRoles;
  }

  /**
   * Stores the caller's array reference directly; later changes to that array show up here.
   */
  public void setReadAuthRoles(final String[] readAuthRoles) {
    this.readAuthRoles = readAuthRoles;
  }

  public void setCreateAuthRoles(final String[] createAuthRoles) {
    this.createAuthRoles = createAuthRoles;
  }

  public void setCommentAuthRoles(final String[] commentAuthRoles) {
    this.commentAuthRoles = commentAuthRoles;
  }

  /**
   * Unlike the no-arg constructor and the String setters, this applies no ALL default, so a null
   * type argument leaves that field null.
   */
  public BoardAuthority(final ReadAuthType readAuthType, final String[] readAuthRoles, final CreateAuthType createAuthType, final String[] createAuthRoles, final CommentAuthType commentAuthType, final String[] commentAuthRoles) {
    this.readAuthType = readAuthType;
    this.readAuthRoles = readAuthRoles;
    this.createAuthType = createAuthType;
    this.createAuthRoles = createAuthRoles;
    this.commentAuthType = commentAuthType;
    this.commentAuthRoles = commentAuthRoles;
  }
}
