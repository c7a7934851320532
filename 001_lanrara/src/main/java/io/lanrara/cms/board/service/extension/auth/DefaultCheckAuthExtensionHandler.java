/*
 * Default article permission check, registered with the article auth extension manager.
 * checkAuthority always runs checkDefaultAuthority, stores its boolean in the holder and reports
 * HANDLED. The check resolves the current user, the board's auth entry for the operation and the
 * article's owner id, anonymity and password. It then applies one rule: owner or password match
 * for update and delete, a user who is not a front user for approve, active and export, and
 * otherwise the board's auth type.
 */
package io.lanrara.cms.board.service.extension.auth;

import io.lanrara.cms.board.data.ArticleAuthInformation;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.BoardAuthDTO;
import io.lanrara.cms.board.data.BoardDTO;
import io.lanrara.cms.board.data.BoardManagerDTO;
import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.cms.board.service.type.BoardAuthType;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(manager = ArticleAuthExtensionManager.NAME, priority = Integer.MAX_VALUE)
public class DefaultCheckAuthExtensionHandler implements ArticleAuthExtensionHandler {

    @Override
    public ExtensionResultStatusType checkAuthority(ArticleManageType articleManageType, BoardDTO board, ArticleIdentifier identifier, ArticleAuthInformation information, ExtensionResultHolder<Boolean> erh) {
        boolean result = this.checkDefaultAuthority(articleManageType, board, identifier, information);
        // The holder is always filled with a primitive result, so a caller reading it after this
        // handler gets true or false.
        erh.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    protected boolean checkDefaultAuthority(ArticleManageType articleManageType, BoardDTO board, ArticleIdentifier identifier, ArticleAuthInformation information){
        // A board with no auth entries allows every operation except delete, update, approve,
        // active and export without looking up the user; for example READ on such a board returns
        // true here, while DELETE continues to the owner checks below.
        if(MapUtils.isEmpty(board.getAuths()) && !articleManageType.equals(ArticleManageType.DELETE) && !articleManageType.equals(ArticleManageType.UPDATE)
                && !articleManageType.equals(ArticleManageType.APPROVE) && !articleManageType.equals(ArticleManageType.ACTIVE) && !articleManageType.equals(ArticleManageType.EXPORT)){
            return true;
        }

        User user = UserServiceHelper.getCurrentUserData();
        BoardAuthDTO auth = board.getAuth(articleManageType);
        boolean anonymousArticle = information == null ? false : information.isAnonymous();
        String articleUserId = information == null ? null : information.getUserId();
        String articlePassword = information == null ? null : information.getPassword();

        if(articleManageType.equals(ArticleManageType.DELETE) || articleManageType.equals(ArticleManageType.UPDATE)){
            if(information == null){
                return false;
            }
            // A logged-in user on an article that has an owner id must be that owner. Only when
            // that does not apply does an anonymous article compare the password supplied in the
            // identifier with the stored one.
            if(user != null && StringUtils.isNotBlank(articleUserId)){
                return StringUtils.equals(articleUserId, user.getId());
            } else if(anonymousArticle){
                return StringUtils.equals(identifier.getPassword(), articlePassword);
            }

            return false;
        } else if(articleManageType.equals(ArticleManageType.APPROVE) || articleManageType.equals(ArticleManageType.ACTIVE) || articleManageType.equals(ArticleManageType.EXPORT)){
            // These operations need a logged-in user whose isFrontUser() is false; the board's
            // auth entries are not consulted.
            if(user == null || user.isFrontUser()){
                return false;
            }
            return true;
        }

        if(auth.getBoardAuthType().equals(BoardAuthType.ALL)){
            return true;
        } else if(auth.getBoardAuthType().equals(BoardAuthType.LOGGED_IN)){
            // LOGGED_IN requires a front user who is both available and active; a user who is not
            // a front user fails this branch.
            return user != null && user.isFrontUser() && user.isAvailable() && user.isActive();
        } else if(auth.getBoardAuthType().equals(BoardAuthType.MANAGER_ONLY)){
            if(user == null || CollectionUtils.isEmpty(board.getBoardManagers())){
                return false;
            }

            // Access is granted only if the current user's id matches the user id of one of the
            // board's manager records.
            for(BoardManagerDTO dto: board.getBoardManagers()){
                if(dto.getUserId().equals(user.getId())){
                    return true;
                }
            }

            return false;
        } else if(auth.getBoardAuthType().equals(BoardAuthType.OWNED) && articleManageType.equals(ArticleManageType.READ)){
            if(user == null){
                return false;
            }

            return StringUtils.equals(articleUserId, user.getId());

        } else if(auth.getBoardAuthType().equals(BoardAuthType.CUSTOMER_ROLE)){
            // The role tags configured on the auth entry are passed to the current
            // authentication's hasRole check.
            SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
            String[] tags = auth.getTags();
            return authentication.hasRole(tags);
        } else if(auth.getBoardAuthType().equals(BoardAuthType.CUSTOM)){
            // custom authority is not handled here; deny by default
            return false;
        }

        return false;
    }
}
