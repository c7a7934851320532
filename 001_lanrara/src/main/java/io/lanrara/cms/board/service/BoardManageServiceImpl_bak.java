/*
 * Declares an empty class with no fields, methods or behavior.
 */
package io.lanrara.cms.board.service;

public class BoardManageServiceImpl_bak {
}
