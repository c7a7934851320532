/*
 * Declares the article lifecycle extension point: a pre and a post hook for create, update, status
 * change, delete, active status change and view, each returning a status to the caller and allowed
 * to throw any Exception. AbstractArticleProcessExtensionHandler gives no-op defaults, and
 * ArticleProcessExtensionManager manages implementations of this type.
 */
package io.lanrara.cms.board.service.extension.process;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.util.List;

public interface ArticleProcessExtensionHandler extends ExtensionHandler {
    /**
     * preCreateArticle and preViewArticle get an ArticleDTO holder, while preUpdateArticle gets a
     * holder of the update request type itself.
     */
    ExtensionResultStatusType preCreateArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;
    ExtensionResultStatusType postCreateArticle(ArticleDTO request) throws Exception;
    ExtensionResultStatusType preUpdateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleUpdateRequest> erh) throws Exception;
    ExtensionResultStatusType postUpdateArticle(ArticleDTO request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;
    ExtensionResultStatusType preUpdateArticleStatus(ArticleStatusRequest request) throws Exception;
    ExtensionResultStatusType postUpdateArticleStatus(ArticleStatusRequest request) throws Exception;
    ExtensionResultStatusType preDeleteArticle(ArticleDeleteRequest request) throws Exception;
    /**
     * Post-delete receives a list of ArticleDTO instead of the delete request.
     */
    ExtensionResultStatusType postDeleteArticle(List<ArticleDTO> result) throws Exception;
    ExtensionResultStatusType preUpdateArticleActiveStatus(ArticleActiveStatusRequest request) throws Exception;
    ExtensionResultStatusType postUpdateArticleActiveStatus(ArticleActiveStatusRequest request) throws Exception;
    ExtensionResultStatusType preViewArticle(ArticleIdentifier request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;
    /**
     * postViewArticle gets both the identifier used and the resulting article.
     */
    ExtensionResultStatusType postViewArticle(ArticleIdentifier request, ArticleDTO result) throws Exception;
}
