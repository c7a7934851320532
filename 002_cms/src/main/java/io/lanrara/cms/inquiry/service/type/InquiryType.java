package io.lanrara.cms.inquiry.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * What a 1:1 inquiry is about. Each type may have one detail type (InquiryDetailType) whose
 * attributes are the options offered under it.
 */
public class InquiryType extends EnumType<InquiryType> {

    public static final InquiryType SERVICE = new InquiryType(100, "SERVICE", "Service", "서비스 이용", "service");
    public static final InquiryType ACCOUNT = new InquiryType(200, "ACCOUNT", "Account", "회원/계정", "account");
    public static final InquiryType PAYMENT = new InquiryType(300, "PAYMENT", "Payment", "결제/환불", "payment");
    public static final InquiryType ERROR = new InquiryType(400, "ERROR", "Error", "오류 신고", "error");
    public static final InquiryType ETC = new InquiryType(500, "ETC", "Etc", "기타", "etc");

    public InquiryType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    private InquiryType() {
    }
}
