/*
 * Spring service bean named by NAME that passes the whistle statistic handler interface to the
 * ExtensionManager base; handlers refer to it through that constant.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(CmsWhistleStatisticExtensionManager.NAME)
public class CmsWhistleStatisticExtensionManager extends ExtensionManager<CmsWhistleStatisticExtensionHandler> {
  public static final String NAME = "rcmCmsWhistleStatisticExtensionManager";

  public CmsWhistleStatisticExtensionManager() {
    super(CmsWhistleStatisticExtensionHandler.class);
  }

}
