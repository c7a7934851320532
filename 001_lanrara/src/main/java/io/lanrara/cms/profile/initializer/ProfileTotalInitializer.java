/*
 * Rebuilds all profile statistics from scratch once the application has started. When the
 * reset-statistic property is on, it first deletes every ProfileStatistic row inside a named
 * transaction. It then walks all articles and all comments and sends one
 * createOrIncreaseProfileStatistic request per item through ProfileManageService. Articles are
 * counted before comments. Both passes come after the delete, so counting starts from an empty
 * table.
 */
package io.lanrara.cms.profile.initializer;

import io.lanrara.cms.board.data.ArticleSearchForm;
import io.lanrara.cms.board.domain.Article;
import io.lanrara.cms.board.service.JpaArticleService;
import io.lanrara.cms.comment.data.CommentSearchForm;
import io.lanrara.cms.comment.domain.Comment;
import io.lanrara.cms.comment.service.extension.JpaCommentService;
import io.lanrara.cms.profile.dao.ProfileStatisticRepository;
import io.lanrara.cms.profile.data.ProfileStatisticRequest;
import io.lanrara.cms.profile.service.ProfileManageService;
import io.lanrara.cms.profile.service.extension.JpaProfileService;
import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.jpa.transaction.TransactionHelper;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * Runs as a Spring Boot ApplicationRunner once the context is ready. Order 1000 places it after
 * runners with lower order values.
 */
@Order(1000)
@Component
public class ProfileTotalInitializer implements ApplicationRunner {
    protected final JpaProfileService profileService;
    protected final ProfileStatisticRepository repository;
    protected final ProfileManageService profileManageService;
    protected final JpaArticleService articleService;
    protected final JpaCommentService commentService;

    /**
     * Bound from platform.config.cms.profile.reset-statistic. When the property is absent it
     * defaults to true, so the reset runs on every startup.
     */
    @Value("${platform.config.cms.profile.reset-statistic:true}")
    protected boolean resetStatistic;

    public ProfileTotalInitializer(JpaProfileService profileService,
                                   ProfileStatisticRepository repository,
                                   ProfileManageService profileManageService,
                                   JpaArticleService articleService,
                                   JpaCommentService commentService) {
        this.profileService = profileService;
        this.repository = repository;
        this.profileManageService = profileManageService;
        this.articleService = articleService;
        this.commentService = commentService;
    }


    @Override
    public void run(ApplicationArguments args) throws Exception {

        if(resetStatistic) {
            // The delete runs in its own transaction, created with PROPAGATION_REQUIRED, and that
            // transaction is finalized before the rebuild methods are called.
            TransactionStatus status = TransactionHelper.createTransaction("PROFILE_TOTAL_INITIALIZE", TransactionDefinition.PROPAGATION_REQUIRED);

            // Clears every statistic so the rebuild below does not add to counts left from earlier
            // runs.
            repository.deleteAll();

            TransactionHelper.finalizeTransaction(status, false);

            resetArticleStatistics();
            resetCommentStatistics();
        }
    }

    private void resetCommentStatistics() {
        // A single page large enough to hold every comment is read, so all comments are counted.
        CommentSearchForm searchForm = new CommentSearchForm().withPageSize(Integer.MAX_VALUE);

        Page<Comment> pages = commentService.searchComments(searchForm);

        // emptyIfNull turns a null content list into an empty one, so that case simply produces no
        // requests.
        for (Comment comment : CollectionUtils.emptyIfNull(pages.getContent())) {
            // Each comment counts toward its author's COMMENT statistic. It is keyed by the
            // comment's service id and its parent's entity id, so counts group under the commented item.
            ProfileStatisticRequest request = new ProfileStatisticRequest()
                    .withUser(comment.getUser())
                    .withProfileStatisticType(ProfileStatisticType.COMMENT)
                    .withServiceId(comment.getServiceId())
                    .withServiceEntityId(comment.getParentServiceEntityId());

            // Called once per comment. For example, a user with five comments under the same
            // parent item produces five calls with the same user, service id and entity id.
            profileManageService.createOrIncreaseProfileStatistic(request);
        }
    }

    private void resetArticleStatistics() {
        // A single page large enough to hold every article is read, so all articles are counted.
        ArticleSearchForm searchForm = new ArticleSearchForm().withPageSize(Integer.MAX_VALUE);

        Page<Article> pages = articleService.getArticles(searchForm);

        for (Article article : CollectionUtils.emptyIfNull(pages.getContent())) {
            // Each article counts toward its author's ARTICLE statistic. It is keyed by the
            // article's whole service identifier, not by a separate service id and parent entity
            // id as comments are.
            ProfileStatisticRequest request = new ProfileStatisticRequest()
                    .withUser(article.getUser())
                    .withProfileStatisticType(ProfileStatisticType.ARTICLE)
                    .withServiceIdentifier(article.getServiceIdentifier());

            // Called once per article, so each author gets as many calls as the articles they
            // wrote.
            profileManageService.createOrIncreaseProfileStatistic(request);
        }
    }
}
