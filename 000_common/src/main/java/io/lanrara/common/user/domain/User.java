package io.lanrara.common.user.domain;

import io.lanrara.common.jpa.domain.template.presentation.UserProfile;
import io.lanrara.common.util.type.SiteType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * A user of the platform, as the CMS keeps it: the owner that content rows point to (USER_ID).
 */
@Getter
@Setter
@Entity
@Table(name = "T_USER")
public class User implements Serializable, UserProfile {

    @Id
    @Column(name = "USER_ID")
    @KeywordField
    private String id;

    @Column(name = "LOGIN_NAME")
    private String loginName;

    @Column(name = "NAME")
    private String name;

    @Column(name = "NICK_NAME")
    private String nickname;

    @Column(name = "EMAIL_ADDRESS")
    private String emailAddress;

    @Column(name = "PHONE_NUMBER")
    private String phoneNumber;

    @Column(name = "PROFILE_IMAGE", length = 1000)
    private String profileImage;

    @Column(name = "SITE_TYPE")
    private SiteType siteType;

    @Column(name = "TENANT_ALIAS")
    private String tenantAlias;

    /**
     * Only an explicit false disables the account.
     */
    @Column(name = "IS_ACTIVE")
    @Getter(AccessLevel.NONE)
    private Boolean active;

    /**
     * Only an explicit false makes the account unavailable (for example while it is suspended).
     */
    @Column(name = "IS_AVAILABLE")
    @Getter(AccessLevel.NONE)
    private Boolean available;

    public User withName(String name) {
        this.name = name;
        return this;
    }

    public User withEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public User withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * The name the user goes by, as the sign-in token names it.
     */
    @JsonIgnore
    public String getUsername() {
        return name;
    }

    @JsonIgnore
    public boolean isFrontUser() {
        return SiteType.FRONT.equals(siteType);
    }

    public boolean isActive() {
        return !Boolean.FALSE.equals(active);
    }

    public boolean isAvailable() {
        return !Boolean.FALSE.equals(available);
    }
}
