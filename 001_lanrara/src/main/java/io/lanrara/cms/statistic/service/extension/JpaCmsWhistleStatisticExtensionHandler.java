/*
 * Fills a caller-supplied list wrapper with whistle statistics for the date range held in that
 * wrapper's search form. getWhistleCounts uses WhistleRepository.statWhistles and wraps its rows
 * as TypedCountDTO. getWhistleDailyCounts uses the repository's getWhistleDailyCounts and wraps
 * its rows as ItemDailyCountDTO. Both convert the bounds to strings, report at most a single page,
 * and return HANDLED even when no rows come back.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.cms.whistle.dao.WhistleRepository;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.statistic.data.ItemDailyCount;
import io.lanrara.common.statistic.data.ItemDailyCountDTO;
import io.lanrara.common.statistic.data.StatisticCountSearchForm;
import io.lanrara.common.statistic.data.TypedCount;
import io.lanrara.common.statistic.data.TypedCountDTO;
import io.lanrara.common.web.response.ResponseListWrapper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@RegisterExtensionHandler(manager="rcmCmsWhistleStatisticExtensionManager", priority = 100)
public class JpaCmsWhistleStatisticExtensionHandler implements CmsWhistleStatisticExtensionHandler{

  /**
   * The query source for both methods, fixed at construction.
   */
  protected final WhistleRepository whistleRepository;

  public JpaCmsWhistleStatisticExtensionHandler(WhistleRepository whistleRepository){
    this.whistleRepository = whistleRepository;
  }

  @Override
  public ExtensionResultStatusType getWhistleCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {

    // The result object is changed rather than replaced, so the caller sees the rows through the
    // holder it passed in.
    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    // toString supplies the textual form that the repository compares against; if either bound is
    // null, this throws before any query runs.
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();

    List<TypedCount> list = whistleRepository.statWhistles(dateAt, dateAtUntil);

    // A null list counts as empty here, so the wrapper shows zero pages and zero count.
    if(CollectionUtils.isEmpty(list)){
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    }else{
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);
      for(TypedCount count: list){
        listWrapper.addListItem(new TypedCountDTO(count));
      }
    }

    return ExtensionResultStatusType.HANDLED;
  }

  @Override
  public ExtensionResultStatusType getWhistleDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh) {
    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();

    List<ItemDailyCount> list = whistleRepository.getWhistleDailyCounts(dateAt, dateAtUntil);

    if(CollectionUtils.isEmpty(list)){
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    }else{
      // Totals mirror the row count, so 7 daily rows give a count of 7 and one page.
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);
      for(ItemDailyCount count: list){
        listWrapper.addListItem(new ItemDailyCountDTO(count));
      }
    }

    return ExtensionResultStatusType.HANDLED;
  }
}
