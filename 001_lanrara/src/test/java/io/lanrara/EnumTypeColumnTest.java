/*
 * Checks the SiteType column both ways: a seeded user reads back as the FRONT constant, and a
 * newly saved user's column holds the text ADMIN and reloads as the ADMIN constant.
 */
package io.lanrara;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserService;
import io.lanrara.common.util.type.SiteType;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * An EnumType field is stored as its type string and read back as the registered constant.
 */
class EnumTypeColumnTest extends CmsServiceTest {

    @Autowired
    UserService userService;

    @Test
    void siteTypeRoundTrip() {
        // isSameAs, not isEqualTo: reading must yield the registered constant instance itself.
        assertThat(userService.findUserByUserId("front").getSiteType()).isSameAs(SiteType.FRONT);

        User user = new User();
        user.setId("enum-test");
        user.setLoginName("enum-test");
        user.setSiteType(SiteType.ADMIN);
        userService.save(user);

        assertThat(jdbc.queryForObject("SELECT SITE_TYPE FROM T_USER WHERE USER_ID = 'enum-test'", String.class)).isEqualTo("ADMIN");
        assertThat(userService.findUserByUserId("enum-test").getSiteType()).isSameAs(SiteType.ADMIN);
        // Removes the row this test created so a later run can save enum-test again.
        jdbc.update("DELETE FROM T_USER WHERE USER_ID = 'enum-test'");
    }
}
