/*
 * Declares the inquiry operations in plain Java types: inquiries with their messages and replies,
 * plus a separate set of detail types. Single and bulk deletes are overloads of one name, one
 * taking a Long id and one a MultipleIdForm, so the argument type picks the variant.
 */
package io.lanrara.endpoint.cms;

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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;

/**
 * The inquiry service as other services of the platform call it.
 */
public interface InquiryClientService {

    ResponseListWrapper<InquiryDTO, InquirySearchForm> searchInquiries(InquirySearchForm searchForm);

    ResponseWrapper<InquiryDTO> createInquiry(InquiryCreateForm form);

    ResponseWrapper<InquiryDTO> updateInquiry(InquiryUpdateForm form);

    ResponseWrapper<Boolean> addInquiryMessage(InquiryMessageForm form);

    /**
     * Takes the inquiry id plus a password String next to it.
     */
    ResponseWrapper<InquiryDTO> viewInquiry(Long id, String password);

    ResponseWrapper<Boolean> deleteInquiry(Long id);

    /**
     * This overload sits beside deleteInquiry(Long), so a call written as deleteInquiry(null) is
     * ambiguous and does not compile without a cast.
     */
    ResponseWrapper<Boolean> deleteInquiry(MultipleIdForm form);

    /**
     * Takes no search form, yet the list is still typed with DefaultSearchForm.
     */
    ResponseListWrapper<InquiryDetailTypeDTO, DefaultSearchForm> searchInquiryDetailTypes();

    /**
     * Answers a Long rather than the detail type's DTO.
     */
    ResponseWrapper<Long> createInquiryDetail(InquiryDetailTypeCreateForm form);

    ResponseWrapper<InquiryDetailTypeDTO> viewInquiryDetailType(Long id);

    /**
     * The update takes the full InquiryDetailTypeDTO instead of a separate update form.
     */
    ResponseWrapper<Boolean> updateInquiryDetailType(InquiryDetailTypeDTO form);

    ResponseWrapper<Boolean> deleteInquiryDetailType(Long id);

    ResponseWrapper<Boolean> deleteInquiryDetailType(MultipleIdForm form);

    /**
     * A reply is addressed by both the inquiry id and the message id.
     */
    ResponseWrapper<Boolean> deleteInquiryReply(Long inquiryId, Long inquiryMessageId);

    ResponseWrapper<String> createInquiryExportDataAndGetAssetUrl(DataExportRequest request);
}
