package io.lanrara.cms.campaign.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The fields of a campaign that stay editable after it is created, for the campaign named by id;
 * deletedAssets lists the URLs of the gallery assets to drop.
 */
@Getter
@Setter
public class CampaignUpdateForm extends AbstractCampaignForm<CampaignUpdateForm> implements HasId<CampaignUpdateForm> {

    private List<String> deletedAssets = new ArrayList<>();
}
