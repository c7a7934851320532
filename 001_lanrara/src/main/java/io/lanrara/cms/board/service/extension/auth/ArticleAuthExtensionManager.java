/*
 * Spring service, registered under the bean name held in NAME, that manages
 * ArticleAuthExtensionHandler implementations by passing that interface type to ExtensionManager.
 */
package io.lanrara.cms.board.service.extension.auth;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(ArticleAuthExtensionManager.NAME)
public class ArticleAuthExtensionManager extends ExtensionManager<ArticleAuthExtensionHandler> {
    public static final String NAME = "rcmArticleAuthExtensionManager";

    public ArticleAuthExtensionManager() {
        super(ArticleAuthExtensionHandler.class);
    }
}
