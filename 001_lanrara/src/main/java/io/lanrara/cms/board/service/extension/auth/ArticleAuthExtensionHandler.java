/*
 * Declares the extension point that decides whether an article operation on a board is allowed; a
 * handler writes its verdict into the Boolean holder and reports through the returned status
 * whether it dealt with the check.
 */
package io.lanrara.cms.board.service.extension.auth;

import io.lanrara.cms.board.data.ArticleAuthInformation;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

public interface ArticleAuthExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType checkAuthority(ArticleManageType articleManageType
            , BoardDTO board
            , ArticleIdentifier identifier
            , ArticleAuthInformation articleAuthInformation
            , ExtensionResultHolder<Boolean> erh);
}
