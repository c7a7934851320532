/*
 * Serves the inquiry endpoints under /cms/inquiry by implementing InquiryEndpoint, and hands every
 * call straight to InquiryManageService. No method adds logic: each forwards its arguments
 * unchanged and returns the service's ResponseEntity as is. Status codes, validation, password
 * checks and response wrapping therefore all live in the service. The calls cover inquiries, their
 * messages and replies, inquiry detail types, and data export.
 */
package io.lanrara.cms.inquiry.controller;

import io.lanrara.cms.inquiry.data.InquiryCreateForm;
import io.lanrara.cms.inquiry.data.InquiryDTO;
import io.lanrara.cms.inquiry.data.InquiryDetailTypeCreateForm;
import io.lanrara.cms.inquiry.data.InquiryDetailTypeDTO;
import io.lanrara.cms.inquiry.data.InquiryMessageForm;
import io.lanrara.cms.inquiry.data.InquirySearchForm;
import io.lanrara.cms.inquiry.data.InquiryUpdateForm;
import io.lanrara.cms.inquiry.service.InquiryManageService;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.InquiryEndpoint;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cms/inquiry")
@ConditionalExcludeScan(RestController.class)
public class InquiryController implements InquiryEndpoint {

    /**
     * Protected and final, so subclasses can call the same service but cannot swap it after
     * construction.
     */
    protected final InquiryManageService service;

    /**
     * Spring supplies the service through this single constructor.
     */
    public InquiryController(InquiryManageService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<InquiryDTO, InquirySearchForm>> searchInquiries(InquirySearchForm searchForm) {
        return service.searchInquiries(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<InquiryDTO>> createInquiry(InquiryCreateForm form) {
        return service.createInquiry(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<InquiryDTO>> updateInquiry(InquiryUpdateForm form) {
        return service.updateInquiry(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> addInquiryMessage(InquiryMessageForm form) {
        return service.addInquiryMessage(form);
    }

    /**
     * The password goes to the service untouched, and the service decides whether it is needed or
     * how it is compared.
     */
    @Override
    public ResponseEntity<ResponseWrapper<InquiryDTO>> viewInquiry(Long id, String password) {
        return service.viewInquiry(id, password);
    }

    /**
     * There are two deleteInquiry overloads. This one deletes a single inquiry by id, and the next
     * takes a MultipleIdForm so several ids can be deleted in one call.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteInquiry(Long id) {
        return service.deleteInquiry(id);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteInquiry(MultipleIdForm form) {
        return service.deleteInquiry(form);
    }

    /**
     * Takes the owning inquiry's id together with the message id, and passes both to the service
     * as given.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteInquiryReply(Long id, Long inquiryMessageId) {
        return service.deleteInquiryReply(id, inquiryMessageId);
    }

    /**
     * Takes no search form, yet the response still fills its search-form slot with
     * DefaultSearchForm.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<InquiryDetailTypeDTO, DefaultSearchForm>> searchInquiryDetailTypes() {
        return service.searchInquiryDetailTypes();
    }

    /**
     * Unlike createInquiry, this returns a wrapped Long rather than a DTO.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Long>> createInquiryDetail(InquiryDetailTypeCreateForm form) {
        return service.createInquiryDetail(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<InquiryDetailTypeDTO>> viewInquiryDetailType(Long id) {
        return service.viewInquiryDetailType(id);
    }

    /**
     * Uses the DTO itself as the update payload, while inquiry updates use a separate form type.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> updateInquiryDetailType(InquiryDetailTypeDTO form) {
        return service.updateInquiryDetailType(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteInquiryDetailType(Long id) {
        return service.deleteInquiryDetailType(id);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteInquiryDetailType(MultipleIdForm form) {
        return service.deleteInquiryDetailType(form);
    }

    /**
     * The service builds the export and produces the returned String; this method only relays it.
     */
    @Override
    public ResponseEntity<ResponseWrapper<String>> createInquiryExportDataAndGetAssetUrl(DataExportRequest request) {
        return service.createInquiryExportDataAndGetAssetUrl(request);
    }
}
