/*
 * Contract for hooks that run before and after article operations, with one pre/post pair each for
 * create, update, status update, delete, active-status update and view. Every hook returns an
 * ExtensionResultStatusType and declares Exception. The create, update and view pre hooks and
 * postUpdateArticle also take an ExtensionResultHolder through which a result can be passed back.
 * ArticleProcessExtensionManager is typed to this interface, and
 * AbstractArticleProcessExtensionHandler supplies NOT_HANDLED defaults for all hooks.
 */
package io.lanrara.cms.board.service.extension;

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

/**
 * Extends ExtensionHandler, which is the bound that lets ExtensionManager be typed to it.
 */
public interface ArticleProcessExtensionHandler extends ExtensionHandler {

    /**
     * The create pre hook's holder is typed to ArticleDTO, so it can carry an article back instead
     * of only a status.
     */
    ExtensionResultStatusType preCreateArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    ExtensionResultStatusType postCreateArticle(ArticleDTO request) throws Exception;

    /**
     * The update pre hook's holder carries an ArticleUpdateRequest, unlike the other holders,
     * which carry results.
     */
    ExtensionResultStatusType preUpdateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleUpdateRequest> erh) throws Exception;

    ExtensionResultStatusType postUpdateArticle(ArticleDTO request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    ExtensionResultStatusType preUpdateArticleStatus(ArticleStatusRequest request) throws Exception;

    ExtensionResultStatusType postUpdateArticleStatus(ArticleStatusRequest request) throws Exception;

    ExtensionResultStatusType preDeleteArticle(ArticleDeleteRequest request) throws Exception;

    /**
     * Gets a list of article DTOs rather than the delete request.
     */
    ExtensionResultStatusType postDeleteArticle(List<ArticleDTO> result) throws Exception;

    ExtensionResultStatusType preUpdateArticleActiveStatus(ArticleActiveStatusRequest request) throws Exception;

    ExtensionResultStatusType postUpdateArticleActiveStatus(ArticleActiveStatusRequest request) throws Exception;

    ExtensionResultStatusType preViewArticle(ArticleIdentifier request, ExtensionResultHolder<ArticleDTO> erh) throws Exception;

    ExtensionResultStatusType postViewArticle(ArticleIdentifier request, ArticleDTO result) throws Exception;
}
