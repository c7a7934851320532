/*
 * Registers, under the bean name rcmGroupServiceExtensionManager, an ExtensionManager whose
 * handler type is GroupServiceExtensionHandler, passed to the superclass as a class token.
 */
package io.lanrara.cms.group.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service("rcmGroupServiceExtensionManager")
public class GroupServiceExtensionManager extends ExtensionManager<GroupServiceExtensionHandler> {
    public GroupServiceExtensionManager() {
        super(GroupServiceExtensionHandler.class);
    }
}
