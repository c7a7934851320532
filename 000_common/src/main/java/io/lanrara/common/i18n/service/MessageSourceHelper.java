package io.lanrara.common.i18n.service;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

/**
 * Static access to the application's messages, in the locale of the current request.
 */
@Component
public class MessageSourceHelper implements MessageSourceAware {

    private static MessageSource messageSource;

    @Override
    public void setMessageSource(MessageSource source) {
        messageSource = source;
    }

    /**
     * The message of the code with its {0}, {1}… filled from the arguments; the code itself when
     * there is no such message (or no application context yet).
     */
    public static String getMessage(String code, Object... args) {
        if (messageSource == null || code == null) {
            return code;
        }
        return messageSource.getMessage(code, args, code, LocaleContextHolder.getLocale());
    }
}
