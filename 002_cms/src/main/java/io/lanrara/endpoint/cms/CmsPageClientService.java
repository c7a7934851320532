/*
 * Gathers page operations and field operations behind one interface for other services, so a
 * caller holding only this client can manage pages, field groups, fields and the field groups tied
 * to a page. Lookups by id return a ResponseWrapper of the DTO, and searches return a
 * ResponseListWrapper typed with their search form. Creates return the new Long id, while updates
 * and deletes return a Boolean. The field and field group methods have the same signatures as
 * those in FieldClientService, whose changeFieldActiveStatus has no counterpart here.
 */
package io.lanrara.endpoint.cms;

import io.lanrara.cms.field.data.FieldCreateForm;
import io.lanrara.cms.field.data.FieldDTO;
import io.lanrara.cms.field.data.FieldDeleteForm;
import io.lanrara.cms.field.data.FieldGroupCreateForm;
import io.lanrara.cms.field.data.FieldGroupDTO;
import io.lanrara.cms.field.data.FieldGroupDeleteForm;
import io.lanrara.cms.field.data.FieldGroupSearchForm;
import io.lanrara.cms.field.data.FieldGroupUpdateForm;
import io.lanrara.cms.field.data.FieldSearchForm;
import io.lanrara.cms.field.data.FieldUpdateForm;
import io.lanrara.cms.page.data.PageCreateForm;
import io.lanrara.cms.page.data.PageDTO;
import io.lanrara.cms.page.data.PageDeleteForm;
import io.lanrara.cms.page.data.PageFetchForm;
import io.lanrara.cms.page.data.PageFieldUpdateForm;
import io.lanrara.cms.page.data.PageSearchForm;
import io.lanrara.cms.page.data.PageUpdateForm;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The page service, with the fields pages use, as other services of the platform call it.
 */
public interface CmsPageClientService {

    ResponseListWrapper<PageDTO, PageSearchForm> searchPages(PageSearchForm searchForm);

    ResponseWrapper<PageDTO> getPage(Long id);

    /**
     * Looks a page up through a PageFetchForm instead of an id, and is the counterpart of
     * getPage(Long).
     */
    ResponseWrapper<PageDTO> getPageByUrl(PageFetchForm form);

    ResponseWrapper<Long> createPage(PageCreateForm form);

    ResponseWrapper<Boolean> updatePage(PageUpdateForm form);

    ResponseWrapper<Boolean> deletePage(Long id);

    ResponseWrapper<Boolean> deletePages(PageDeleteForm form);

    ResponseWrapper<Boolean> modifyFieldGroupsInPage(PageFieldUpdateForm form);

    ResponseListWrapper<FieldGroupDTO, FieldGroupSearchForm> searchFieldGroups(FieldGroupSearchForm searchForm);

    ResponseWrapper<FieldGroupDTO> getFieldGroup(Long id);

    ResponseWrapper<Long> createFieldGroup(FieldGroupCreateForm form);

    ResponseWrapper<Boolean> updateFieldGroup(FieldGroupUpdateForm form);

    /**
     * Takes varargs, so deleteFieldInFieldGroups(5L, 3L, 7L) passes id 5 and fieldIds [3, 7]. A
     * call with no field ids still compiles and passes an empty array.
     */
    ResponseWrapper<Boolean> deleteFieldInFieldGroups(Long id, Long... fieldIds);

    ResponseWrapper<Boolean> addFieldInFieldGroups(Long id, Long... fieldIds);

    ResponseWrapper<Boolean> deleteFieldGroup(Long id);

    ResponseWrapper<Boolean> deleteFieldGroups(FieldGroupDeleteForm form);

    ResponseListWrapper<FieldDTO, FieldSearchForm> searchFields(FieldSearchForm searchForm);

    ResponseWrapper<FieldDTO> getField(Long id);

    ResponseWrapper<Long> createField(FieldCreateForm form);

    ResponseWrapper<Boolean> updateField(FieldUpdateForm form);

    ResponseWrapper<Boolean> deleteFields(FieldDeleteForm form);

    ResponseWrapper<Boolean> deleteField(Long id);

    /**
     * Paging and filtering of a page's field groups use the generic DefaultSearchForm rather than
     * FieldGroupSearchForm.
     */
    ResponseListWrapper<FieldGroupDTO, DefaultSearchForm> getFieldGroupsInPage(Long pageId, DefaultSearchForm searchForm);

    ResponseWrapper<Boolean> deleteFieldGroupsInPage(Long id, Long... fieldGroupIds);

    /**
     * Takes both id and xrefId, unlike getFieldGroup, which takes a single id.
     */
    ResponseWrapper<FieldGroupDTO> getFieldGroupInPage(Long id, Long xrefId);
}
