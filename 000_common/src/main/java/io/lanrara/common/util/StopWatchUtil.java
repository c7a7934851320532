package io.lanrara.common.util;

import lombok.extern.slf4j.Slf4j;

import org.springframework.util.StopWatch;

@Slf4j
public final class StopWatchUtil {

    private StopWatchUtil() {
    }

    /**
     * Logs the tasks timed by the stop watch, stopping it first if a task is still running.
     */
    public static void print(StopWatch stopWatch) {
        if (stopWatch == null) {
            return;
        }
        if (stopWatch.isRunning()) {
            stopWatch.stop();
        }
        log.info(stopWatch.prettyPrint());
    }
}
