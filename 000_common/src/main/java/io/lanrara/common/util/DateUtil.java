package io.lanrara.common.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Reads "yyyy-MM-dd" or a date and time (see LocalDateTimeUtil.parse) in the system time zone;
     * null for blank or unreadable text.
     */
    public static Date getDate(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        LocalDateTime dateTime = LocalDateTimeUtil.parse(value);
        if (dateTime == null) {
            try {
                dateTime = LocalDate.parse(value.trim()).atStartOfDay();
            } catch (RuntimeException e) {
                return null;
            }
        }
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
