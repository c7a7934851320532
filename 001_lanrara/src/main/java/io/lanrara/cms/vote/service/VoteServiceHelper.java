/*
 * Fetches the VoteService bean from the application context on first call and returns that same
 * instance afterwards.
 */
package io.lanrara.cms.vote.service;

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
