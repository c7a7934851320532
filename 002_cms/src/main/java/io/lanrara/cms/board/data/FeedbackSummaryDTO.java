/*
 * Aggregated helpful and unhelpful counts for one article or comment on a board. It is described
 * both for the REST documentation and for an admin screen through AdminField. It extends
 * AuditableDTO, and the with methods mutate and return this instance so callers can fill the
 * counts in one chained expression.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.FeedbackType;
import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.data.AuditableDTO;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Because callSuper is false, Lombok's equals and hashCode compare only the five fields declared
 * here. Two summaries that differ only in inherited AuditableDTO state count as equal.
 */
@AdminEntity(name = "FeedbackSummary", headerProperty = "name")
@RestData(name = "피드백 요약 정보", description = "피드백 요청과 마찬가지로 ArticleId 또는 CommentId 와 FeedbackType (ARTICLE 또는 COMMENT) 를 통해 피드백 요약 정보를 조회")
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class FeedbackSummaryDTO extends AuditableDTO<FeedbackSummaryDTO> {

    /**
     * Marked HIDDEN for the admin screen, while the remaining fields are shown read-only.
     */
    @AdminField(name = "FeedbackSummary_BoardAlias", fieldType = PresentationFieldType.STRING, modifiableType = ModifiableType.HIDDEN, order = 100)
    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값" , example = "sampleBoard")
    private String boardAlias;

    @AdminField(name = "FeedbackSummary_TargetId", fieldType = PresentationFieldType.STRING, order = 200, readOnly = true)
    @RestDataField(name = "게시물 또는 댓글의 시퀀스 ID", description = "게시물 또는 댓글의 시퀀스 ID" , example = "board-id")
    private String targetId;

    /**
     * Held as the FeedbackType enum, whereas FeedbackRequest carries the same concept as a String.
     */
    @AdminField(name = "FeedbackSummary_FeedbackType", fieldType = PresentationFieldType.ENUMERATION, order = 300, readOnly = true)
    @RestDataField(name = "피드백 타입", description = "게시물 인지 댓글인지에 대한 유형")
    private FeedbackType feedbackType;

    /**
     * Both counts default to 0 and are plain ints. The setters and with methods store whatever
     * value is given, including negatives.
     */
    @AdminField(name = "FeedbackSummary_HelpfulCount", fieldType = PresentationFieldType.INTEGER, order = 400, readOnly = true)
    @RestDataField(name = "좋아요 카운트", description = "좋아요 총 카운트 수" , example = "10")
    private int helpfulCount = 0;

    @AdminField(name = "FeedbackSummary_UnHelpfulCount", fieldType = PresentationFieldType.INTEGER, order = 500, readOnly = true)
    @RestDataField(name = "싫어요 카운트", description = "싫어요 총 카운트 수" , example = "1")
    private int unHelpfulCount = 0;

    public FeedbackSummaryDTO withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public FeedbackSummaryDTO withTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public FeedbackSummaryDTO withFeedbackType(FeedbackType feedbackType) {
        this.feedbackType = feedbackType;
        return this;
    }

    /**
     * Replaces the count outright and does not add to it. For example, withHelpfulCount(3) on a
     * summary holding 10 leaves 3.
     */
    public FeedbackSummaryDTO withHelpfulCount(int helpfulCount) {
        this.helpfulCount = helpfulCount;
        return this;
    }

    public FeedbackSummaryDTO withUnHelpfulCount(int unHelpfulCount) {
        this.unHelpfulCount = unHelpfulCount;
        return this;
    }

}
