/*
 * Keeps a per-user COMMENT statistic in the profile service in step with comments. On creation it
 * creates or increases the current user's statistic keyed by the comment's service id and parent
 * service entity id. On deletion it decreases, for each deleted comment that has a user id, the
 * statistic of that comment's author under the same key pair. Both paths must build the key from
 * the same two values for the decrease to hit the counter that creation raised.
 */
package io.lanrara.cms.comment.service.extension.process;

import io.lanrara.cms.comment.data.CommentDTO;
import io.lanrara.cms.comment.data.CommentDeleteRequest;
import io.lanrara.cms.comment.data.CommentIdentifier;
import io.lanrara.cms.profile.data.ProfileStatisticDeleteRequest;
import io.lanrara.cms.profile.data.ProfileStatisticRequest;
import io.lanrara.cms.profile.service.ProfileManageService;
import io.lanrara.cms.profile.service.type.ProfileStatisticType;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(priority = 200, manager = CommentProcessExtensionManager.NAME)
public class ProfileStatisticCommentProcessExtensionHandler extends AbstractCommentProcessExtensionHandler {
    protected final ProfileManageService profileManageService;
    public ProfileStatisticCommentProcessExtensionHandler(ProfileManageService profileManageService) {
        this.profileManageService = profileManageService;
    }

    @Override
    public ExtensionResultStatusType postCreateComment(CommentDTO dto, ExtensionResultHolder<CommentDTO> resultHolder) throws Exception {
        // The statistic goes to the logged-in user, not to the DTO's user id; with no current user
        // nothing is recorded.
        User user = UserServiceHelper.getCurrentUserData();
        // Only article-alias comments are counted on creation; the delete path below does not
        // check the alias.
        if (user != null && dto.getServiceAlias().equals(DEFAULT_SERVICE_ALIAS)) {
            CommentIdentifier identifier = dto.getIdentifier();
            ProfileStatisticRequest form = new ProfileStatisticRequest()
                    .withUser(user)
                    .withProfileStatisticType(ProfileStatisticType.COMMENT)
                    .withServiceId(identifier.getServiceId())
                    .withServiceEntityId(identifier.getParentServiceEntityId());
            profileManageService.createOrIncreaseProfileStatistic(form);
            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType postDeleteComments(CommentDeleteRequest request, List<CommentDTO> deletedComments, Boolean result) {
        if (result) {
            // emptyIfNull makes a null list loop zero times, yet the hook still returns
            // HANDLED_CONTINUE whenever result is true.
            for (CommentDTO comment : CollectionUtils.emptyIfNull(deletedComments)) {
                // Comments without a user id have no owner statistic to decrease and are skipped.
                if (StringUtils.isNotEmpty(comment.getUserId())) {
                    CommentIdentifier commentIdentifier = comment.getIdentifier();
                    // The key uses the same service id and parent entity id as on creation; its
                    // remaining two parts stay null.
                    ServiceIdentifier identifier = ServiceIdentifier.create(commentIdentifier.getServiceId(), commentIdentifier.getParentServiceEntityId(), null, null);
                    ProfileStatisticDeleteRequest deleteRequest = new ProfileStatisticDeleteRequest()
                            .withUserId(comment.getUserId())
                            .withProfileStatisticType(ProfileStatisticType.COMMENT)
                            .addIdentifiers(identifier);
                    // One decrease call is made per deleted comment, so two deleted comments by
                    // the same user under one parent give two calls.
                    profileManageService.decreaseProfileStatistic(deleteRequest);
                }
            }
            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
