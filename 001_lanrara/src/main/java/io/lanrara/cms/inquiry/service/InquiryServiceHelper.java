/*
 * Gives static code access to InquiryService by fetching the bean from the application context on
 * first use and keeping it in a static field. Apart from forwarding ticket number generation, it
 * turns a combined "inquiryType||attributeKey" string into the attribute value stored on the
 * matching detail type. When any part cannot be resolved, it returns null.
 */
package io.lanrara.cms.inquiry.service;

import io.lanrara.cms.inquiry.domain.InquiryDetailType;
import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.util.EnumTypeUtil;

import org.apache.commons.lang3.StringUtils;

public class InquiryServiceHelper {
    /**
     * Cached bean, filled lazily by getInquiryService; read it only through that method, since it
     * stays null until the first call.
     */
    private static InquiryService inquiryService;

    public static InquiryService getInquiryService() {
        // The lookup runs on first use rather than at class load, and later calls reuse the cached
        // reference.
        if(inquiryService == null) {
            inquiryService = ApplicationContextHolder.getBean(InquiryService.class);
        }
        return inquiryService;
    }

    public static String createNewTicketNumber() {
        return getInquiryService().createNewTicketNumber();
    }

    // expects "inquiryType||attributeKey" and resolves the key against the detail type's attributes
    public static String translateInquiryDetailType(String inquiryDetailType) {
        if(StringUtils.isNotBlank(inquiryDetailType)) {
            // For "X||k" the type part is "X" and the key is "k"; with no "||" at all the whole
            // string becomes the type and the key is empty, so the method ends with null.
            String type = StringUtils.substringBefore(inquiryDetailType, "||");
            if(StringUtils.isNotEmpty(type)) {
                InquiryType inquiryType = EnumTypeUtil.getEnumType(InquiryType.class, type);
                if(inquiryType != null) {
                    // A type that resolves may have no stored detail type; null is returned
                    // in that case.
                    InquiryDetailType detailType = getInquiryService().getInquiryDetailTypeByInquiryType(inquiryType);
                    String key = StringUtils.substringAfter(inquiryDetailType, "||");
                    if(detailType != null && StringUtils.isNotEmpty(key)) {
                        // A key that the attribute map does not contain also produces null, the
                        // same as every unresolved case above.
                        return detailType.getSimpleAttributes().get(key);
                    }
                }
            }
        }
        return null;
    }
}
