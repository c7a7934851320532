/*
 * Carries the fields of a board update request, gives the flag fields their defaults and labels
 * itself as an UPDATE board event. Lombok generates the accessors and both constructors. The
 * with-methods each set one field and return the same instance, so calls can be chained. The
 * string form of withBanner builds the banner from an asset URL and its parameters instead of
 * taking a ready-made asset.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.data.event.BoardEvent;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.util.RequestUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.data.ParameterDTO;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@RestData(
  name = "게시판 정보 수정",
  description = "게시판 정보 수정 요청"
)
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CommunityBoardUpdateRequest implements BoardEvent, Serializable {

  @RestDataField(
    name = "게시판 시스템 키",
    description = "시스템에서 사용하는 게시판 키 값. 중복으로 들어갈 수 없으며, 널 값일 경우 랜덤키를 발행한다.",
    example = "exampleBoard"
  )
  private String boardAlias;

  @RestDataField(
    name = "말머리",
    description = "게시판에서 사용하는 말머리 정보",
    example = "\"topics\": [\"구매\",\"판매\"]"
  )
  private String[] topics;

  @RestDataField(
    name = "이름",
    description = "게시판 이름이며, 중복으로 사용 가능하다.",
    example = "개발자 게시판"
  )
  private String name;

  @RestDataField(
    name = "설명",
    description = "게시판에 대한 설명이 들어간다.",
    example = "개발자 게시판입니다. 많은 정보를 함께 공유합시다."
  )
  private String description;

  @Pattern(regexp = "^[a-zA-Z0-9-_]*$")
  @RestDataField(
    name = "외부 연동 키",
    description = "외부 시스템과 연동을 위해 사용되는 키 값",
    example = "board"
  )
  private String externalId;

  @RestDataField(
    name = "태그",
    description = "게시판 태그 정보, 해당 정보를 통해 검색 시 사용된다.",
    example = "\"tags\": [\"개발\",\"여행\"]"
  )
  private String[] tags;

  @RestDataField(
    name = "배너",
    description = "커뮤니티 게시판 배너 정보"
  )
  private AttachAsset banner;

  /**
   * Wrapper types here and on the grade ids and active can hold null, which the primitive flags
   * below cannot.
   */
  @RestDataField(
    name = "우선순위",
    description = "게시판의 노출 우선 순위에 대한 정보",
    example = "100"
  )
  private Integer priority;

  /**
   * These initializers apply through the no-args constructor; the all-args constructor sets every
   * field, including this one, from its arguments.
   */
  @RestDataField(
    name = "피드백 사용 여부",
    description = "게시판 내에서 피드백(좋아요) 버튼을 사용할 건지에 대한 여부를 판단한다."
  )
  private boolean useFeedback = true;

  @RestDataField(
    name = "익명 사용 여부",
    description = "익명 사용 여부(프로필 정보를 익명으로 내려서 보냄)"
  )
  private boolean useAnonymous = true;

  @RestDataField(
    name = "승인 처리 사용 여부",
    description = "게시물 또는 댓글 작성시 승인 후 노출을 진행 시킬지 여부. 댓글은 포함되지 않음"
  )
  private boolean useApproval = false;

  @RestDataField(
    name = "게시물 임시 삭제 사용 여부",
    description = "게시물에 댓글이 달려있을 경우 임시 삭제 처리할지 즉시 삭제 처리할지 여부"
  )
  private boolean useTemporaryDelete = false;

  @RestDataField(
    name = "게시판 읽기 최소 등급",
    description = "게시판 읽기 최소 등급",
    example = "1L"
  )
  private Long readGradeId;

  @RestDataField(
    name = "게시판 쓰기 최소 등급",
    description = "게시판 쓰기 최소 등급",
    example = "1L"
  )
  private Long writeGradeId;

  @RestDataField(
    name = "사용 여부",
    description = "사용 여부"
  )
  private Boolean active;

  public CommunityBoardUpdateRequest withBoardAlias(String boardAlias) {
    this.boardAlias = boardAlias;
    return this;
  }

  public CommunityBoardUpdateRequest withTopics(String[] topics) {
    this.topics = topics;
    return this;
  }

  public CommunityBoardUpdateRequest withName(String name) {
    this.name = name;
    return this;
  }

  public CommunityBoardUpdateRequest withDescription(String description) {
    this.description = description;
    return this;
  }

  public CommunityBoardUpdateRequest withExternalId(String externalId) {
    this.externalId = externalId;
    return this;
  }

  public CommunityBoardUpdateRequest withTags(String[] tags) {
    this.tags = tags;
    return this;
  }

  public CommunityBoardUpdateRequest withBanner(AttachAsset banner) {
    this.banner = banner;
    return this;
  }

  public CommunityBoardUpdateRequest withPriority(Integer priority) {
    this.priority = priority;
    return this;
  }

  /**
   * A primitive argument means the flag cannot be cleared to null through this method, unlike
   * withActive.
   */
  public CommunityBoardUpdateRequest withUseFeedback(boolean useFeedback) {
    this.useFeedback = useFeedback;
    return this;
  }

  public CommunityBoardUpdateRequest withUseAnonymous(boolean useAnonymous) {
    this.useAnonymous = useAnonymous;
    return this;
  }

  public CommunityBoardUpdateRequest withUseApproval(boolean useApproval) {
    this.useApproval = useApproval;
    return this;
  }

  public CommunityBoardUpdateRequest withUseTemporaryDelete(boolean useTemporaryDelete) {
    this.useTemporaryDelete = useTemporaryDelete;
    return this;
  }

  public CommunityBoardUpdateRequest withReadGradeId(Long readGradeId) {
    this.readGradeId = readGradeId;
    return this;
  }

  public CommunityBoardUpdateRequest withWriteGradeId(Long writeGradeId) {
    this.writeGradeId = writeGradeId;
    return this;
  }

  public CommunityBoardUpdateRequest withActive(Boolean active) {
    this.active = active;
    return this;
  }

  /**
   * Returns UPDATE whatever the field values are, so every instance is reported as the same kind
   * of board event.
   */
  @Override
  public EventAction getEventAction() {
    return EventAction.UPDATE;
  }

  /**
   * For example, if the parsed parameters give fileSize "2048" and assetKey "k1", the banner gets
   * the text before "?" as its URL, key "k1" and size 2048L.
   */
  public CommunityBoardUpdateRequest withBanner(String assetUrl) {
    // A null or blank URL leaves the current banner untouched.
    if (StringUtils.isNotBlank(assetUrl)) {
      ParameterDTO params = RequestUtil.parseParameters(assetUrl);
      // A URL without parameters is ignored, leaving the banner as it was.
      if (params.hasParameters()) {
        String url = StringUtil.subStringBefore(assetUrl, "?");
        String size = params.getParameter("fileSize");
        String key = params.getParameter("assetKey");
        // Long.valueOf throws NumberFormatException when fileSize is missing (null) or not a whole
        // number, and that case falls to the catch. A missing assetKey is not checked and passes
        // through as null.
        try {
          AttachAsset banner = new AttachAsset().withAssetKey(key).withAssetUrl(url).withFileSize(Long.valueOf(size));
          // Assigned only after the asset is fully built, so a failed parse never leaves a
          // half-set banner.
          this.banner = banner;
        } catch (NumberFormatException e) {
          // keep the current banner
        }
      }
    }
    // Returns this on every path, including ignored input, so a chain continues even when no
    // banner was set.
    return this;
  }

}
