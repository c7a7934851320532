/*
 * Serializable feedback record sent to the front end, holding a helpful flag and the id of the
 * profile that gave it. Id, audit and service-mapping accessors come from the interfaces it
 * implements, and Lombok generates the accessors and the constructors.
 */
package io.lanrara.cms.feedback.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Interfaces carry no instance fields, so the all-args constructor takes just (helpful, userId),
 * in that order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(
    name = "피드백 정보",
    description = "프론트에서 사용하는 피드백 정보. 게시물과 댓글에서 사용되며, " +
        "targetId 에는 게시물 또는 댓글의 시퀀스 ID 가 들어가면, " +
        "FeedbackType 으로 게시물의 피드백인지 댓글의 피드백인지 구분한다."
)
public class FeedbackDTO implements Serializable, HasId<FeedbackDTO>, HasAudit<FeedbackDTO>, HasServiceMapping<FeedbackDTO> {
    @RestDataField(
        name = "좋아요 여부",
        description = "좋아요 여부",
        example = "true"
    )
    private boolean helpful;

    @RestDataField(
        name = "프로필 시퀀스 ID",
        description = "프로필 시퀀스 ID, 중복으로 사용하지 못하도록 해당 아이디를 통해 조회 후 등록한다. 같은 Helpful 값이 등록되어 있다면 해제 처리 아닌 경우 등록된다.",
        example = "profile-id"
    )
    private String userId;

    /**
     * Fluent setter that returns this, so it can be chained with withUserId.
     */
    public FeedbackDTO withHelpful(boolean helpful) {
        this.helpful = helpful;
        return this;
    }

    /**
     * The argument is a profile id; it is stored in userId, which the field's documentation
     * describes as the profile sequence ID.
     */
    public FeedbackDTO withUserId(String profileId) {
        this.userId = profileId;
        return this;
    }
}
