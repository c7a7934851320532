package io.lanrara.common.util;

import io.lanrara.common.util.type.RandomCharEnumType;

import java.security.SecureRandom;
import java.util.Locale;

public final class RandomUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /**
     * A random string of the given length drawn from the type's characters, in upper case when
     * upperCase is true and lower case otherwise.
     */
    public static String generateRandomString(RandomCharEnumType type, int length, boolean upperCase) {
        String characters = type.getCharacters();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(characters.charAt(RANDOM.nextInt(characters.length())));
        }
        String value = builder.toString();
        return upperCase ? value.toUpperCase(Locale.ROOT) : value.toLowerCase(Locale.ROOT);
    }
}
