/*
 * Declares absolute routes under /cms/pages: pages by numeric id, a live-page lookup by URL, and
 * the field groups linked to a page under /{id}/field-groups. Single deletes use /{id}, and bulk
 * deletes send a body to the collection path. Create answers only the new Long id. Field groups in
 * a page are read by xref id but deleted by field group ids.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.page.data.PageCreateForm;
import io.lanrara.cms.page.data.PageDTO;
import io.lanrara.cms.page.data.PageDeleteForm;
import io.lanrara.cms.page.data.PageFetchForm;
import io.lanrara.cms.page.data.PageFieldUpdateForm;
import io.lanrara.cms.page.data.PageSearchForm;
import io.lanrara.cms.page.data.PageUpdateForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the pages (and components) of the sites, and of the field groups linked to them.
 */
public interface PageEndpoint {

    @GetMapping("/cms/pages")
    ResponseEntity<ResponseListWrapper<PageDTO, PageSearchForm>> searchPages(@ModelAttribute PageSearchForm searchForm);

    /**
     * The id is bound as a Long, so a segment that isn't a number fails conversion before the
     * method runs.
     */
    @GetMapping("/cms/pages/{id}")
    ResponseEntity<ResponseWrapper<PageDTO>> getPage(@PathVariable("id") Long id);

    /**
     * The live page at a URL: the rest of the path after /cms/pages/url is the page URL, e.g.
     * /cms/pages/url/info for "/info". The optional body names the site.
     */
    @RequestMapping(value = "/cms/pages/url/{*url}", method = {RequestMethod.GET, RequestMethod.POST})
    ResponseEntity<ResponseWrapper<PageDTO>> getPageByUrl(@PathVariable("url") String url,
                                                          @RequestBody(required = false) PageFetchForm form);

    /**
     * Answers the Long id of the page rather than a PageDTO.
     */
    @PostMapping("/cms/pages")
    ResponseEntity<ResponseWrapper<Long>> createPage(@RequestBody PageCreateForm form);

    /**
     * The PUT goes to the collection path, so the page to change can only be identified from the
     * form body.
     */
    @PutMapping("/cms/pages")
    ResponseEntity<ResponseWrapper<Boolean>> updatePage(@RequestBody PageUpdateForm form);

    @DeleteMapping("/cms/pages/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> deletePage(@PathVariable("id") Long id);

    @DeleteMapping("/cms/pages")
    ResponseEntity<ResponseWrapper<Boolean>> deletePages(@RequestBody PageDeleteForm form);

    /**
     * All field group changes for the page in the path come in one PageFieldUpdateForm body, and
     * the answer is a Boolean.
     */
    @PutMapping("/cms/pages/{id}/field-groups")
    ResponseEntity<ResponseWrapper<Boolean>> modifyFieldGroupsInPage(@PathVariable("id") Long id, @RequestBody PageFieldUpdateForm form);

    /**
     * DefaultSearchForm is bound from the query and created empty when no parameters are sent.
     */
    @GetMapping("/cms/pages/{id}/field-groups")
    ResponseEntity<ResponseListWrapper<FieldGroupDTO, DefaultSearchForm>> getFieldGroupsInPage(@PathVariable("id") Long id,
                                                                                                @ModelAttribute DefaultSearchForm searchForm);

    /**
     * The second id is the xref id of the link between page and field group, not a field group id.
     */
    @GetMapping("/cms/pages/{id}/field-groups/{xrefId}")
    ResponseEntity<ResponseWrapper<FieldGroupDTO>> getFieldGroupInPage(@PathVariable("id") Long id, @PathVariable("xrefId") Long xrefId);

    /**
     * fieldGroupIds is a required query parameter, and both comma-separated and repeated values
     * bind to the Long array. Without it, the request is rejected before the method runs.
     */
    @DeleteMapping("/cms/pages/{id}/field-groups")
    ResponseEntity<ResponseWrapper<Boolean>> deleteFieldGroupsInPage(@PathVariable("id") Long id,
                                                                     @RequestParam("fieldGroupIds") Long... fieldGroupIds);

    /**
     * entityId is bound as a String, unlike the Long ids of the other page routes, so the path
     * gets no numeric check. active is required and converted to a boolean, so a missing or
     * unconvertible value is rejected.
     */
    @PutMapping("/cms/pages/{entityId}/active")
    ResponseEntity<ResponseWrapper<Boolean>> changePageActiveStatus(@PathVariable("entityId") String entityId,
                                                                    @RequestParam("active") boolean active);

    /**
     * Writes the pages the request's search form finds to a spreadsheet, stores it with the asset
     * service and answers its URL.
     */
    @PostMapping("/cms/pages/export")
    ResponseEntity<ResponseWrapper<String>> createPageExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);
}
