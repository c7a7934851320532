/*
 * Fills a caller-supplied list wrapper with inquiry statistics for a date range read from that
 * wrapper's own search form. Both methods follow the same path: read the form, turn both bounds
 * into strings, run one InquiryRepository query, then set the totals and append one DTO per
 * returned row. Nothing is paged, so a non-empty result is reported as one page holding every row.
 * Each method returns HANDLED whatever the query yields.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.cms.inquiry.dao.InquiryRepository;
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

@RegisterExtensionHandler(manager="rcmCmsInquiryStatisticExtensionManager", priority = 100)
public class JpaCmsInquiryStatisticExtensionHandler implements CmsInquiryStatisticExtensionHandler{

  protected final InquiryRepository inquiryRepository;

  public JpaCmsInquiryStatisticExtensionHandler(InquiryRepository inquiryRepository){
    this.inquiryRepository = inquiryRepository;
  }

  @Override
  public ExtensionResultStatusType getInquiryCounts(ExtensionResultHolder<ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm>> erh) {

    // The wrapper is filled in place and only a status is returned, so callers read the rows back
    // from this same object.
    ResponseListWrapper<TypedCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    // Bounds are passed as their toString text, so the query compares strings; a null date throws
    // NullPointerException here before any query runs.
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();


    List<TypedCount> list = inquiryRepository.statInquiries(dateAt, dateAtUntil);

    // CollectionUtils.isEmpty also treats a null list as empty, which gives zero pages and zero
    // count.
    if(CollectionUtils.isEmpty(list)){
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    }else{
      // The count equals the number of rows returned, so 4 rows give a count of 4 on page 1.
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);

      for(TypedCount count: list){
        listWrapper.addListItem(new TypedCountDTO(count));
      }
    }

    return ExtensionResultStatusType.HANDLED;
  }

  @Override
  public ExtensionResultStatusType getInquiryDailyCounts(ExtensionResultHolder<ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm>> erh) {

    ResponseListWrapper<ItemDailyCountDTO, StatisticCountSearchForm> listWrapper = erh.getResult();
    StatisticCountSearchForm searchForm = listWrapper.getSearchForm();
    String dateAt = searchForm.getDateAt().toString();
    String dateAtUntil = searchForm.getDateAtUntil().toString();


    List<ItemDailyCount> list = inquiryRepository.statDailyInquiries(dateAt, dateAtUntil);

    if(CollectionUtils.isEmpty(list)){
      listWrapper.setTotalPage(0);
      listWrapper.setTotalCount(0);
    }else{
      listWrapper.setTotalCount(list.size());
      listWrapper.setTotalPage(1);
      for(ItemDailyCount count: list){
        listWrapper.addListItem(new ItemDailyCountDTO(count));
      }
    }

    return ExtensionResultStatusType.HANDLED;
  }

}
