/*
 * Names the three kinds of per-article counters: comments, helpful feedback and unhelpful
 * feedback. They are ordered 100, 200 and 300, and each carries English text, a Korean label and a
 * message key passed unchanged to EnumType.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 게시물 관련 Count 정보 타입
 */
public class ArticleCountType extends EnumType<ArticleCountType> {
    public static final ArticleCountType COMMENT = new ArticleCountType(100, "COMMENT", "comment", "댓글", "comment");
    public static final ArticleCountType FEEDBACK_HELPFUL = new ArticleCountType(200, "FEEDBACK_HELPFUL", "feedback helpful", "좋아요", "feedback.helpful");
    public static final ArticleCountType FEEDBACK_UNHELPFUL = new ArticleCountType(300, "FEEDBACK_UNHELPFUL", "feedback unhelpful", "싫어요", "feedback.unhelpful");

    public ArticleCountType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
