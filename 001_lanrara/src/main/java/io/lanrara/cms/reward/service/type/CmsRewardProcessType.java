/*
 * Declares reward process types for board, survey and campaign activity, each a RewardProcessType
 * with two RewardProcessSubType children attached through addSubTypes. Numeric codes repeat across
 * groups (200 is used by both BOARD_COMMENT and SURVEY_APPLY, 100 by both BOARD_APPROVE and
 * CAMPAIGN_APPLY), so a subtype number alone does not identify it; the string names are distinct.
 */
package io.lanrara.cms.reward.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.event.reward.service.type.RewardProcessSubType;
import io.lanrara.event.reward.service.type.RewardProcessType;

import org.springframework.context.annotation.Configuration;

@Configuration
public class CmsRewardProcessType {

    // 게시판
    public static final RewardProcessSubType BOARD_APPROVE = new RewardProcessSubType(100, "BOARD_APPROVE", "Board approve", "게시물 작성(승인)", "board.approve");
    public static final RewardProcessSubType BOARD_COMMENT = new RewardProcessSubType(200, "BOARD_COMMENT", "Board comment", "게시물 댓글 작성", "board.comment");
    /**
     * Subtypes must stay declared above their parent, because static fields initialize in textual
     * order; moving this line above BOARD_APPROVE would pass nulls into addSubTypes. BOARD also
     * passes an extra false argument that SURVEY and CAMPAIGN omit.
     */
    public static final RewardProcessType BOARD = new RewardProcessType(100, "BOARD", "Board", "게시판", "board", "BOARD", false)
            .addSubTypes(new EnumType[]{BOARD_APPROVE, BOARD_COMMENT});

    // 설문
    public static final RewardProcessSubType SURVEY_APPLY = new RewardProcessSubType(200, "SURVEY_APPLY", "Survey apply", "설문 참여", "survey.apply");
    public static final RewardProcessSubType SURVEY_COMMENT = new RewardProcessSubType(300, "SURVEY_COMMENT", "Survey comment", "설문 댓글 작성", "survey.comment");
    public static final RewardProcessType SURVEY = new RewardProcessType(200, "SURVEY", "Survey", "설문조사", "survey", "SURVEY")
            .addSubTypes(new EnumType[]{SURVEY_APPLY, SURVEY_COMMENT});

    // 캠페인
    public static final RewardProcessSubType CAMPAIGN_APPLY = new RewardProcessSubType(100, "CAMPAIGN_APPLY", "Campaign apply", "캠페인 참여", "campaign.apply");
    public static final RewardProcessSubType CAMPAIGN_PARTICIPATE = new RewardProcessSubType(200, "CAMPAIGN_PARTICIPATE", "Campaign participated", "캠페인 목표 달성", "campaign.participated");
    public static final RewardProcessType CAMPAIGN = new RewardProcessType(300, "CAMPAIGN", "Campaign", "캠페인", "campaign", "CAMPAIGN")
            .addSubTypes(new EnumType[]{CAMPAIGN_APPLY, CAMPAIGN_PARTICIPATE});

}
