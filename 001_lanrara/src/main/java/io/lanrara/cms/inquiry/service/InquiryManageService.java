/*
 * Declares the management operations on inquiries, their messages and their detail types, plus
 * data export. Each operation returns a ResponseData or ResponseListData envelope;
 * InquiryDirectService calls them and unwraps the envelopes with getBody. Inquiry operations cover
 * search, create, update, view by id and password, single and bulk deletion, adding a message and
 * deleting one reply. The detail type operations offer search, create, view, update and single and
 * bulk delete.
 */
package io.lanrara.cms.inquiry.service;

import io.lanrara.cms.inquiry.data.InquiryCreateForm;
import io.lanrara.cms.inquiry.data.InquiryDTO;
import io.lanrara.cms.inquiry.data.InquiryDetailTypeCreateForm;
import io.lanrara.cms.inquiry.data.InquiryDetailTypeDTO;
import io.lanrara.cms.inquiry.data.InquiryMessageForm;
import io.lanrara.cms.inquiry.data.InquirySearchForm;
import io.lanrara.cms.inquiry.data.InquiryUpdateForm;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

public interface InquiryManageService {
    ResponseListData<InquiryDTO, InquirySearchForm> searchInquiries(InquirySearchForm searchForm);

    ResponseData<InquiryDTO> createInquiry(InquiryCreateForm form);

    ResponseData<InquiryDTO> updateInquiry(InquiryUpdateForm form);

    ResponseData<Boolean> addInquiryMessage(InquiryMessageForm form);

    ResponseData<InquiryDTO> viewInquiry(Long id, String password);

    ResponseData<Boolean> deleteInquiry(Long id);

    ResponseData<Boolean> deleteInquiry(MultipleIdForm form);

    /**
     * The reply is identified by the owning inquiry's id together with the message's own id.
     */
    ResponseData<Boolean> deleteInquiryReply(Long inquiryId, Long inquiryMessageId);

    ResponseListData<InquiryDetailTypeDTO, DefaultSearchForm> searchInquiryDetailTypes();

    ResponseData<Long> createInquiryDetail(InquiryDetailTypeCreateForm form);

    ResponseData<InquiryDetailTypeDTO> viewInquiryDetailType(Long id);

    /**
     * Update takes the detail type DTO itself rather than a separate update form.
     */
    ResponseData<Boolean> updateInquiryDetailType(InquiryDetailTypeDTO form);

    ResponseData<Boolean> deleteInquiryDetailType(Long id);

    ResponseData<Boolean> deleteInquiryDetailType(MultipleIdForm form);

    ResponseData<String> createInquiryExportDataAndGetAssetUrl(DataExportRequest request);
}
