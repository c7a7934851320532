package io.lanrara.cms.group.service.extension;

import io.lanrara.common.extension.ExtensionHandler;

/**
 * Custom Extension for GroupService
 */
public interface GroupServiceExtensionHandler extends ExtensionHandler {
}
