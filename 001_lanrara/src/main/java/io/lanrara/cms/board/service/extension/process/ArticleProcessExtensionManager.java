/*
 * Spring service, named by the NAME constant that handlers such as
 * ArticleNotificationExtensionHandler register against, managing ArticleProcessExtensionHandler
 * implementations.
 */
package io.lanrara.cms.board.service.extension.process;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(ArticleProcessExtensionManager.NAME)
public class ArticleProcessExtensionManager extends ExtensionManager<ArticleProcessExtensionHandler> {
    public static final String NAME = "rcmArticleProcessExtensionManager";

    public ArticleProcessExtensionManager() {
        super(ArticleProcessExtensionHandler.class);
    }
}
