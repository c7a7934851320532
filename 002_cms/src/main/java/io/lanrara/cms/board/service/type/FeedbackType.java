/*
 * Names what a feedback entry can target, an article or a comment, ordered 10 and 20 and passed
 * unchanged to EnumType.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

public class FeedbackType extends EnumType<FeedbackType> {
    public static final FeedbackType ARTICLE = new FeedbackType(10, "ARTICLE", "Article", "게시글", "article");
    public static final FeedbackType COMMENT = new FeedbackType(20, "COMMENT", "Comment", "댓글", "comment");

    public FeedbackType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    private FeedbackType() {
    }
}
