/*
 * Gives every ArticleProcessExtensionHandler hook a default body that returns NOT_HANDLED and
 * never writes to the result holder, so a subclass overrides only the hooks it needs. The hooks
 * come in pre/post pairs around article create, update, status update, delete, active-status
 * update and view. ArticleNotificationExtensionHandler, for example, extends this class and
 * overrides only postCreateArticle and postUpdateArticleStatus, so every other hook it has still
 * reports NOT_HANDLED.
 */
package io.lanrara.cms.board.service.extension;

import io.lanrara.cms.board.data.ArticleActiveStatusRequest;
import io.lanrara.cms.board.data.ArticleCreateRequest;
import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.board.data.ArticleDeleteRequest;
import io.lanrara.cms.board.data.ArticleIdentifier;
import io.lanrara.cms.board.data.ArticleStatusRequest;
import io.lanrara.cms.board.data.ArticleUpdateRequest;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.util.List;

/**
 * Declared abstract although it has no abstract members, so it cannot be instantiated; only
 * subclasses can be.
 */
public abstract class AbstractArticleProcessExtensionHandler implements ArticleProcessExtensionHandler {

    /**
     * The holder is typed to ArticleDTO, so a handler that overrides this hook can put an article
     * into it; the default leaves it empty.
     */
    @Override
    public ExtensionResultStatusType preCreateArticle(ArticleCreateRequest request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postCreateArticle(ArticleDTO request) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Here the holder carries an ArticleUpdateRequest rather than a DTO, so an override can hand
     * back a request object; the default puts nothing in it.
     */
    @Override
    public ExtensionResultStatusType preUpdateArticle(ArticleUpdateRequest request, ExtensionResultHolder<ArticleUpdateRequest> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The only post hook that also takes a holder; the default ignores both arguments.
     */
    @Override
    public ExtensionResultStatusType postUpdateArticle(ArticleDTO request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType preUpdateArticleStatus(ArticleStatusRequest request) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postUpdateArticleStatus(ArticleStatusRequest request) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType preDeleteArticle(ArticleDeleteRequest request) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Receives a list of article DTOs rather than the delete request, so an override sees the
     * articles, not the criteria.
     */
    @Override
    public ExtensionResultStatusType postDeleteArticle(List<ArticleDTO> result) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType preUpdateArticleActiveStatus(ArticleActiveStatusRequest request) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postUpdateArticleActiveStatus(ArticleActiveStatusRequest request) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * The holder is typed to ArticleDTO, so an override can supply an article for the view; the
     * default leaves it unset.
     */
    @Override
    public ExtensionResultStatusType preViewArticle(ArticleIdentifier request, ExtensionResultHolder<ArticleDTO> erh) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postViewArticle(ArticleIdentifier request, ArticleDTO result) throws Exception {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
