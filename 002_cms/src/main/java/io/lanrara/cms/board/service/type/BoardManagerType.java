/*
 * Defines two board manager roles: MASTER, with every permission, at order 1, and WRITER, a
 * contributing writer, at order 100. Only the five-argument public constructor is declared.
 */
package io.lanrara.cms.board.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 게시판 관리자 타입
 */
public class BoardManagerType extends EnumType<BoardManagerType> {
    public static final BoardManagerType MASTER = new BoardManagerType(1, "MASTER", "Master", "모든 권한", "master");
    public static final BoardManagerType WRITER = new BoardManagerType(100, "WRITER", "Writer", "필진", "writer");

    public BoardManagerType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

}
