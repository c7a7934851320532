/*
 * Defines a fixed set of board type constants on the shared EnumType base, each with an order,
 * key, value, description and message key. The static list method returns them typed as BoardType.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

public class BoardType extends EnumType<BoardType> {
    /**
     * Orders step by ten, from 10 for GROUP up to 40 for COMMUNITY, and each constant uses the
     * same string for its key and its value.
     */
    public static final BoardType GROUP = new BoardType(10, "GROUP", "GROUP", "\uadf8\ub8f9 \uac8c\uc2dc\ud310", "group");
    public static final BoardType GENERAL = new BoardType(20, "GENERAL", "GENERAL", "\uc77c\ubc18 \uac8c\uc2dc\ud310", "general");
    public static final BoardType ADMIN = new BoardType(30, "ADMIN", "ADMIN", "\uad00\ub9ac\uc790 \uac8c\uc2dc\ud310", "admin");
    public static final BoardType COMMUNITY = new BoardType(40, "COMMUNITY", "COMMUNITY", "\ucee4\ubba4\ub2c8\ud2f0 \uac8c\uc2dc\ud310", "community");

    public BoardType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    private BoardType() {}

    public static List<BoardType> getBoardTypes() {
        // Each element that getTypes returns is cast to BoardType, and the raw List cast lets the
        // collected stream match the declared return type.
        return (List) getTypes(BoardType.class).stream().map(o -> (BoardType)o).collect(Collectors.toList());
    }
}
