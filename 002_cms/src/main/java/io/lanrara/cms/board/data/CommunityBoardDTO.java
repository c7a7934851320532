/*
 * Carries a community board's settings: the owning group's alias, its fixed board type, optional
 * minimum read and write grades, and staff member ids. Annotations describe each field for the
 * admin screens and the REST documentation. Lombok generates the accessors and constructors, and
 * equality compares only the fields declared here, not those of AbstractBoardDTO.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.BoardType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewTab;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.presentation.type.TabEnumType;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

/**
 * 커뮤니티 게시판 상세 정보
 */
@Data
@RestData(name = "커뮤니티 게시판 정보", description = "프론트에서 사용하는 커뮤니티 게시판 정보")
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class CommunityBoardDTO extends AbstractBoardDTO {

  /**
   * Foreign key to a group, required on the create form; its description states that the value
   * cannot be duplicated.
   */
  @AdminField(name = "Group_Name",
      placeHolder = "Group_Name_Placeholder",
      headerField = @HeaderField(order = 10),
      fieldType = PresentationFieldType.FOREIGN_KEY,
      modifiableType = ModifiableType.ADD_ONLY,
      referenceField = @ReferenceFieldView(
          foreignKeyClass = "io.lanrara.cms.group.data.GroupDTO"
      ),
      order = 10,
      createForm = @CreateForm(
          type = CreateFormType.REQUIRED
      ), required = true)
  @RestDataField(name = "커뮤니티 시스템 키", description = "시스템에서 사용하는 커뮤니티 키 값. 중복으로 들어갈 수 없다.", example = "lanraraCafe")
  private String groupAlias;

  /**
   * Implements the parent's board-type accessor by returning this class's own field rather than a
   * value stored in AbstractBoardDTO.
   */
  @Override
  public BoardType getBoardType() {
    // No setter is generated for this field, so it stays COMMUNITY unless the all-arguments
    // constructor is given another value.
    return boardType;
  }

  /**
   * 커뮤니티 게시판의 타입은 커뮤니티 게시판이다.
   */
  @AdminField(name = "Board_BoardType", fieldType = PresentationFieldType.ENUMERATION,
      enumerationClass = "io.lanrara.cms.board.service.type.BoardType",
      order = 500,
      modifiableType = ModifiableType.MODIFY_ONLY,
      hidden = true,
      defaultValue = "COMMUNITY"
  )
  @RestDataField(name = "타입", description = "게시판 타입. 커뮤니티에서 사용하는 게시판 (COMMUNITY) 타입으로 자동으로 입력된다.")
  @Setter(AccessLevel.NONE)
  private BoardType boardType = BoardType.COMMUNITY;


  /**
   * Null means the board has no minimum read grade, so anyone can read it.
   */
  @AdminField(name = "Board_ReadGrade",
      helpText = "Board_ReadGrade_HelpText",
      fieldType = PresentationFieldType.ENUMERATION,
      order = 100,
      createForm = @CreateForm(
          type = CreateFormType.OPTIONAL
      ),
      tab = @ViewTab(
          type = TabEnumType.AUTHORITY
      ))
  @RestDataField(name = "읽기 등급", description = "게시판에서 최소 읽기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 읽기가 가능하다.")
  private Long readGradeId;

  /**
   * Null means the board has no minimum write grade, so anyone can write to it.
   */
  @AdminField(name = "Board_WriteGrade",
      helpText = "Board_WriteGrade_HelpText",
      fieldType = PresentationFieldType.ENUMERATION,
      order = 100,
      createForm = @CreateForm(
          type = CreateFormType.OPTIONAL
      ),
      tab = @ViewTab(
          type = TabEnumType.AUTHORITY
      ))
  @RestDataField(name = "쓰기 등급", description = "게시판에서 최소 쓰기 등급을 선택할 수 있다. 만약 해당 값을 입력하지 않는다면, 모든 사람이 쓰기가 가능하다.")
  private Long writeGradeId;


  /**
   * Starts as an empty list, so a no-args instance never returns null here, though the setter or
   * the all-arguments constructor can still store null.
   */
  @RestDataField(name = "게시판 스텝", description = "게시판 스텝 멤버 아이디(시퀀스 ID) 정보")
  private List<Long> staffMemberIds = new ArrayList<>();


}
