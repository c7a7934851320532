/*
 * Declares the hook that inquiry extension handlers implement: each receives the posted inquiry
 * and a Boolean result holder and returns a status.
 */
package io.lanrara.cms.inquiry.service.extension;

import io.lanrara.cms.inquiry.data.InquiryDTO;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

public interface InquiryServiceExtensionHandler extends ExtensionHandler {

    ExtensionResultStatusType postInquiryMessage(InquiryDTO inquiry, ExtensionResultHolder<Boolean> resultHolder);

}
