/*
 * Holds group, member, extension-manager and event-client services as final fields. They are set
 * through the constructor Lombok generates and are used by no method in this class.
 */
package io.lanrara.cms.group.service;

import io.lanrara.cms.group.service.extension.GroupServiceExtensionManager;
import io.lanrara.endpoint.event.EventClientService;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class TempGroupManageServiceImpl {

    private final GroupService groupService;

    private final MemberService memberService;

    private final GroupServiceExtensionManager extensionManager;

    private final EventClientService eventClientService;
}
