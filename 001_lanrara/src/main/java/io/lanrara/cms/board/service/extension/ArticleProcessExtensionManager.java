/*
 * Spring service bean named rcmArticleProcessExtensionManager that manages
 * ArticleProcessExtensionHandler implementations; handlers name this bean in
 * @RegisterExtensionHandler.
 */
package io.lanrara.cms.board.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(ArticleProcessExtensionManager.NAME)
public class ArticleProcessExtensionManager extends ExtensionManager<ArticleProcessExtensionHandler> {

    public static final String NAME = "rcmArticleProcessExtensionManager";

    /**
     * Passes the handler interface's Class to the superclass, because generic type arguments are
     * erased at run time.
     */
    public ArticleProcessExtensionManager() {
        super(ArticleProcessExtensionHandler.class);
    }

}
