/*
 * Carries the helpful and unhelpful totals of a feedback summary, with annotations that describe
 * it to the REST documentation and the admin presentation layer. Lombok generates getters,
 * setters, toString, equals and hashCode over both counts, plus a constructor that takes the
 * helpful count and then the unhelpful count.
 */
package io.lanrara.cms.feedback.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode
@AllArgsConstructor
@AdminEntity(name = "FeedbackSummary", headerProperty = "name")
@RestData(
        name = "피드백 요약 정보",
        description = "피드백 요청과 마찬가지로 ArticleId 또는 CommentId 와 FeedbackType (ARTICLE 또는 COMMENT) 를 통해 피드백 요약 정보를 조회"
)
public class FeedbackSummaryDTO implements Serializable,
        HasId<FeedbackSummaryDTO>,
        HasAudit<FeedbackSummaryDTO>,
        HasServiceMapping<FeedbackSummaryDTO> {
    /**
     * Starts at 0, so a no-arg instance reports no reactions. The admin field is read-only, and
     * its order of 400 is lower than the unhelpful count's 500.
     */
    @AdminField(
            name = "FeedbackSummary_HelpfulCount",
            fieldType = PresentationFieldType.INTEGER,
            order = 400,
            readOnly = true
    )
    @RestDataField(
            name = "좋아요 카운트",
            description = "좋아요 총 카운트 수",
            example = "10"
    )
    private int helpfulCount = 0;

    /**
     * Also defaults to 0. Lombok keeps the capital H in the accessor names, which are
     * getUnHelpfulCount and setUnHelpfulCount.
     */
    @AdminField(
            name = "FeedbackSummary_UnHelpfulCount",
            fieldType = PresentationFieldType.INTEGER,
            order = 500,
            readOnly = true
    )
    @RestDataField(
            name = "싫어요 카운트",
            description = "싫어요 총 카운트 수",
            example = "1"
    )
    private int unHelpfulCount = 0;

    // Fluent setters that modify this instance and return it.
    public FeedbackSummaryDTO withHelpfulCount(int helpfulCount) {
        // Returning this lets calls chain: new
        // FeedbackSummaryDTO().withHelpfulCount(10).withUnHelpfulCount(1) yields counts 10 and 1
        // in a single expression.
        this.helpfulCount = helpfulCount;
        return this;
    }

    public FeedbackSummaryDTO withUnHelpfulCount(int unHelpfulCount) {
        this.unHelpfulCount = unHelpfulCount;
        return this;
    }
}
