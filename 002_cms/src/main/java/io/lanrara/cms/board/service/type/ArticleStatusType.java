/*
 * Defines the article lifecycle states: approved, rejected, blocked, under review and still being
 * written. They are ordered 10 through 50 in steps of 10.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 게시물 상태 타입
 */
public class ArticleStatusType extends EnumType<ArticleStatusType> {

    public static final ArticleStatusType APPROVED = new ArticleStatusType(10, "APPROVED", "Approved", "승인", "approved");
    public static final ArticleStatusType REJECTED = new ArticleStatusType(20, "REJECTED", "Rejected", "반려", "rejected");
    public static final ArticleStatusType BLOCKED = new ArticleStatusType(30, "BLOCKED", "Blocked", "이용제한", "blocked");
    public static final ArticleStatusType REVIEWING = new ArticleStatusType(40, "REVIEWING", "Reviewing", "검토중", "reviewing");
    public static final ArticleStatusType TEMPORARY = new ArticleStatusType(50, "TEMPORARY", "Temporary", "작성중", "temporary");

    /**
     * The key and value parameters fill the same EnumType slots that other types call type and
     * friendlyType.
     */
    public ArticleStatusType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    /**
     * Protected so subclasses can build instances without arguments.
     */
    protected ArticleStatusType() { }
}
