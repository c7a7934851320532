/*
 * Carries one publisher profile ID together with the profile IDs of its subscribers, described for
 * REST documentation and compared by value through Lombok.
 */
package io.lanrara.cms.subscriber.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Getter
@EqualsAndHashCode
@ToString
@RestData(name = "구독자 정보", description = "구독자 정보")
public class SubscriberDTO implements Serializable {

    @RestDataField(name = "작가", description = "작가의 프로필 시퀀스 ID", example = "profile-id")
    private String publisher;

    /**
     * Starts as an empty list, so a DTO built with only a publisher never returns null here.
     * withSubscribers stores the given list reference as is, so a null list or later outside edits
     * pass straight through.
     */
    @RestDataField(name = "구독자", description = "구독자의 프로필 시퀀스 ID")
    private List<String> subscribers = new ArrayList<>();

    public SubscriberDTO(String publisher) {
        this.publisher = publisher;
    }

    public SubscriberDTO withPublisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public SubscriberDTO withSubscribers(List<String> subscribers) {
        this.subscribers = subscribers;
        return this;
    }
}
