/*
 * Search form for subscriber relationships that filters on a parent profile and on a subscriber by
 * ID, name or description, on top of the generic FieldsSearchForm criteria. Lombok supplies
 * accessors, equality, an empty constructor and an all-fields constructor. The with methods let
 * callers chain settings on one instance.
 */
package io.lanrara.cms.subscriber.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@RestData(name = "프로필 검색 폼", description = "프로필 정보 검색하기 위한 폼")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SubscriberSearchForm extends FieldsSearchForm<SubscriberSearchForm> {

    public static final String NULL_VALUE = "NULL";

    /**
     * The declaration order of these six fields fixes the parameter order of the Lombok all-args
     * constructor, so reordering them silently changes what each positional argument sets.
     */
    private String parentProfileId;
    private String parentProfileName;
    private String parentProfileDescription;
    private String subscriberId;
    private String subscriberName;
    private String subscriberDescription;

    /**
     * Each with method mutates and returns this same instance, so a chain such as withSubscriberId
     * followed by withSubscriberName fills one form rather than producing copies.
     */
    public SubscriberSearchForm withParentProfileId(String parentProfileId) {
        this.parentProfileId = parentProfileId;
        return this;
    }

    public SubscriberSearchForm withParentProfileName(String parentProfileName) {
        this.parentProfileName = parentProfileName;
        return this;
    }

    public SubscriberSearchForm withParentProfileDescription(String parentProfileDescription) {
        this.parentProfileDescription = parentProfileDescription;
        return this;
    }

    public SubscriberSearchForm withSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
        return this;
    }

    public SubscriberSearchForm withSubscriberName(String subscriberName) {
        this.subscriberName = subscriberName;
        return this;
    }

    public SubscriberSearchForm withSubscriberDescription(String subscriberDescription) {
        this.subscriberDescription = subscriberDescription;
        return this;
    }
}
