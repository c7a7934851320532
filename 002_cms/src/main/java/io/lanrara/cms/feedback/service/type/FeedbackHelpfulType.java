/*
 * Enumerates the two feedback reaction kinds, HELPFUL and UNHELPFUL. Each carries an order value
 * (100 and 200), a code, an English label, a Korean label and a message key, all passed to
 * EnumType.
 */
package io.lanrara.cms.feedback.service.type;

import io.lanrara.common.enumeration.EnumType;

public class FeedbackHelpfulType extends EnumType<FeedbackHelpfulType> {

    public static final FeedbackHelpfulType HELPFUL = new FeedbackHelpfulType(100, "HELPFUL", "Helpful", "좋아요", "helpful");
    public static final FeedbackHelpfulType UNHELPFUL = new FeedbackHelpfulType(200, "UNHELPFUL", "Unhelpful", "싫어요", "unhelpful");

    public FeedbackHelpfulType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
