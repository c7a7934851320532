package io.lanrara.common.user.domain;

import io.lanrara.common.util.type.SiteType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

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
public class User implements Serializable {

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

    @Column(name = "SITE_TYPE")
    private SiteType siteType;

    @Column(name = "TENANT_ALIAS")
    private String tenantAlias;
}
