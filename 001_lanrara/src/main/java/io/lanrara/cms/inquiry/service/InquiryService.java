/*
 * Lower-level operations on the inquiry domain entities rather than DTOs: inquiries, inquiry
 * detail types, messages and assets. InquiryServiceImpl backs them with the InquiryDao
 * repositories. InquiryServiceHelper fetches this bean from the application context for static
 * callers. Both delete overloads take varargs and report success as a boolean instead of throwing.
 */
package io.lanrara.cms.inquiry.service;

import io.lanrara.cms.inquiry.data.InquirySearchForm;
import io.lanrara.cms.inquiry.domain.Inquiry;
import io.lanrara.cms.inquiry.domain.InquiryAsset;
import io.lanrara.cms.inquiry.domain.InquiryDetailType;
import io.lanrara.cms.inquiry.domain.InquiryMessage;
import io.lanrara.cms.inquiry.service.type.InquiryType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface InquiryService {
    Page<Inquiry> getInquiries(InquirySearchForm searchForm);

    Optional<Inquiry> findInquiryById(Long id);

    Inquiry save(Inquiry inquiry);

    boolean saveAll(List<Inquiry> inquiries);

    boolean delete(Inquiry... inquiries);

    String createNewTicketNumber();

    List<InquiryDetailType> getInquiryDetailTypes();

    InquiryDetailType getInquiryDetailTypeByInquiryType(InquiryType inquiryType);

    InquiryDetailType save(InquiryDetailType type);

    Optional<InquiryDetailType> findInquiryDetailType(Long id);

    boolean delete(InquiryDetailType... types);

    int getInquiryCountByInquiryType(InquiryType inquiryType);

    Optional<InquiryMessage> findInquiryMessageById(Long id);

    List<InquiryAsset> getInquiryAssets(Long id);
}
