/*
 * Exposes an ExtensionManager for ArticleServiceExtensionHandler implementations as a Spring
 * service. NAME repeats the @Service bean name, so the two strings must change together.
 */
package io.lanrara.cms.board.service.extension.article;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service("rcmArticleServiceExtensionManager")
public class ArticleServiceExtensionManager extends ExtensionManager<ArticleServiceExtensionHandler> {

    public static final String NAME = "rcmArticleServiceExtensionManager";

    public ArticleServiceExtensionManager() {
        super(ArticleServiceExtensionHandler.class);
    }
}
