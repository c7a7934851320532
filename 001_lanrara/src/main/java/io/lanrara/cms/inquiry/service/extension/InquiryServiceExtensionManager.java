/*
 * Spring service, registered under NAME, that manages InquiryServiceExtensionHandler
 * implementations; handlers attach to it by naming NAME in @RegisterExtensionHandler.
 */
package io.lanrara.cms.inquiry.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(InquiryServiceExtensionManager.NAME)
public class InquiryServiceExtensionManager extends ExtensionManager<InquiryServiceExtensionHandler> {

    public static final String NAME = "rcmInquiryServiceExtensionManager";

    public InquiryServiceExtensionManager() {
        super(InquiryServiceExtensionHandler.class);
    }
}
