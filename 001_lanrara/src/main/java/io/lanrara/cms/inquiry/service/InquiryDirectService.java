/*
 * Implements the InquiryClientService endpoint by calling InquiryManageService inside the same
 * process instead of over a network. Each method passes its arguments through unchanged and
 * unwraps the ResponseData or ResponseListData from the manage service with getBody. Callers
 * therefore receive the ResponseWrapper and ResponseListWrapper types the endpoint interface
 * declares. The class holds no state beyond the injected service and adds no checks, translation
 * or error handling of its own.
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
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.cms.InquiryClientService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is registered only when platform.config.microservice.cms or
 * platform.config.microservice.monolithic resolves to true; both default to false, so with neither
 * property set no in-process client exists under this name.
 */
@ConditionalOnExpression("${platform.config.microservice.cms:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmInquiryClientService")
public class InquiryDirectService implements InquiryClientService {
    /**
     * Manage service that every endpoint method forwards to; supplied once through the
     * constructor.
     */
    protected final InquiryManageService service;

    public InquiryDirectService(InquiryManageService service) {
        this.service = service;
    }

    @Override
    public ResponseListWrapper<InquiryDTO, InquirySearchForm> searchInquiries(InquirySearchForm searchForm) {
        // getBody takes the list wrapper out of the ResponseListData envelope; the search form
        // itself is passed on untouched.
        return service.searchInquiries(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<InquiryDTO> createInquiry(InquiryCreateForm form) {
        return service.createInquiry(form).getBody();
    }

    @Override
    public ResponseWrapper<InquiryDTO> updateInquiry(InquiryUpdateForm form) {
        return service.updateInquiry(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> addInquiryMessage(InquiryMessageForm form) {
        return service.addInquiryMessage(form).getBody();
    }

    /**
     * The password travels with the id unchanged; any check against it happens in the manage
     * service.
     */
    @Override
    public ResponseWrapper<InquiryDTO> viewInquiry(Long id, String password) {
        return service.viewInquiry(id, password).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteInquiry(Long id) {
        return service.deleteInquiry(id).getBody();
    }

    /**
     * Bulk overload: the MultipleIdForm goes to the manage service's matching overload rather than
     * looping over single deletes here.
     */
    @Override
    public ResponseWrapper<Boolean> deleteInquiry(MultipleIdForm form) {
        return service.deleteInquiry(form).getBody();
    }

    @Override
    public ResponseListWrapper<InquiryDetailTypeDTO, DefaultSearchForm> searchInquiryDetailTypes() {
        return service.searchInquiryDetailTypes().getBody();
    }

    @Override
    public ResponseWrapper<Long> createInquiryDetail(InquiryDetailTypeCreateForm form) {
        // Unlike the other create call, the body carries a Long from the manage service rather
        // than a DTO.
        return service.createInquiryDetail(form).getBody();
    }

    @Override
    public ResponseWrapper<InquiryDetailTypeDTO> viewInquiryDetailType(Long id) {
        return service.viewInquiryDetailType(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateInquiryDetailType(InquiryDetailTypeDTO form) {
        return service.updateInquiryDetailType(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteInquiryDetailType(Long id) {
        return service.deleteInquiryDetailType(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteInquiryDetailType(MultipleIdForm form) {
        return service.deleteInquiryDetailType(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteInquiryReply(Long inquiryId, Long inquiryMessageId) {
        // Both ids are forwarded so the manage service receives the owning inquiry together with
        // the message to remove.
        return service.deleteInquiryReply(inquiryId, inquiryMessageId).getBody();
    }

    @Override
    public ResponseWrapper<String> createInquiryExportDataAndGetAssetUrl(DataExportRequest request) {
        // The body is whatever String the manage service produces for the export request; nothing
        // is added here.
        return service.createInquiryExportDataAndGetAssetUrl(request).getBody();
    }
}
