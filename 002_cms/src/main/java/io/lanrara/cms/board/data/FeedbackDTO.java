/*
 * Holds one feedback record. targetId names the post or comment it belongs to, and feedbackType
 * tells which of the two kinds that is. It inherits audit fields from AuditableDTO, and its fluent
 * with* setters change this instance.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.FeedbackType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.util.data.AuditableDTO;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@RestData(
		name = "피드백 정보",
		description = "프론트에서 사용하는 피드백 정보. 게시물과 댓글에서 사용되며, targetId 에는 게시물 또는 댓글의 시퀀스 ID 가 들어가면, FeedbackType 으로 게시물의 피드백인지 댓글의 피드백인지 구분한다."
)
@NoArgsConstructor
@AllArgsConstructor
public class FeedbackDTO extends AuditableDTO<FeedbackDTO> {

	@RestDataField(name = "피드백 시퀀스 ID", description = "피드백 시퀀스 ID", example = "feedback-id")
	private Long id;
	@RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값", example = "sampleBoard")
	private String boardAlias;
	@RestDataField(name = "게시물 또는 댓글의 시퀀스 ID", description = "게시물 또는 댓글의 시퀀스 ID", example = "board-id")
	private String targetId;
	@RestDataField(name = "좋아요 여부", description = "좋아요 여부", example = "true")
	private boolean helpful;
	@RestDataField(name = "프로필 시퀀스 ID", description = "프로필 시퀀스 ID, 중복으로 사용하지 못하도록 해당 아이디를 통해 조회 후 등록한다. 같은 Helpful 값이 등록되어 있다면 해제 처리 아닌 경우 등록된다.", example = "profile-id")
	private String profileId;
	@RestDataField(name = "피드백 타입", description = "게시물 인지 댓글인지에 대한 유형")
	private FeedbackType feedbackType;

	// with* methods set the field on this instance and return it for chaining
	public FeedbackDTO withId(Long id) {
		this.id = id;
		return this;
	}

	public FeedbackDTO withBoardAlias(String boardAlias) {
		this.boardAlias = boardAlias;
		return this;
	}

	public FeedbackDTO withTargetId(String targetId) {
		this.targetId = targetId;
		return this;
	}

	public FeedbackDTO withHelpful(boolean helpful) {
		this.helpful = helpful;
		return this;
	}

	public FeedbackDTO withProfileId(String profileId) {
		this.profileId = profileId;
		return this;
	}

	public FeedbackDTO withFeedbackType(FeedbackType feedbackType) {
		this.feedbackType = feedbackType;
		return this;
	}
}
