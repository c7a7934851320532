/*
 * Empty abstract base for board service extension handlers; it declares no members.
 */
package io.lanrara.cms.board.service.extension.board;

public abstract class AbstractBoardServiceExtensionHandler implements BoardServiceExtensionHandler {

}
