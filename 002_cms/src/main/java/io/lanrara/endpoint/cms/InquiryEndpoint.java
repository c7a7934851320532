/*
 * Declares inquiry routes whose paths are relative to a mapping supplied by the implementing
 * controller, which is why several of them use the empty path "". The base path serves search,
 * create, update and bulk delete, told apart only by HTTP method, while /{id} serves one inquiry.
 * Detail types repeat that layout under /detail-types.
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
 * Routes of 1:1 inquiries, relative to the controller's /cms/inquiry: inquiries and their
 * messages, and the detail types under /detail-types.
 */
public interface InquiryEndpoint {

    @GetMapping("")
    ResponseEntity<ResponseListWrapper<InquiryDTO, InquirySearchForm>> searchInquiries(@ModelAttribute InquirySearchForm searchForm);

    @PostMapping("")
    ResponseEntity<ResponseWrapper<InquiryDTO>> createInquiry(@RequestBody InquiryCreateForm form);

    /**
     * The update goes to the base path, so the inquiry to change can only be identified from the
     * form body.
     */
    @PutMapping("")
    ResponseEntity<ResponseWrapper<InquiryDTO>> updateInquiry(@RequestBody InquiryUpdateForm form);

    /**
     * The path names no inquiry, so the message's target has to come from the body.
     */
    @PostMapping("/message")
    ResponseEntity<ResponseWrapper<Boolean>> addInquiryMessage(@RequestBody InquiryMessageForm form);

    /**
     * password is optional, so a request without it reaches the method with null.
     */
    @GetMapping("/{id}")
    ResponseEntity<ResponseWrapper<InquiryDTO>> viewInquiry(@PathVariable("id") Long id,
                                                            @RequestParam(value = "password", required = false) String password);

    @DeleteMapping("/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> deleteInquiry(@PathVariable("id") Long id);

    /**
     * Shares its name with the single delete. The bulk form is told apart by path and by its
     * required MultipleIdForm body, while the single form takes the id from /{id}.
     */
    @DeleteMapping("")
    ResponseEntity<ResponseWrapper<Boolean>> deleteInquiry(@RequestBody MultipleIdForm form);

    /**
     * Both the inquiry and the reply message are named in the path, and there is no body.
     */
    @DeleteMapping("/{id}/reply/{inquiryMessageId}")
    ResponseEntity<ResponseWrapper<Boolean>> deleteInquiryReply(@PathVariable("id") Long id,
                                                                @PathVariable("inquiryMessageId") Long inquiryMessageId);

    /**
     * /detail-types is a literal segment and wins over /{id} for GET, so it lists detail types. It
     * binds no query parameters.
     */
    @GetMapping("/detail-types")
    ResponseEntity<ResponseListWrapper<InquiryDetailTypeDTO, DefaultSearchForm>> searchInquiryDetailTypes();

    @PostMapping("/detail-types")
    ResponseEntity<ResponseWrapper<Long>> createInquiryDetail(@RequestBody InquiryDetailTypeCreateForm form);

    @GetMapping("/detail-types/{id}")
    ResponseEntity<ResponseWrapper<InquiryDetailTypeDTO>> viewInquiryDetailType(@PathVariable("id") Long id);

    /**
     * The PUT goes to the collection path with the whole DTO, so the detail type is identified
     * from the body.
     */
    @PutMapping("/detail-types")
    ResponseEntity<ResponseWrapper<Boolean>> updateInquiryDetailType(@RequestBody InquiryDetailTypeDTO form);

    @DeleteMapping("/detail-types/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> deleteInquiryDetailType(@PathVariable("id") Long id);

    /**
     * A bulk delete with a body, while the single delete above uses /detail-types/{id}.
     */
    @DeleteMapping("/detail-types")
    ResponseEntity<ResponseWrapper<Boolean>> deleteInquiryDetailType(@RequestBody MultipleIdForm form);

    @PostMapping("/export")
    ResponseEntity<ResponseWrapper<String>> createInquiryExportDataAndGetAssetUrl(@RequestBody DataExportRequest request);
}
