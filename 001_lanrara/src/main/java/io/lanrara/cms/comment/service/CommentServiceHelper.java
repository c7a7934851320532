/*
 * Gives code outside Spring injection static access to the CommentManageService bean and unwraps
 * the data from its responses. The bean is fetched from ApplicationContextHolder on first use and
 * cached in a static field, so the first call must come after the application context is
 * available.
 */
package io.lanrara.cms.comment.service;

import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.web.response.ResponseData;

import java.util.List;

public class CommentServiceHelper {

    /**
     * Stays null until the first call to getCommentManageService, which fills it.
     */
    private static CommentManageService commentManageService;

    public static CommentManageService getCommentManageService() {
        if (commentManageService == null) {
            commentManageService = ApplicationContextHolder.getBean(CommentManageService.class);
        }
        return commentManageService;
    }

    public static ResponseData<Boolean> deleteAllCommentsByServiceIdentifier(ServiceIdentifier identifier) {
        return getCommentManageService().deleteAllCommentsByServiceIdentifier(identifier);
    }

    public static List<AttachAsset> getCommentAssets(Long commentId) {
        // Only the data is returned, so any error the service reports is dropped here.
        return getCommentManageService().getCommentAssets(commentId).getData();
    }
    public static CommentDTO getComment(Long commentId, String password) {
        // The password goes into the identifier next to the id, and findComment's extension
        // receives both; on any failure findComment returns null data, so this method returns
        // null.
        ResponseData<CommentDTO> response = getCommentManageService().findComment(new CommentIdentifier().withId(commentId).withPassword(password));
        return response.getData();
    }
}
