/*
 * Keeps per-user article counters in step with article creation and deletion, as a handler that
 * the manager named in its annotation invokes after those operations. After a create it raises the
 * ARTICLE statistic of the user signed in at the time, keyed by the article's service identifier;
 * after a delete it lowers the statistic of each deleted article's own author, keyed by that
 * article's identifier. Both methods only build request forms and hand them to
 * ProfileManageService.
 */
package io.lanrara.cms.board.service.extension.process;

import io.lanrara.cms.board.data.ArticleDTO;
import io.lanrara.cms.profile.data.ProfileStatisticDeleteRequest;
import io.lanrara.cms.profile.data.ProfileStatisticRequest;
import io.lanrara.cms.profile.service.ProfileManageService;
import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(manager = "rcmArticleProcessExtensionManager", priority = 300)
public class ProfileStatisticProcessExtensionHandler extends AbstractArticleProcessExtensionHandler {

    protected final ProfileManageService profileManageService;

    public ProfileStatisticProcessExtensionHandler(ProfileManageService profileManageService) {
        this.profileManageService = profileManageService;
    }

    @Override
    public ExtensionResultStatusType postCreateArticle(ArticleDTO request) throws Exception {
        // The creator is taken from the current session, not from the DTO, so a create with no
        // signed-in user is reported as NOT_HANDLED and no counter changes.
        User user = UserServiceHelper.getCurrentUserData();

        if (user == null) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }

        ProfileStatisticRequest form = new ProfileStatisticRequest()
                .withUser(user)
                .withProfileStatisticType(ProfileStatisticType.ARTICLE)
                .withServiceIdentifier(request.getServiceIdentifier());

        this.profileManageService.createOrIncreaseProfileStatistic(form);

        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public ExtensionResultStatusType postDeleteArticle(List<ArticleDTO> result) throws Exception {

        for(ArticleDTO dto : result) {

            // Articles with a null or empty user id are skipped, so anonymous articles never lower
            // anyone's count; the rest are sent one request each.
            if (StringUtils.isNotEmpty(dto.getUserId())) {
                ProfileStatisticDeleteRequest request = new ProfileStatisticDeleteRequest()
                        .withUserId(dto.getUserId())
                        .withProfileStatisticType(ProfileStatisticType.ARTICLE);
                // The identifier array holds just this article, so each decrease call targets a
                // single identifier.
                request.addIdentifiers(new ServiceIdentifier[]{dto.getIdentifier()});

                this.profileManageService.decreaseProfileStatistic(request);
            }
        }

        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }
}
