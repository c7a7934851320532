/*
 * Saves a fixed test user and then a group created for that user's id, both inside one
 * transaction, and can throw afterwards to exercise rollback. Any exception inside the try is
 * printed and rethrown as a new RuntimeException with the same message. That exception leaves the
 * method, so neither save is committed.
 */
package io.lanrara.cms.controller;

import io.lanrara.cms.group.data.GroupCreateRequest;
import io.lanrara.cms.group.domain.Group;
import io.lanrara.cms.group.service.GroupService;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserService;
import io.lanrara.common.util.type.SiteType;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class TestService {
    private final UserService userService;
    private final GroupService groupService;

    /**
     * With rollbackFor set to Exception, both checked and unchecked exceptions leaving this method
     * roll back the user and group saves together.
     */
    @Transactional(rollbackFor = Exception.class)
    public String test(boolean exception) {
        try {
            User user = new User();
            user.setId("TEST_ID");
            user.setTenantAlias("defaultTenant");
            user.setLoginName("test");
            user.setName("테스트");
            user.setEmailAddress("test@test.com");
            user.setSiteType(SiteType.ADMIN);

            userService.save(user);

            GroupCreateRequest request = new GroupCreateRequest();
            request.setName("그룹");
            request.setAlias("group-test");
            request.setTenantAlias("defaultTenant");
            request.setOpen(true);
            // The group is tied to the user saved just above through its id.
            request.setUserId(user.getId());

            Group group = Group.create(request);
            groupService.save(group);

            // When true, the throw happens after both saves, so only a rollback can undo them.
            if (exception)
                throw new RuntimeException("익셉션 테스트");

            return "transaction test!";
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
}
