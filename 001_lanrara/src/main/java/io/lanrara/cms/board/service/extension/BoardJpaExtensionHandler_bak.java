/*
 * Declares an empty class holding no fields, methods or behavior.
 */
package io.lanrara.cms.board.service.extension;

public class BoardJpaExtensionHandler_bak {
}
