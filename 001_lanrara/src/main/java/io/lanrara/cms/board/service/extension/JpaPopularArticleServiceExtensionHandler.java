/*
 * Serves popular-article search, creation, viewing, update and bulk deletion for the extension
 * manager named in the annotation, storing through JpaPopularArticleService. Each handler writes
 * its outcome into the given ExtensionResultHolder and returns HANDLED, unless an exception
 * escapes first. Every lookup by id goes through getPopularArticle, which turns a null id or a
 * missing entity into a PopularArticleException before anything is saved or deleted. Entities
 * leave this class only as DTOs produced by build.
 */
package io.lanrara.cms.board.service.extension;

import com.querydsl.core.types.Predicate;

import io.lanrara.cms.board.data.PopularArticleCreateForm;
import io.lanrara.cms.board.data.PopularArticleDTO;
import io.lanrara.cms.board.data.PopularArticleSearchForm;
import io.lanrara.cms.board.data.PopularArticleUpdateForm;
import io.lanrara.cms.board.domain.PopularArticle;
import io.lanrara.cms.board.domain.QPopularArticle;
import io.lanrara.cms.board.service.JpaPopularArticleService;
import io.lanrara.cms.board.service.exception.PopularArticleErrorType;
import io.lanrara.cms.board.service.exception.PopularArticleException;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.search.data.QueryDslSearchContext;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

@RegisterExtensionHandler(manager = "rcmArticleServiceExtensionManager", priority = 200)
public class JpaPopularArticleServiceExtensionHandler extends AbstractArticleServiceExtensionHandler {

    protected final JpaPopularArticleService service;

    @Override
    public ExtensionResultStatusType searchPopularArticles(ExtensionResultHolder<ResponseListWrapper<PopularArticleDTO,
            PopularArticleSearchForm>> erh) {
        // The wrapper arrives already holding the search form. Its form drives the predicate and
        // paging, and results are appended to the same wrapper, which is set back into the holder.
        ResponseListWrapper<PopularArticleDTO, PopularArticleSearchForm> listWrapper = erh.getResult();
        QueryDslSearchContext context = new QueryDslSearchContext(QPopularArticle.popularArticle,
                PopularArticle.class, listWrapper.getSearchForm());
        Predicate predicate = context.getSearchPredicate();
        Pageable pageable = context.getPageable();
        Page<PopularArticle> pages = this.service.getPopularArticles(predicate, pageable);
        // Totals come from the page query, so they cover all matches, not only the items on this
        // page.
        listWrapper.setTotalCount(pages.getTotalElements());
        listWrapper.setTotalPage(pages.getTotalPages());
        // emptyIfNull guards against null page content. An empty page still sets the totals but
        // adds no items.
        for (PopularArticle article : CollectionUtils.emptyIfNull(pages.getContent())) {
            listWrapper.addListItem(build(article));
        }
        erh.setResult(listWrapper);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Copies the entity fields one to one, with no transformation, so the DTO mirrors the stored
     * state.
     */
    private PopularArticleDTO build(PopularArticle article) {
        return new PopularArticleDTO()
                .withId(article.getId())
                .withAlias(article.getAlias())
                .withName(article.getName())
                .withDescription(article.getDescription())
                .withRefreshMinutes(article.getRefreshMinutes())
                .withTargetBoards(article.getTargetBoards())
                .withAudit(article.getAudit())
                .withServiceId(article.getServiceId())
                .withServiceAlias(article.getServiceAlias());
    }

    @Override
    public ExtensionResultStatusType createPopularArticle(PopularArticleCreateForm form,
                                                          ExtensionResultHolder<Long> erh) throws Exception {
        PopularArticle popularArticle = PopularArticle.create(form);
        // The id is read from the entity that save returns, not from the one passed in, so an id
        // assigned during saving reaches the caller.
        popularArticle = this.service.save(popularArticle);
        erh.setResult(popularArticle.getId());
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType viewPopularArticle(Long id, ExtensionResultHolder<PopularArticleDTO> erh) throws Exception {
        PopularArticle article = getPopularArticle(id);
        erh.setResult(build(article));
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * A null id fails with ID_REQUIRED before any query. An id with no row fails with NOT_FOUND.
     */
    protected PopularArticle getPopularArticle(Long id) throws PopularArticleException {
        if (id == null)
            throw new PopularArticleException(PopularArticleErrorType.ID_REQUIRED);
        Optional<PopularArticle> optional = this.service.findById(id);
        if (optional.isEmpty()) {
            throw new PopularArticleException(PopularArticleErrorType.NOT_FOUND);
        }
        PopularArticle article = optional.get();
        return article;
    }

    @Override
    public ExtensionResultStatusType updatePopularArticle(PopularArticleUpdateForm form,
                                                          ExtensionResultHolder<Boolean> erh) throws Exception {
        // Loads the existing entity and changes it in place before saving. An unknown id throws
        // before the form is applied.
        PopularArticle article = getPopularArticle(form.getId());
        article.update(form);
        this.service.save(article);
        erh.setResult(true);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType deletePopularArticles(MultipleIdForm form,
                                                           ExtensionResultHolder<Boolean> erh) throws Exception {
        // Every id is resolved before anything is deleted. With ids [1, 99] where 99 does not
        // exist, NOT_FOUND is thrown, deleteAll is never called and article 1 stays.
        List<PopularArticle> articles = new ArrayList<>();
        for (Long id : form.getIds()) {
            PopularArticle article = getPopularArticle(id);
            articles.add(article);
        }

        // An empty id list leaves nothing to delete and reports false. Otherwise the result is
        // whatever deleteAll returns.
        if (CollectionUtils.isNotEmpty(articles)) {
            boolean result = this.service.deleteAll(articles);
            erh.setResult(result);
        } else {
            erh.setResult(false);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * The service is supplied by the constructor and kept final, and every handler method uses it.
     */
    public JpaPopularArticleServiceExtensionHandler(final JpaPopularArticleService service) {
        this.service = service;
    }

}
