/*
 * Declares the page management operations: search, lookup by id or by site and URL, create,
 * update, delete, activation, linking and unlinking field groups, and export to an uploaded file.
 */
package io.lanrara.cms.page.service;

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
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

/**
 * The management contract for pages and the field groups linked to them. Results come wrapped in
 * ResponseData or ResponseListData, with failures reported inside the wrapper.
 */
public interface PageManageService {

    /**
     * The result carries the search form back together with the matching pages and the paging
     * totals.
     */
    ResponseListData<PageDTO, PageSearchForm> searchPages(PageSearchForm searchForm);

    /**
     * Gives the full page, including its field groups and values.
     */
    ResponseData<PageDTO> getPage(Long id);

    /**
     * The live page at the form's site and URL.
     */
    ResponseData<PageDTO> getPageByForm(PageFetchForm form);

    /**
     * The response data is the id of the newly stored page.
     */
    ResponseData<Long> createPage(PageCreateForm form);

    ResponseData<Boolean> updatePage(PageUpdateForm form);

    /**
     * Takes the page ids directly; the form overload passes its id list on to this one.
     */
    ResponseData<Boolean> deletePages(Long... ids);

    ResponseData<Boolean> deletePages(PageDeleteForm form);

    /**
     * One form both adds and removes field group links for a single page.
     */
    ResponseData<Boolean> updatePageFieldGroup(PageFieldUpdateForm form);

    /**
     * Lists the field groups linked to the page with this id; the search form is only echoed back,
     * since the groups come as one page.
     */
    ResponseListData<FieldGroupDTO, DefaultSearchForm> getFieldGroupsInPage(Long id, DefaultSearchForm searchForm);

    /**
     * xrefId is the id of the page-to-group link, not of the field group itself.
     */
    ResponseData<FieldGroupDTO> getFieldGroupInPage(Long id, Long xrefId);

    /**
     * fieldGroupIds are field group ids, unlike the link id taken by getFieldGroupInPage.
     */
    ResponseData<Boolean> deleteFieldGroupsInPage(Long id, Long... fieldGroupIds);

    /**
     * entityId is the page id written as text.
     */
    ResponseData<Boolean> changePageActiveStatus(String entityId, boolean active);

    /**
     * The response data is the URL of the uploaded export file.
     */
    ResponseData<String> createPageExportDataAndGetAssetUrl(DataExportRequest request);
}
