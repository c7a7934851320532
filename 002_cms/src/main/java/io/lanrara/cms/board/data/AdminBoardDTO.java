/*
 * Board transfer object whose board type is fixed to ADMIN, with the three permission settings
 * added on top of the BoardDTO fields.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.cms.board.service.type.CommentAuthType;
import io.lanrara.cms.board.service.type.CreateAuthType;
import io.lanrara.cms.board.service.type.ViewAuthType;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 관리자 영역에 만들어질 게시판이 어떤 타입인지 구분을 위해 사용되는 클래스.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdminBoardDTO extends BoardDTO {

  /**
   * Returns ADMIN whatever the boardType string holds. Because a method with this name already
   * exists, Lombok generates no getter for that field.
   */
  @Override
  public BoardType getBoardType() {
    return BoardType.ADMIN;
  }

  private ViewAuthType viewAuthType;
  private CreateAuthType createAuthType;
  private CommentAuthType commentAuthType;
  /**
   * No setter is generated, so only the all-args constructor can change this string.
   */
  @Setter(AccessLevel.NONE)
  private String boardType = BoardType.ADMIN.getType();

}
