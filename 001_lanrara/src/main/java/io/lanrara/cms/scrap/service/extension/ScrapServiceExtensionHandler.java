/*
 * Declares the extension hook for scraps: postCreateScrap takes a ScrapDTO and a result holder
 * typed to ScrapDTO, returns an ExtensionResultStatusType, and may throw any exception.
 */
package io.lanrara.cms.scrap.service.extension;

import io.lanrara.cms.scrap.data.ScrapDTO;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

public interface ScrapServiceExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType postCreateScrap(ScrapDTO scrap, ExtensionResultHolder<ScrapDTO> resultHolder) throws Exception;

}
