/*
 * Request to record feedback, carrying only a helpful flag of its own. Its service mapping, and
 * the cache key built from it, come from FeedbackCacheIdentifier.
 */
package io.lanrara.cms.feedback.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * helpful is the only declared field, so the Lombok all-args constructor takes a single boolean.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(
    name = "피드백 정보",
    description = "ArticleId 또는 CommentId 와 FeedbackType (ARTICLE 또는 COMMENT) " +
        "입력하여 피드백 정보를 업데이트 한다.  " +
        "피드백은 한번만 누를 수 있으며, " +
        "피드백이 True 일 경우에 다시 True 를 요청시 해제 처리되며, " +
        "피드백이 True 인 경우 False 를 요청했을 경우 변경 처리, " +
        "피드백 정보가 존재하지 않는다면 추가 처리 진행" +
        "\""
)
@AdminEntity(name = "FeedbackRequest")
public class FeedbackRequest implements Serializable, FeedbackCacheIdentifier<FeedbackRequest> {
    @RestDataField(
        name = "좋아요 여부",
        description = "좋아요 여부",
        example = "true"
    )
    private boolean helpful;

    /**
     * Fluent setter that returns this, so it can be chained.
     */
    public FeedbackRequest withHelpful(boolean helpful) {
        this.helpful = helpful;
        return this;
    }
}
