/*
 * Describes one feedback request: the board alias, whether the target is an article or a comment,
 * the target's id, and whether the feedback is helpful. Lombok generates the constructors,
 * accessors, equals and hashCode. The with methods set one field on this same instance and return
 * it, so several can be chained.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 피드백 정보
 *
 */
@RestData(name = "피드백 정보", description = "ArticleId 또는 CommentId 와 FeedbackType (ARTICLE 또는 COMMENT) 입력하여 피드백 정보를 업데이트 한다.  피드백은 한번만 누를 수 있으며, 피드백이 True 일 경우에 다시 True 를 요청시 해제 처리되며, 피드백이 True 인 경우 False 를 요청했을 경우 변경 처리, 피드백 정보가 존재하지 않는다면 추가 처리 진행\"")
@AllArgsConstructor
@Data
@NoArgsConstructor
public class FeedbackRequest implements Serializable {

    @RestDataField(name = "게시판 시스템 키", description = "시스템에서 사용하는 게시판 키 값" , example = "sampleBoard")
    private String boardAlias;

    /**
     * Kept as a plain String, unlike the FeedbackType enum in FeedbackSummaryDTO, so this class
     * accepts any text.
     */
    @RestDataField(name = "피드백 타입", description = "게시물 인지 댓글인지에 대한 유형")
    private String feedbackType;

    @RestDataField(name = "게시물 또는 댓글의 시퀀스 ID", description = "게시물 또는 댓글의 시퀀스 ID" , example = "board-id")
    private String targetId;

    /**
     * A primitive, so an instance built with the no-argument constructor starts with false.
     */
    @RestDataField(name = "좋아요 여부", description = "좋아요 여부" , example = "true")
    private boolean helpful;

    /**
     * Changes this object rather than a copy and returns it for chaining.
     */
    public FeedbackRequest withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public FeedbackRequest withFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
        return this;
    }

    public FeedbackRequest withTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public FeedbackRequest withHelpful(boolean helpful) {
        this.helpful = helpful;
        return this;
    }
}
