/*
 * Produces a ranked follower list. The date range comes from the wrapper's search form, and
 * SubscriberRepository.statFollowers supplies up to 20 rows ordered by new-subscriber count. Each
 * row becomes a FollowerStatDTO carrying its rank. An empty or null result sets zero pages and
 * zero count; otherwise every row lands on a single page, and HANDLED is returned either way.
 */
package io.lanrara.cms.statistic.service.extension;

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

@RegisterExtensionHandler(manager="rcmCmsProfileStatisticExtensionManager", priority = 100)
public class JpaCmsProfileStatisticExtensionHandlerImpl implements CmsProfileStatisticExtensionHandler{

  protected final SubscriberRepository subscriberRepository;

  public JpaCmsProfileStatisticExtensionHandlerImpl(SubscriberRepository subscriberRepository){
    this.subscriberRepository = subscriberRepository;
  }

  @Override
  public ExtensionResultStatusType statFollowers(ExtensionResultHolder<ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm>> erh) {
    ResponseListWrapper<FollowerStatDTO, FollowerStatSearchForm> listWrapper = erh.getResult();
    FollowerStatSearchForm searchForm = listWrapper.getSearchForm();
    // Dates go to the native query as text and are compared against the first ten characters of
    // date_created.
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();

    List<FollowerStat> stats = subscriberRepository.statFollowers(dateAt, dateAtUntil);

    if(CollectionUtils.isEmpty(stats)){
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    }else{
      listWrapper.setTotalCount(stats.size());
      listWrapper.setTotalPage(1);
      // Rank follows query order: the post-increment gives the first row 1, the second 2, and so
      // on.
      int rowNumber = 1;
      for(FollowerStat stat: stats){
        listWrapper.addListItem(
            new FollowerStatDTO(rowNumber++, stat.getUserId(),
                                stat.getLoginName(), stat.getNickname(),
                                stat.getCount())
          );
      }
    }
    return ExtensionResultStatusType.HANDLED;
  }

}
