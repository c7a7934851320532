/*
 * Runs after an article is viewed and adds that article to the current front user's recent-view
 * record in ArticleRecentCache.
 */
package io.lanrara.cms.board.service.extension;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.service.ArticleRecentCache;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;

@RegisterExtensionHandler(manager = "rcmArticleProcessExtensionManager", priority = 200)
public class LogArticleRecentViewExtensionHandler extends AbstractArticleProcessExtensionHandler {
    @Override
    public ExtensionResultStatusType postViewArticle(ArticleIdentifier request, ArticleDTO result) throws Exception {

        User user = UserServiceHelper.getCurrentUserData();

        // The current user may be null, for example when nobody is logged in. Users who are not
        // front users are also skipped, so their views are not recorded.
        if (user != null && user.isFrontUser()) {
            String userId = user.getId();

            ArticleRecentCache.put(userId, request);
        }

        // always be not handled only trace code be able to execute
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
