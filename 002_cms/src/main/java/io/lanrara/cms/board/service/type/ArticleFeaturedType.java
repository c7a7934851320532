/*
 * Defines the featured kinds as static constants of an EnumType subclass. getArticleFeaturedTypes
 * asks the base class for the types of this class and casts each one back.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The kinds under which an admin features an article (recommended, popular), each with its own
 * priority order.
 */
public class ArticleFeaturedType extends EnumType<ArticleFeaturedType> {

    public static final ArticleFeaturedType RECOMMENDED = new ArticleFeaturedType(10, "RECOMMENDED", "Recommended", "추천글", "recommended");
    public static final ArticleFeaturedType POPULAR = new ArticleFeaturedType(20, "POPULAR", "Popular", "인기글", "popular");

    public ArticleFeaturedType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    /**
     * Private no-argument constructor, so only code inside this class can create an instance
     * without arguments.
     */
    private ArticleFeaturedType() {
    }

    public static List<ArticleFeaturedType> getArticleFeaturedTypes() {
        // Each element that getTypes returns is cast back to ArticleFeaturedType, so a value of
        // another class in that list would throw ClassCastException.
        return getTypes(ArticleFeaturedType.class).stream().map(t -> (ArticleFeaturedType) t).collect(Collectors.toList());
    }
}
