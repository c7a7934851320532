/*
 * Defines two notice kinds, BOARD and NONE, as constants of an enum-like class built on EnumType.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

public class NoticeType extends EnumType<NoticeType> {

    public static final NoticeType BOARD = new NoticeType(20, "BOARD", "Board", "게시판 공지", "board");
    public static final NoticeType NONE = new NoticeType(30, "NONE", "None", "일반글", "none");

    public NoticeType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }

    private NoticeType() {
    }

    /**
     * Casts each entry that getTypes returns for NoticeType.class to NoticeType and collects them
     * into a new List; any entry of another type throws ClassCastException.
     */
    public static List<NoticeType> getNoticeTypes() {
        return getTypes(NoticeType.class).stream()
            .map(
                enumType -> {
                    return (NoticeType) enumType;
                }
            ).collect(Collectors.toList());
    }
}
