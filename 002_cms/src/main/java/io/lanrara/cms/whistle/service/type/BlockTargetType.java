/*
 * Holds the two kinds of content that can be blocked, articles with order 100 and comments with
 * order 200, as EnumType constants. WhistleTargetType points each reported target kind at one of
 * them.
 */
package io.lanrara.cms.whistle.service.type;

import io.lanrara.common.enumeration.EnumType;

public class BlockTargetType extends EnumType<BlockTargetType> {

    public static final BlockTargetType ARTICLE = new BlockTargetType(100, "ARTICLE", "Article", "게시글", "article");
    public static final BlockTargetType COMMENT = new BlockTargetType(200, "COMMENT", "Comment", "댓글", "comment");

    public BlockTargetType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
