/*
 * Names a character set for random strings as an EnumType constant that also carries its
 * characters; CHARACTER holds the 26 lowercase Latin letters.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * A set of characters random strings are drawn from.
 */
public class RandomCharEnumType extends EnumType<RandomCharEnumType> {

    public static final RandomCharEnumType CHARACTER = new RandomCharEnumType(10, "CHARACTER", "Character", "Latin letters", "character", "abcdefghijklmnopqrstuvwxyz");

    /**
     * Set only by the public constructor; the private no-argument constructor leaves it null, so
     * getCharacters then returns null.
     */
    private String characters;

    public RandomCharEnumType(int order, String type, String friendlyType, String description, String messageKey, String characters) {
        super(order, type, friendlyType, description, messageKey);
        this.characters = characters;
    }

    private RandomCharEnumType() {
    }

    public String getCharacters() {
        return characters;
    }
}
