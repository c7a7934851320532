/*
 * Lists the kinds of content a report can target. Each one is linked to the BlockTargetType of the
 * same name, so getBlockTargetType turns a reported article or comment into the matching block
 * kind.
 */
package io.lanrara.cms.whistle.service.type;

import io.lanrara.common.enumeration.EnumType;

public class WhistleTargetType extends EnumType<WhistleTargetType> {

    public static final WhistleTargetType ARTICLE = new WhistleTargetType(100, "ARTICLE", "Article", "게시글", "article", BlockTargetType.ARTICLE);
    public static final WhistleTargetType COMMENT = new WhistleTargetType(200, "COMMENT", "Comment", "댓글", "comment", BlockTargetType.COMMENT);

    private final BlockTargetType blockTargetType;

    public WhistleTargetType(int order, String type, String friendlyType, String description, String messageKey, BlockTargetType blockTargetType) {
        super(order, type, friendlyType, description, messageKey);
        this.blockTargetType = blockTargetType;
    }

    /**
     * This private no-argument form defaults the link to BlockTargetType.ARTICLE.
     */
    private WhistleTargetType() {
        blockTargetType = BlockTargetType.ARTICLE;
    }


    public BlockTargetType getBlockTargetType() {
        return blockTargetType;
    }
}
