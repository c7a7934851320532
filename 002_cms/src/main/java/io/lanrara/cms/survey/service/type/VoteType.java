package io.lanrara.cms.survey.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of a vote, stored in T_VOTE.VOTE_TYPE; GENERAL is the only kind so far.
 */
public class VoteType extends EnumType<VoteType> {

    public static final VoteType GENERAL = new VoteType(10, "GENERAL", "General", "일반 투표", "general");

    public VoteType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private VoteType() {
    }
}
