package io.lanrara.endpoint.event;

import io.lanrara.endpoint.event.data.EventRequest;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The event service: takes events for other services, which handle them later.
 */
@FeignClient(name = "event", contextId = "eventClientService")
public interface EventClientService {

    @PostMapping("/events")
    void asyncEventRequest(@RequestBody EventRequest request);
}
