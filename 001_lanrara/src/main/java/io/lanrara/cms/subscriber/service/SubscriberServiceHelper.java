/*
 * Gives static access to the subscription service for code that does not use Spring injection. The
 * bean is fetched from ApplicationContextHolder on first use and reused afterwards.
 */
package io.lanrara.cms.subscriber.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.web.response.ResponseData;

public class SubscriberServiceHelper {
    /**
     * The check-then-set is not synchronized, so concurrent first calls may each perform the
     * lookup.
     */
    private static SubscriberManageService subscriberManageService;

    public static SubscriberManageService getSubscriberManageService() {
        if (subscriberManageService == null) {
            subscriberManageService = ApplicationContextHolder.getBean(SubscriberManageService.class);
        }
        return subscriberManageService;
    }

    public static Integer getProfilePublisherCount(String profileId) {
        final ResponseData<Integer> response = getSubscriberManageService().getProfilePublisherCount(profileId);
        // With SubscriberManageServiceImpl, a 0 here can mean either no publishers or a failed
        // lookup.
        return response.getData();
    }

    public static Integer getProfileSubscriberCount(String profileId) {
        final ResponseData<Integer> response = getSubscriberManageService().getProfileSubscriberCount(profileId);
        return response.getData();
    }
}
