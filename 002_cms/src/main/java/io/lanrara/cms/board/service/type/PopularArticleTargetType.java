/*
 * Sets the scope of popular-article collection. SELECTED limits it to chosen boards, which
 * PopularArticleUpdateForm then requires, while ALL covers every board.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 인기게시물 조사 대상 타입
 */
public class PopularArticleTargetType extends EnumType<PopularArticleTargetType> {

    public static final PopularArticleTargetType SELECTED = new PopularArticleTargetType(1, "SELECTED", "Selected boards", "선택된 게시판", "selected");
    public static final PopularArticleTargetType ALL = new PopularArticleTargetType(100, "ALL", "All board", "대상 게시판 전체", "all");

    public PopularArticleTargetType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
