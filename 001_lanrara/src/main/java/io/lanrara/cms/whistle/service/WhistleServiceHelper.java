/*
 * Static access point for filing a whistle report without injecting WhistleManageService. The bean
 * is fetched by type on first use and cached in a static field.
 */
package io.lanrara.cms.whistle.service;

import io.lanrara.cms.whistle.data.WhistleReport;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.web.response.ResponseWrapper;

public class WhistleServiceHelper {

    private static WhistleManageService whistleManageService;

    /**
     * Looked up by type, so it needs exactly one WhistleManageService bean in the context. No
     * locking is used.
     */
    private static WhistleManageService getWhistleManageService() {
        if (whistleManageService == null) {
            whistleManageService = ApplicationContextHolder.getBean(WhistleManageService.class);
        }
        return whistleManageService;
    }

    public static ResponseWrapper<Boolean> reportWhistle(WhistleReport report) {
        return getWhistleManageService().reportWhistle(report).getBody();
    }

}
