/*
 * Extension point that lets registered handlers act on a scrap after it is created.
 */
package io.lanrara.cms.scrap.service.extension.process;

import io.lanrara.cms.scrap.data.ScrapDTO;
import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

public interface ScrapProcessExtensionHandler extends ExtensionHandler {
    /**
     * Handlers return a status and may put a replacement ScrapDTO in the result holder.
     */
    public ExtensionResultStatusType postCreateScrap(ScrapDTO scrap, ExtensionResultHolder<ScrapDTO> resultHolder) throws Exception;
}
