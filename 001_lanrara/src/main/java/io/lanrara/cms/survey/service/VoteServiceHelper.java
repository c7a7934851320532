/*
 * Gives static code a VoteService bean, looked up from the application context on first use and
 * then cached in a static field.
 */
package io.lanrara.cms.survey.service;

import io.lanrara.common.configuration.ApplicationContextHolder;

public class VoteServiceHelper {

    private static VoteService voteService;

    public static VoteService getVoteService() {
        if (voteService == null) {
            voteService = ApplicationContextHolder.getBean(VoteService.class);
        }
        return voteService;
    }
}
