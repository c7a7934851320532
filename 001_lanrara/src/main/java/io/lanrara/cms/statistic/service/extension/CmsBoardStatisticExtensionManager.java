/*
 * Spring service bean registered under NAME that gives the board statistic handler interface to
 * the ExtensionManager base; handlers join it by naming NAME in @RegisterExtensionHandler.
 */
package io.lanrara.cms.statistic.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(CmsBoardStatisticExtensionManager.NAME)
public class CmsBoardStatisticExtensionManager extends ExtensionManager<CmsBoardStatisticExtensionHandler> {
  public static final String NAME = "rcmCmsBoardStatisticExtensionManager";

  public CmsBoardStatisticExtensionManager() {
    super(CmsBoardStatisticExtensionHandler.class);
  }

}
