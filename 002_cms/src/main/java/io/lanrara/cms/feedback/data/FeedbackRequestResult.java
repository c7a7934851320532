/*
 * Response to a feedback request that pairs a removed flag with the resulting feedback record.
 */
package io.lanrara.cms.feedback.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@RestData(
    name = "피드백 요청에 대한 결과",
    description = "피드백 요청에 대한 응답"
)
public class FeedbackRequestResult implements Serializable {
    /**
     * Starts as false for the no-args constructor; the two-argument constructor always sets it
     * explicitly.
     */
    @RestDataField(
        name = "삭제 여부",
        description = "피드백이 삭제되었는지 여부. 동일한 Helpful 값을 입력하였을 때, 피드백 정보는 삭제된다. ",
        example = "true"
    )
    private boolean removed = false;

    @RestDataField(
        name = "피드백 정보",
        description = "피드백 정보. 상세한 정보는 FeedbackDTO 에 기술되어 있다."
    )
    private FeedbackDTO feedback;

    public FeedbackRequestResult(boolean removed, FeedbackDTO feedback) {
        this.removed = removed;
        this.feedback = feedback;
    }
}
