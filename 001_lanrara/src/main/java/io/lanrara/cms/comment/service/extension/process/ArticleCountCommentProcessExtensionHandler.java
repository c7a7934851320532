/*
 * Keeps an article's stored comment count in line with comment creation and deletion through the
 * article manage service. On creation it asks the service to increase the COMMENT count of the
 * commented article. On deletion it does not decrement; it recounts the remaining comments of each
 * affected article and writes that number back. It registers with the comment process manager at
 * priority 100.
 */
package io.lanrara.cms.comment.service.extension.process;

import io.lanrara.cms.board.data.ArticleCountIncreaseRequest;
import io.lanrara.cms.board.data.ArticleCountRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.service.ArticleManageService;
import io.lanrara.cms.board.service.type.ArticleCountType;
import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.comment.service.extension.JpaCommentServiceHelper;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

@RegisterExtensionHandler(priority = 100, manager = CommentProcessExtensionManager.NAME)
public class ArticleCountCommentProcessExtensionHandler extends AbstractCommentProcessExtensionHandler {
    protected final ArticleManageService articleManageService;

    public ArticleCountCommentProcessExtensionHandler(ArticleManageService articleManageService) {
        this.articleManageService = articleManageService;
    }

    @Override
    public ExtensionResultStatusType postCreateComment(CommentDTO dto, ExtensionResultHolder<CommentDTO> resultHolder) throws Exception {
        // Only comments whose alias equals the article alias touch article counts; any other alias
        // returns NOT_HANDLED without a call.
        if (dto.getServiceAlias().equals(DEFAULT_SERVICE_ALIAS)) {
            ArticleIdentifier articleIdentifier = ArticleIdentifier.fromCommentIdentifier(dto.getIdentifier());
            articleManageService.increaseArticleCount(new ArticleCountIncreaseRequest()
                    .withArticleCountType(ArticleCountType.COMMENT)
                    .withIdentifier(articleIdentifier)
            );
            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postDeleteComments(CommentDeleteRequest request, List<CommentDTO> deletedComments, Boolean result) {
        // Nothing is recounted when the delete reported failure; because result is a Boolean, a
        // null value would throw on unboxing here.
        if (result) {
            // The set collapses several deleted comments into one recount per distinct article
            // identifier, e.g. three deleted comments on one article give a single getCommentCount
            // call.
            Set<ArticleIdentifier> articleIds = new HashSet<>();
            for (CommentIdentifier identifier : request.getIdentifiers()) {
                if (identifier.getServiceAlias().equals(DEFAULT_SERVICE_ALIAS)) {
                    ArticleIdentifier articleIdentifier = ArticleIdentifier.fromCommentIdentifier(identifier);
                    articleIds.add(articleIdentifier);
                }
            }
            // If no requested identifier has the article alias, no count is touched and the hook
            // returns NOT_HANDLED.
            if (CollectionUtils.isNotEmpty(articleIds)) {
                for (ArticleIdentifier identifier : articleIds) {
                    // Reading the count after the delete and setting it, instead of subtracting,
                    // leaves the stored count equal to what the comment service reports, however
                    // many of the requested comments were actually removed.
                    int count = JpaCommentServiceHelper.getJpaCommentService().getCommentCount(identifier.getServiceId(), identifier.getId().toString());
                    ArticleCountRequest articleCountRequest = new ArticleCountRequest()
                            .withArticleCountType(ArticleCountType.COMMENT)
                            .withIdentifier(identifier)
                            .withCurrentCount(count);
                    articleManageService.modifyCount(articleCountRequest);
                }
                // HANDLED_CONTINUE is returned only when at least one article was recounted.
                return ExtensionResultStatusType.HANDLED_CONTINUE;
            }
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
