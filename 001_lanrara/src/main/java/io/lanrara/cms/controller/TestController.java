/*
 * Exposes a Spring REST endpoint under /cms/test that hands a boolean request flag to the injected
 * service and returns the service's string as the response body.
 */
package io.lanrara.cms.controller;

import io.lanrara.common.transformer.ConditionalExcludeScan;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cms/test")
@ConditionalExcludeScan
public class TestController {
    private final TestService testService;

    public TestController(TestService testService) {
        this.testService = testService;
    }

    @RequestMapping
    public String testTransaction(
            @RequestParam(defaultValue = "false") boolean exception
    ) {
        return testService.test(exception);
    }
}
