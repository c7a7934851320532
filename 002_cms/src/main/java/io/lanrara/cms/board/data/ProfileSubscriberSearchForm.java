/*
 * Carries the filters for a search over profiles and their subscribers: three on the parent
 * profile (id, name, description) and three on the subscriber. It extends SearchForm typed on
 * itself, so the inherited search settings and these filters travel on one object. Lombok supplies
 * getters, setters, equals, hashCode and toString, and a form from the no-arg constructor starts
 * with every filter null.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.web.request.data.SearchForm;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's all-args constructor takes the six instance fields in declaration order, parent-profile
 * fields first; the static constant and any inherited state are not parameters.
 */
@RestData(name = "프로필 검색 폼", description = "프로필 정보 검색하기 위한 폼")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProfileSubscriberSearchForm extends SearchForm<ProfileSubscriberSearchForm> {
    public static final String NULL_VALUE = "NULL";
    private String parentProfileId;
    private String parentProfileName;
    private String parentProfileDescription;
    private String subscriberId;
    private String subscriberName;
    private String subscriberDescription;

    // The with* methods set the value on this instance and return it for chaining.
    public ProfileSubscriberSearchForm withParentProfileId(String parentProfileId) {
        this.parentProfileId = parentProfileId;
        return this;
    }

    public ProfileSubscriberSearchForm withParentProfileName(String parentProfileName) {
        this.parentProfileName = parentProfileName;
        return this;
    }

    public ProfileSubscriberSearchForm withParentProfileDescription(String parentProfileDescription) {
        this.parentProfileDescription = parentProfileDescription;
        return this;
    }

    public ProfileSubscriberSearchForm withSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
        return this;
    }

    public ProfileSubscriberSearchForm withSubscriberName(String subscriberName) {
        this.subscriberName = subscriberName;
        return this;
    }

    public ProfileSubscriberSearchForm withSubscriberDescription(String subscriberDescription) {
        this.subscriberDescription = subscriberDescription;
        return this;
    }
}
