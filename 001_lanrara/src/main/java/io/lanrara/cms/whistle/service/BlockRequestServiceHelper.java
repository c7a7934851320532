/*
 * Static entry point that blinds or unblinds an article or comment. It first records a
 * BlockRequest when blinding, then sends the request to the article or comment management service
 * according to its target type. Each call runs in its own new transaction: a failed status change
 * throws inside the try, which finalizes the transaction on the failing path, so a block request
 * saved in that call goes with it. The three services are looked up by bean name from
 * ApplicationContextHolder on first use and kept in static fields.
 */
package io.lanrara.cms.whistle.service;

import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.service.ArticleManageService;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.service.CommentManageService;
import io.lanrara.cms.whistle.domain.BlockRequest;
import io.lanrara.cms.whistle.service.type.BlockTargetType;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.web.response.ResponseData;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

public class BlockRequestServiceHelper {

    /**
     * Filled lazily by the getters below without locking, and shared by every caller in the JVM.
     */
    private static ArticleManageService articleManageService;
    private static CommentManageService commentManageService;
    private static BlockRequestService blockRequestService;

    protected static ArticleManageService getArticleManageService() {
        if (articleManageService == null) {
            articleManageService = ApplicationContextHolder.getBean("rcmArticleManageService", ArticleManageService.class);
        }
        return articleManageService;
    }

    protected static CommentManageService getCommentManageService() {
        if (commentManageService == null) {
            commentManageService = ApplicationContextHolder.getBean("rcmCommentManageService", CommentManageService.class);
        }
        return commentManageService;
    }

    public static BlockRequestService getBlockRequestService() {
        if (blockRequestService == null) {
            blockRequestService = ApplicationContextHolder.getBean("rcmBlockRequestService", BlockRequestService.class);
        }
        return blockRequestService;
    }


    public static void blockRequest(BlockTargetType type, String targetEntityId, ServiceIdentifier serviceIdentifier) {
        // The short form always blinds.
        blockRequest(type, targetEntityId, serviceIdentifier, false);
    }

    public static void blockRequest(BlockTargetType type, String targetEntityId, ServiceIdentifier serviceIdentifier, boolean unblind) {
        // PROPAGATION_REQUIRES_NEW suspends any transaction of the caller, so this work commits or
        // is undone on its own, separate from the caller's outcome.
        TransactionStatus status = TransactionHelper.createTransaction("blockRequest", TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        try {
            BlockRequest blockRequest = BlockRequest.create(type, targetEntityId, serviceIdentifier);
            // Only blind requests are persisted. For an unblind, the unsaved request object just
            // carries the type, entity id and service identifier into changeBlockContentStatus.
            if (!unblind) {
                blockRequest = getBlockRequestService().save(blockRequest);
            }
            boolean result = changeBlockContentStatus(blockRequest, unblind);
            // A false result is turned into an exception so that control reaches the catch block
            // and the failing finalize path.
            if (!result) throw new Exception("Content Status Change is failed. Unbind is " + unblind
                    + ", BlockTargetType is " + type.getType() + ", TargetEntityId is " + targetEntityId);
            // The second argument is false here and true in the catch block, which separates the
            // success path from the failure path.
            TransactionHelper.finalizeTransaction(status, false);
        } catch (Exception e) {
            // The exception is printed and not rethrown, so callers get no signal that the block
            // or unblock failed.
            e.printStackTrace();
            TransactionHelper.finalizeTransaction(status, true);
        }
    }

    private static boolean changeBlockContentStatus(BlockRequest request, boolean unblind) {
        ResponseData<Boolean> response = null;
        BlockTargetType targetType = request.getBlockTargetType();
        if (targetType.equals(BlockTargetType.ARTICLE)) {
            response = changeArticleContentStatus(request, unblind);
        } else if (targetType.equals(BlockTargetType.COMMENT)) {
            response = changeCommentContentStatus(request, unblind);
        }
        // Returns true only when a response exists, is not an error and carries true. Any target
        // type other than ARTICLE or COMMENT leaves response null and yields false.
        return response != null && !response.isError() && response.getData();
    }

    @SuppressWarnings("Duplicates")
    private static ResponseData<Boolean> changeCommentContentStatus(BlockRequest request, boolean unblind) {
        CommentManageService commentManageService = BlockRequestServiceHelper.getCommentManageService();
        ResponseData<Boolean> response;
        if (unblind) {
            // Long.valueOf parses the stored string id, so "42" becomes 42L. A non-numeric id
            // throws NumberFormatException, which blockRequest's catch block handles.
            response = commentManageService.unblindComment(new CommentIdentifier().withServiceIdentifier(request.getServiceIdentifier())
                    .withId(Long.valueOf(request.getTargetEntityId())));
        } else {
            response = commentManageService.blindComment(new CommentIdentifier().withServiceIdentifier(request.getServiceIdentifier())
                    .withId(Long.valueOf(request.getTargetEntityId())));
        }
        return response;
    }

    @SuppressWarnings("Duplicates")
    private static ResponseData<Boolean> changeArticleContentStatus(BlockRequest request, boolean unblind) {
        ArticleManageService articleManageService = BlockRequestServiceHelper.getArticleManageService();
        ResponseData<Boolean> response;
        if (unblind) {
            // Same shape as the comment case: the article identifier is built from the request's
            // service identifier and the parsed numeric id.
            response = articleManageService.unblindArticle(new ArticleIdentifier().withServiceIdentifier(request.getServiceIdentifier())
                    .withId(Long.valueOf(request.getTargetEntityId())));
        } else {
            response = articleManageService.blindArticle(new ArticleIdentifier().withServiceIdentifier(request.getServiceIdentifier())
                    .withId(Long.valueOf(request.getTargetEntityId())));
        }
        return response;
    }



}
