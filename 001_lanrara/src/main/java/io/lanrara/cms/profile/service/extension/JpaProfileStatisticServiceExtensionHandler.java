/*
 * Builds a follower ranking for a date range by querying SubscriberRepository, and registers with
 * ProfileStatisticManageExtensionManager at priority 100. Every row is returned in a single page.
 */
package io.lanrara.cms.profile.service.extension;

import io.lanrara.cms.statistic.data.FollowerStat;
import io.lanrara.cms.statistic.data.FollowerStatDTO;
import io.lanrara.cms.statistic.data.FollowerStatSearchForm;
import io.lanrara.cms.subscriber.dao.SubscriberRepository;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@RegisterExtensionHandler(
        manager = ProfileStatisticManageExtensionManager.NAME,
        priority = 100
)
public class JpaProfileStatisticServiceExtensionHandler implements ProfileStatisticManageExtensionHandler {

    protected final SubscriberRepository subscriberRepository;

    public JpaProfileStatisticServiceExtensionHandler(
            SubscriberRepository subscriberRepository
    ) {
        this.subscriberRepository = subscriberRepository;
    }

    @Override
    public ExtensionResultStatusType statFollowers(ExtensionResultHolder<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> erh) {
        ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> listWrapper = erh.getResult();

        // The wrapper and its search form must already be in the holder, and the results are added
        // to that wrapper.
        FollowerStatSearchForm searchForm = listWrapper.getSearchForm();

        // Both bounds must be set; they reach the repository as their toString forms.
        String dateAt = searchForm.getDateAt().toString();
        String dateAtUntil = searchForm.getDateAtUntil().toString();

        List<FollowerStat> stats = subscriberRepository.statFollowers(dateAt, dateAtUntil);
        // A null or empty result reports zero rows and zero pages.
        if (CollectionUtils.isEmpty(stats)) {
            listWrapper.setTotalPage(0L);
            listWrapper.setTotalCount(0L);
        } else {
            // All rows fit in one page, so the page count is 1 and the total equals the row count.
            listWrapper.setTotalCount(stats.size());
            listWrapper.setTotalPage(1L);

            // Row numbers start at 1 and follow the repository's order. Example: three rows get 1,
            // 2 and 3, with total count 3.
            int rowNumber = 1;
            for (FollowerStat stat : stats) {
                listWrapper.addListItem(new FollowerStatDTO(rowNumber++, stat.getUserId(), stat.getLoginName(), stat.getNickname(), stat.getCount()));
            }
        }

        return ExtensionResultStatusType.HANDLED;
    }
}
