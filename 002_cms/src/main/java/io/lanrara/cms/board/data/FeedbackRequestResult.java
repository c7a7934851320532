/*
 * Reply to a feedback request: the resulting feedback record, plus a flag telling whether the
 * feedback was removed.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 피드백 요청 결과 정보
 *
 */
@RestData(name = "피드백 요청에 대한 결과", description = "피드백 요청에 대한 응답")
@Data
@NoArgsConstructor
public class FeedbackRequestResult implements Serializable {

    /**
     * Starts false; the annotation ties true to a repeated identical helpful value.
     */
    @RestDataField(name = "삭제 여부", description = "피드백이 삭제되었는지 여부. 동일한 Helpful 값을 입력하였을 때, 피드백 정보는 삭제된다. " , example = "true")
    private boolean removed = false;

    @RestDataField(name = "피드백 정보", description = "피드백 정보. 상세한 정보는 FeedbackDTO 에 기술되어 있다.")
    private FeedbackDTO feedback;

    /**
     * Sets both fields at once, next to the empty constructor from Lombok.
     */
    public FeedbackRequestResult(boolean removed, FeedbackDTO feedback) {
        this.removed = removed;
        this.feedback = feedback;
    }
}
