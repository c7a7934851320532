/*
 * Declares the HTTP contract for campaigns as Spring MVC mapping annotations on an interface, so
 * an implementing controller inherits the routes and parameter bindings. Campaign create, read,
 * update and delete sit under /cms/campaigns, participant reads and deletes nest under a campaign
 * id, and the apply routes pair a POST that performs an application with a GET that reads the
 * current result. Each method returns a ResponseEntity around a ResponseWrapper or
 * ResponseListWrapper, and the list form also carries the search form type.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.campaign.data.CampaignApplyResultDTO;
import io.lanrara.cms.campaign.data.CampaignCreateForm;
import io.lanrara.cms.campaign.data.CampaignDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantDTO;
import io.lanrara.cms.campaign.data.CampaignParticipantSearchForm;
import io.lanrara.cms.campaign.data.CampaignSearchForm;
import io.lanrara.cms.campaign.data.CampaignUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of campaigns: managing them, their participants, and applying as the signed-in user.
 */
public interface CampaignEndpoint {

    @GetMapping("/cms/campaigns")
    ResponseEntity<ResponseListWrapper<CampaignDTO, CampaignSearchForm>> searchCampaigns(@ModelAttribute CampaignSearchForm searchForm);

    @PostMapping("/cms/campaigns")
    ResponseEntity<ResponseWrapper<Long>> createCampaign(@RequestBody CampaignCreateForm form);

    @GetMapping("/cms/campaigns/{campaignId}")
    ResponseEntity<ResponseWrapper<CampaignDTO>> viewCampaign(@PathVariable("campaignId") Long campaignId);

    @GetMapping("/cms/campaigns/alias/{alias}")
    ResponseEntity<ResponseWrapper<CampaignDTO>> viewCampaignByAlias(@PathVariable("alias") String alias);

    /**
     * The id comes from the path and the changes come from the JSON body, so the implementation
     * receives them as two separate arguments.
     */
    @PutMapping("/cms/campaigns/{campaignId}")
    ResponseEntity<ResponseWrapper<Boolean>> updateCampaign(@PathVariable("campaignId") Long campaignId, @RequestBody CampaignUpdateForm form);

    /**
     * Bulk delete carries its ids as a MultipleIdForm in the body of the DELETE request rather
     * than in the path.
     */
    @DeleteMapping("/cms/campaigns")
    ResponseEntity<ResponseWrapper<Boolean>> deleteCampaigns(@RequestBody MultipleIdForm form);

    /**
     * The active flag is optional here, and Spring passes null when the query parameter is absent,
     * so an implementation sees three states. Compare changeActiveStatus below, where the flag is
     * a required primitive.
     */
    @PutMapping("/cms/campaigns/{campaignId}/active")
    ResponseEntity<ResponseWrapper<Boolean>> setActive(@PathVariable("campaignId") Long campaignId,
                                                       @RequestParam(name = "active", required = false) Boolean active);

    @GetMapping("/cms/campaigns/{campaignId}/participants")
    ResponseEntity<ResponseListWrapper<CampaignParticipantDTO, CampaignParticipantSearchForm>> searchParticipants(
            @PathVariable("campaignId") Long campaignId, @ModelAttribute CampaignParticipantSearchForm searchForm);

    @GetMapping("/cms/campaigns/{campaignId}/participants/{participantId}")
    ResponseEntity<ResponseWrapper<CampaignParticipantDTO>> viewCampaignParticipant(@PathVariable("campaignId") Long campaignId,
                                                                                    @PathVariable("participantId") Long participantId);

    @DeleteMapping("/cms/campaigns/{campaignId}/participants")
    ResponseEntity<ResponseWrapper<Boolean>> deleteParticipants(@PathVariable("campaignId") Long campaignId, @RequestBody MultipleIdForm form);

    /**
     * Neither apply route takes a user id among its parameters. The POST and the GET share one
     * path and differ only by HTTP method.
     */
    @PostMapping("/cms/campaigns/{campaignId}/apply")
    ResponseEntity<ResponseWrapper<CampaignApplyResultDTO>> applyCampaign(@PathVariable("campaignId") Long campaignId);

    @GetMapping("/cms/campaigns/{campaignId}/apply")
    ResponseEntity<ResponseWrapper<CampaignApplyResultDTO>> viewCurrentApplyResult(@PathVariable("campaignId") Long campaignId);

    @PostMapping("/cms/campaigns/export")
    ResponseEntity<ResponseWrapper<String>> createCampaignExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);

    /**
     * The flag is a required primitive boolean, so Spring rejects a request without an active
     * parameter with a 400 before the handler runs. For example, PUT
     * /cms/campaigns/7/active-status?active=false passes false for campaign 7.
     */
    @PutMapping("/cms/campaigns/{campaignId}/active-status")
    ResponseEntity<ResponseWrapper<Boolean>> changeActiveStatus(@PathVariable("campaignId") Long campaignId,
                                                                @RequestParam("active") boolean active);
}
