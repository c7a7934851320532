/*
 * Spring service bean named by NAME that passes the inquiry statistic handler interface to the
 * ExtensionManager base; handlers refer to it through that constant.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(CmsInquiryStatisticExtensionManager.NAME)
public class CmsInquiryStatisticExtensionManager extends ExtensionManager<CmsInquiryStatisticExtensionHandler> {
  public static final String NAME = "rcmCmsInquiryStatisticExtensionManager";

  public CmsInquiryStatisticExtensionManager() {
    super(CmsInquiryStatisticExtensionHandler.class);
  }

}
