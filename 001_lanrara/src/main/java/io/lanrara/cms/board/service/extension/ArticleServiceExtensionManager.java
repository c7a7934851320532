/*
 * Spring service bean named rcmArticleServiceExtensionManager that manages
 * ArticleServiceExtensionHandler implementations, passing the interface's Class to
 * ExtensionManager.
 */
package io.lanrara.cms.board.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(ArticleServiceExtensionManager.NAME)
public class ArticleServiceExtensionManager extends ExtensionManager<ArticleServiceExtensionHandler> {

    public static final String NAME = "rcmArticleServiceExtensionManager";

    public ArticleServiceExtensionManager() {
        super(ArticleServiceExtensionHandler.class);
    }

}
