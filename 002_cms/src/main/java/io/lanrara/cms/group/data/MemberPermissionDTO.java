/*
 * Holds one member's permissions within a group, identified by group alias and user id, and
 * answers admin checks. Callers build it with the two-argument constructor and then chain the
 * with* methods, or use the all-arguments constructor. The is* checks read a null flag as false,
 * and group admin implies both member admin and board admin. Board admin is granted either for
 * every board through boardAdmin or per board through the boardPermissions list.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RestData(name = "멤버 권한 정보", description = "멤버 권한 정보")
@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@AllArgsConstructor
public class MemberPermissionDTO implements Serializable {
  @RestDataField(name = "그룹 시스템 키", description = "그룹 시스템 키", example = "examplegroup")
  private String groupAlias;
  @RestDataField(name = "시퀀스 ID", description = "유저 시퀀스 ID", example = "1L")
  private String userId;
  @RestDataField(name = "닉네임", description = "멤버의 닉네임", example = "주인장")
  private String name;
  @RestDataField(name = "설명", description = "멤버 설명", example = "주인장입니다.")
  private String description;
  @RestDataField(name = "마스터 권한 여부", description = "마스터 권한 여부", example = "true")
  private Boolean groupAdmin = false;
  @RestDataField(name = "멤버 관리 권한 여부", description = "멤버 관리 권한 여부", example = "true")
  private Boolean memberAdmin = false;
  @RestDataField(name = "게시판 관리 권한 여부", description = "전체 게시판 관리 권한 여부", example = "true")
  private Boolean boardAdmin = false;
  @RestDataField(name = "게시판 관리 권한 여부", description = "게시판 별 권한 여부", example = "true")
  private List<String> boardPermissions = new ArrayList<>();

  public MemberPermissionDTO(String groupAlias, String userId) {
    this.groupAlias = groupAlias;
    this.userId = userId;
  }

  public MemberPermissionDTO withGroupAdmin(Boolean groupAdmin) {
    this.groupAdmin = groupAdmin;
    return this;
  }

  public MemberPermissionDTO withMemberAdmin(Boolean memberAdmin) {
    this.memberAdmin = memberAdmin;
    return this;
  }

  public MemberPermissionDTO withBoardAdmin(Boolean boardAdmin) {
    this.boardAdmin = boardAdmin;
    return this;
  }

  /**
   * Stores the given list itself, so later addBoardPermission calls write into the caller's list,
   * and that list must accept add.
   */
  public MemberPermissionDTO withBoardPermissions(List<String> boardPermissions) {
    this.boardPermissions = boardPermissions;
    return this;
  }

  public MemberPermissionDTO addBoardPermission(String boardId) {
    // Skips an id already present, so adding "notice" twice leaves a single entry.
    if (!this.boardPermissions.contains(boardId)) {
      this.boardPermissions.add(boardId);
    }
    return this;
  }

  public boolean isGroupAdmin() {
    return this.groupAdmin == null ? false : this.groupAdmin;
  }

  public boolean isMemberAdmin() {
    if (isGroupAdmin()) {
      return true;
    }
    return this.memberAdmin == null ? false : this.memberAdmin;
  }

  public boolean isBoardAdmin(String boardAlias) {
    // Boolean.TRUE.equals reads a null boardAdmin as false instead of unboxing it.
    if (isGroupAdmin() || Boolean.TRUE.equals(this.boardAdmin)) {
      return true;
    }
    // With groupAdmin false, boardAdmin null and boardPermissions ["notice"], "notice" returns
    // true and "free" falls through to false.
    if (this.boardPermissions.contains(boardAlias)) {
      return true;
    }
    return false;
  }
}
